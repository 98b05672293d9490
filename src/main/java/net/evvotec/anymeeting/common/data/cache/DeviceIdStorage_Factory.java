/*
 * A Dagger factory for DeviceIdStorage. It holds a provider of PrefsStorage rather than an
 * instance, so each get() asks that provider again and builds a new DeviceIdStorage. create() is
 * the static way to make the factory.
 */
package net.evvotec.anymeeting.common.data.cache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceIdStorage_Factory implements Factory<DeviceIdStorage> {
  private final Provider<PrefsStorage> prefsProvider;

  public DeviceIdStorage_Factory(Provider<PrefsStorage> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DeviceIdStorage get() {
    return new DeviceIdStorage(prefsProvider.get());
  }

  public static DeviceIdStorage_Factory create(Provider<PrefsStorage> prefsProvider) {
    return new DeviceIdStorage_Factory(prefsProvider);
  }
}
