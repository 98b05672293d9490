/*
 * Dagger factory that builds a MeetingStorageRepository from a Context, a device-id storage and
 * three PrefsStorage instances, resolving every provider anew on each get call.
 */
package net.evvotec.anymeeting.meeting.data.repository;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.anymeeting.common.data.cache.IDeviceIdStorage;
import net.evvotec.anymeeting.common.data.cache.PrefsStorage;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MeetingStorageRepository_Factory implements Factory<MeetingStorageRepository> {
  public final Provider<Context> contextProvider;

  public final Provider<IDeviceIdStorage> deviceIdStorageProvider;

  public final Provider<PrefsStorage> prefsStorageProvider;

  /**
   * Three providers share the PrefsStorage type, and only position decides which one fills each
   * slot, so fields and arguments must stay in this order.
   */
  public final Provider<PrefsStorage> secondPrefsStorageProvider;

  public final Provider<PrefsStorage> thirdPrefsStorageProvider;

  /**
   * The last parameter is a dagger.internal.Provider stored in a javax.inject.Provider field,
   * which the Dagger type extends.
   */
  public MeetingStorageRepository_Factory(Provider<Context> contextProvider,
      Provider<IDeviceIdStorage> deviceIdStorageProvider,
      Provider<PrefsStorage> prefsStorageProvider,
      Provider<PrefsStorage> secondPrefsStorageProvider,
      dagger.internal.Provider<PrefsStorage> thirdPrefsStorageProvider) {
    this.contextProvider = contextProvider;
    this.deviceIdStorageProvider = deviceIdStorageProvider;
    this.prefsStorageProvider = prefsStorageProvider;
    this.secondPrefsStorageProvider = secondPrefsStorageProvider;
    this.thirdPrefsStorageProvider = thirdPrefsStorageProvider;
  }

  @Override
  public MeetingStorageRepository get() {
    // Positions three, four and five pass prefsStorage, secondPrefsStorage and thirdPrefsStorage
    // to the constructor in that order.
    return new MeetingStorageRepository(contextProvider.get(), deviceIdStorageProvider.get(), prefsStorageProvider.get(), secondPrefsStorageProvider.get(), thirdPrefsStorageProvider.get());
  }
}
