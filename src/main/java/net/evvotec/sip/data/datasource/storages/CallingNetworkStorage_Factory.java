/*
 * Dagger factory that builds a CallingNetworkStorage from two dependencies: the calling-network
 * preferences and the global storage. It has no scope, so each get() pulls a value from each
 * provider in that order and constructs a new storage object.
 */
package net.evvotec.sip.data.datasource.storages;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.preferences.ICallingNetworkPrefs;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallingNetworkStorage_Factory implements Factory<CallingNetworkStorage> {
  public final Provider<ICallingNetworkPrefs> prefsProvider;

  public final Provider<IGlobalStorage> storageProvider;

  public CallingNetworkStorage_Factory(dagger.internal.Provider<ICallingNetworkPrefs> prefsProvider,
      Provider<IGlobalStorage> storageProvider) {
    this.prefsProvider = prefsProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public CallingNetworkStorage get() {
    // The constructor order matches the providers, preferences first and global storage second.
    return new CallingNetworkStorage(prefsProvider.get(), storageProvider.get());
  }
}
