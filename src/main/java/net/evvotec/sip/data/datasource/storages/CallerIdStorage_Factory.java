/*
 * Dagger factory that builds a CallerIdStorage over the shared preferences. It has no scope, so
 * each get() reads the provider again and yields a fresh storage object.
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
public final class CallerIdStorage_Factory implements Factory<CallerIdStorage> {
  public final Provider<ISharedPrefs> prefsProvider;

  public CallerIdStorage_Factory(dagger.internal.Provider<ISharedPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public CallerIdStorage get() {
    return new CallerIdStorage(prefsProvider.get());
  }
}
