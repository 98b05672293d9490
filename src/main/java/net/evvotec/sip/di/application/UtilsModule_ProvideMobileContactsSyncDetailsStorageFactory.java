/*
 * Creates the storage for mobile-contacts sync details on top of the shared-preferences object
 * taken from its provider.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IMobileContactsSyncDetailsStorage;
import net.evvotec.sip.data.datasource.storages.MobileContactsSyncDetailsStorage;
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideMobileContactsSyncDetailsStorageFactory implements Factory<IMobileContactsSyncDetailsStorage> {
  public final UtilsModule module;

  public final Provider<ISharedPrefs> sharedPrefsProvider;

  public UtilsModule_ProvideMobileContactsSyncDetailsStorageFactory(UtilsModule module,
      Provider<ISharedPrefs> sharedPrefsProvider) {
    this.module = module;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public IMobileContactsSyncDetailsStorage get() {
    // Unlike the prefs factories in this package, this one does not null-check the shared prefs
    // before using them.
    ISharedPrefs sharedPrefs = sharedPrefsProvider.get();
    // The shared prefs are wrapped in a new MobileContactsSyncDetailsStorage rather than returned
    // directly, and each get makes a fresh wrapper.
    return new MobileContactsSyncDetailsStorage(sharedPrefs);
  }
}
