/*
 * Wraps notification access. Each call to get takes a Context and the PermissionsManager from
 * their providers and returns a new NotificationManagerWrapper built from both, typed as
 * INotificationManager.
 */
package net.evvotec.sip.di.application;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.repository.notifications.NotificationManagerWrapper;
import net.evvotec.sip.domain.repository.notifications.INotificationManager;
import net.evvotec.sip.utils.permissions.PermissionsManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideNotificationManagerFactory implements Factory<INotificationManager> {
  public final UtilsModule module;

  public final Provider<Context> contextProvider;

  /**
   * Supplies the PermissionsManager passed as the wrapper's second argument; the microphone level
   * source factory in this package takes the same type.
   */
  public final Provider<PermissionsManager> permissionsManagerProvider;

  public UtilsModule_ProvideNotificationManagerFactory(UtilsModule module,
      Provider<Context> contextProvider,
      Provider<PermissionsManager> permissionsManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
  }

  @Override
  public INotificationManager get() {
    // The Context is fetched first and the PermissionsManager second, matching the constructor's
    // parameter order.
    Context context = contextProvider.get();
    PermissionsManager permissionsManager = permissionsManagerProvider.get();
    // Neither argument is null-checked, and every get yields a separate wrapper, since this
    // factory caches nothing.
    return new NotificationManagerWrapper(context, permissionsManager);
  }
}
