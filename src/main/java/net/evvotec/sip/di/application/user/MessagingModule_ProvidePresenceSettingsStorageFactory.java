/*
 * Supplies Dagger with an IPresenceStorage by wrapping shared preferences in a new PresenceStorage
 * on each get() call. The preferences come from prefsProvider, which is asked for a value every
 * time. Whether several storages share one ISharedPrefs therefore depends on how that provider is
 * scoped.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IPresenceStorage;
import net.evvotec.sip.data.datasource.storages.PresenceStorage;
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class MessagingModule_ProvidePresenceSettingsStorageFactory implements Factory<IPresenceStorage> {
  public final MessagingModule module;

  public final Provider<ISharedPrefs> prefsProvider;

  public MessagingModule_ProvidePresenceSettingsStorageFactory(MessagingModule module,
      dagger.internal.Provider<ISharedPrefs> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Returns a new PresenceStorage on every call; nothing in this class caches it.
   */
  @Override
  public IPresenceStorage get() {
    ISharedPrefs prefs = prefsProvider.get();
    return new PresenceStorage(prefs);
  }
}
