/*
 * Dagger factory for EmergencySettingsStorage backed by the shared preferences. It has no scope,
 * so each get() asks the provider and constructs a separate storage object.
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
public final class EmergencySettingsStorage_Factory implements Factory<EmergencySettingsStorage> {
  public final Provider<ISharedPrefs> prefsProvider;

  public EmergencySettingsStorage_Factory(Provider<ISharedPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public EmergencySettingsStorage get() {
    return new EmergencySettingsStorage(prefsProvider.get());
  }
}
