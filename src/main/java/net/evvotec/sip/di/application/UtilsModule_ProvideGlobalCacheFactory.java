/*
 * Creates a GlobalCache with no arguments on each call to get, after writing a debug line through
 * the module's logger.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.datasource.storages.cache.GlobalCache;
import net.evvotec.sip.data.datasource.storages.cache.IGlobalCache;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideGlobalCacheFactory implements Factory<IGlobalCache> {
  public final UtilsModule module;

  public UtilsModule_ProvideGlobalCacheFactory(UtilsModule module) {
    this.module = module;
  }

  @Override
  public IGlobalCache get() {
    // Because the module's logger is read here, it must be non-null before get is first called.
    module.logger.debug("[UtilsModule.provideGlobalCache]", null);
    // Nothing is stored between calls, so two gets give two separate GlobalCache objects.
    return new GlobalCache();
  }
}
