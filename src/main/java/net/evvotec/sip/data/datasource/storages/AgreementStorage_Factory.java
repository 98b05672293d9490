/*
 * Dagger factory that builds an AgreementStorage from the shared preferences given by its
 * provider. It has no scope, so each get() asks the provider again and returns a new storage.
 */
package net.evvotec.sip.data.datasource.storages;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AgreementStorage_Factory implements Factory<AgreementStorage> {
  public final Provider<ISharedPrefs> prefsProvider;

  public AgreementStorage_Factory(Provider<ISharedPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AgreementStorage get() {
    return new AgreementStorage(prefsProvider.get());
  }
}
