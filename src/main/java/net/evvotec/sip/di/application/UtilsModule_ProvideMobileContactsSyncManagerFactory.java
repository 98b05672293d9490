/*
 * Creates a MobileContactsSyncManager with no arguments on every call to get.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.sync.mobile_contacts.MobileContactsSyncManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideMobileContactsSyncManagerFactory implements Factory<MobileContactsSyncManager> {
  public final UtilsModule module;

  public UtilsModule_ProvideMobileContactsSyncManagerFactory(UtilsModule module) {
    this.module = module;
  }

  @Override
  public MobileContactsSyncManager get() {
    // Nothing is cached, so two calls to get give two separate managers.
    return new MobileContactsSyncManager();
  }
}
