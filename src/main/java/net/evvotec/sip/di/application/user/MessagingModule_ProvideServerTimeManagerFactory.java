/*
 * Supplies Dagger with a ServerTimeManager, created with no arguments on each get() call.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.datasource.xmpp.managers.ServerTimeManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagingModule_ProvideServerTimeManagerFactory implements Factory<ServerTimeManager> {
  public final MessagingModule module;

  public MessagingModule_ProvideServerTimeManagerFactory(MessagingModule module) {
    this.module = module;
  }

  /**
   * Each call returns a distinct manager, so sharing one across consumers has to come from scoping
   * outside this class.
   */
  @Override
  public ServerTimeManager get() {
    return new ServerTimeManager();
  }
}
