/*
 * Dagger factory that builds a CallHistoryStorage from two dependencies: the shared preferences
 * and the global cache. It has no scope, so each get() pulls one value from each provider and
 * returns a new storage.
 */
package net.evvotec.sip.data.datasource.storages;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.cache.IGlobalCache;
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallHistoryStorage_Factory implements Factory<CallHistoryStorage> {
  public final Provider<ISharedPrefs> prefsProvider;

  public final Provider<IGlobalCache> cacheProvider;

  public CallHistoryStorage_Factory(dagger.internal.Provider<ISharedPrefs> prefsProvider,
      dagger.internal.Provider<IGlobalCache> cacheProvider) {
    this.prefsProvider = prefsProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public CallHistoryStorage get() {
    // The preferences are passed first and the cache second, matching the CallHistoryStorage
    // constructor.
    return new CallHistoryStorage(prefsProvider.get(), cacheProvider.get());
  }
}
