/*
 * A Dagger factory for NotificationsDataMapper: it keeps one provider per constructor argument and
 * builds a new mapper on each get() call.
 */
package net.evvotec.sip.data.model.notifications.manager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IGlobalStorage;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NotificationsDataMapper_Factory implements Factory<NotificationsDataMapper> {
  public final Provider<Context> contextProvider;
  public final Provider<IGlobalStorage> globalStorageProvider;

  public NotificationsDataMapper_Factory(Provider<Context> contextProvider, Provider<IGlobalStorage> globalStorageProvider) {
    this.contextProvider = contextProvider;
    this.globalStorageProvider = globalStorageProvider;
  }

  @Override
  public NotificationsDataMapper get() {
    // Both providers are asked again on every call, so whether mappers share a context or storage
    // depends on how those providers are scoped.
    return new NotificationsDataMapper(contextProvider.get(), globalStorageProvider.get());
  }
}
