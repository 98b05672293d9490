/*
 * Dagger factory for DefaultDialogsToShowStorage over the shared preferences. It has no scope, so
 * each get() queries the provider and returns a newly built storage.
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
public final class DefaultDialogsToShowStorage_Factory implements Factory<DefaultDialogsToShowStorage> {
  public final Provider<ISharedPrefs> prefsProvider;

  public DefaultDialogsToShowStorage_Factory(Provider<ISharedPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DefaultDialogsToShowStorage get() {
    return new DefaultDialogsToShowStorage(prefsProvider.get());
  }
}
