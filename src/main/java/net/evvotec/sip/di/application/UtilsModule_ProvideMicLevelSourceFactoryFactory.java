/*
 * Creates the factory for microphone level sources. Each call to get takes a Context and the
 * PermissionsManager from their providers and hands both to a new MicLevelSourceFactory.
 */
package net.evvotec.sip.di.application;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.device.mic.IMicLevelSourceFactory;
import net.evvotec.sip.data.datasource.device.mic.MicLevelSourceFactory;
import net.evvotec.sip.utils.permissions.PermissionsManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideMicLevelSourceFactoryFactory implements Factory<IMicLevelSourceFactory> {
  public final UtilsModule module;

  public final Provider<Context> contextProvider;

  /**
   * Supplies the PermissionsManager that MicLevelSourceFactory receives; the notification manager
   * factory in this package takes the same type.
   */
  public final Provider<PermissionsManager> permissionsManagerProvider;

  public UtilsModule_ProvideMicLevelSourceFactoryFactory(UtilsModule module,
      dagger.internal.Provider<Context> contextProvider,
      dagger.internal.Provider<PermissionsManager> permissionsManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
  }

  @Override
  public IMicLevelSourceFactory get() {
    // The Context is fetched before the PermissionsManager, and they are passed in that same
    // order.
    Context context = contextProvider.get();
    PermissionsManager permissionsManager = permissionsManagerProvider.get();
    // No instance is cached, so every get yields a separate MicLevelSourceFactory.
    return new MicLevelSourceFactory(context, permissionsManager);
  }
}
