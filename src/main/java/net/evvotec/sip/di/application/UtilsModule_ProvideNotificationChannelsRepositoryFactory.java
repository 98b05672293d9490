/*
 * Assembles the notification channels repository. Each call to get fetches a Context, an
 * INotificationManager and an INotificationChannelsStorage from their providers and passes all
 * three to a new NotificationChannelsRepository. The INotificationManager is the type that the
 * NotificationManagerWrapper factory in this package produces.
 */
package net.evvotec.sip.di.application;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.INotificationChannelsStorage;
import net.evvotec.sip.data.repository.notifications.NotificationChannelsRepository;
import net.evvotec.sip.domain.repository.notifications.INotificationChannelsRepository;
import net.evvotec.sip.domain.repository.notifications.INotificationManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideNotificationChannelsRepositoryFactory implements Factory<INotificationChannelsRepository> {
  public final UtilsModule module;

  public final Provider<Context> contextProvider;

  /**
   * Supplies the manager that the repository uses; fetching it may in turn build its own
   * dependencies, such as a PermissionsManager.
   */
  public final Provider<INotificationManager> notificationManagerProvider;

  /**
   * Supplies the storage the repository reads and writes; its type is separate from
   * INotificationChannelsPrefs.
   */
  public final Provider<INotificationChannelsStorage> notificationChannelsStorageProvider;

  public UtilsModule_ProvideNotificationChannelsRepositoryFactory(UtilsModule module,
      dagger.internal.Provider<Context> contextProvider,
      dagger.internal.Provider<INotificationManager> notificationManagerProvider,
      dagger.internal.Provider<INotificationChannelsStorage> notificationChannelsStorageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.notificationChannelsStorageProvider = notificationChannelsStorageProvider;
  }

  @Override
  public INotificationChannelsRepository get() {
    // The three dependencies are fetched in constructor order: Context, then manager, then
    // storage.
    Context context = contextProvider.get();
    INotificationManager notificationManager = notificationManagerProvider.get();
    INotificationChannelsStorage notificationChannelsStorage = notificationChannelsStorageProvider.get();
    // Nothing is null-checked or cached here, so every get makes a new
    // NotificationChannelsRepository around whatever the providers return.
    return new NotificationChannelsRepository(context, notificationManager, notificationChannelsStorage);
  }
}
