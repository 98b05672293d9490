/*
 * Builds the configuration storage from two preference sources. Each call to get pulls an
 * AccountPrefs and an ISharedPrefs from their providers and wraps both in a ConfigurationStorage.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.ConfigurationStorage;
import net.evvotec.sip.data.datasource.storages.IConfigurationStorage;
import net.evvotec.sip.data.datasource.storages.preferences.AccountPrefs;
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideConfigurationStorageFactory implements Factory<IConfigurationStorage> {
  public final UtilsModule module;

  public final Provider<AccountPrefs> accountPrefsProvider;

  public final Provider<ISharedPrefs> sharedPrefsProvider;

  public UtilsModule_ProvideConfigurationStorageFactory(UtilsModule module,
      dagger.internal.Provider<AccountPrefs> accountPrefsProvider, Provider<ISharedPrefs> sharedPrefsProvider) {
    this.module = module;
    this.accountPrefsProvider = accountPrefsProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public IConfigurationStorage get() {
    // The account prefs are fetched first and passed as the first constructor argument; the shared
    // prefs follow as the second.
    AccountPrefs accountPrefs = accountPrefsProvider.get();
    ISharedPrefs sharedPrefs = sharedPrefsProvider.get();
    // This factory keeps nothing between calls, so each get builds a new ConfigurationStorage
    // around whatever the two providers return.
    return new ConfigurationStorage(accountPrefs, sharedPrefs);
  }
}
