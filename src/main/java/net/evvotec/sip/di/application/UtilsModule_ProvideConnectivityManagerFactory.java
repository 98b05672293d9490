/*
 * Supplies the platform ConnectivityManager by looking it up as a system service on the Context
 * that the context provider yields.
 */
package net.evvotec.sip.di.application;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  public final UtilsModule module;

  public final Provider<Context> contextProvider;

  public UtilsModule_ProvideConnectivityManagerFactory(UtilsModule module,
      dagger.internal.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    Context context = contextProvider.get();
    // Looking up by class returns null when the Context cannot supply that service.
    ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
    // A null lookup fails here with a NullPointerException instead of reaching the classes that
    // receive the manager.
    Preconditions.checkNotNullFromProvides(connectivityManager);
    return connectivityManager;
  }
}
