/*
 * Supplies the platform BatteryManager by asking the injected Context for that system service by
 * class. The Context is read on each get(), and nothing is cached.
 */
package net.evvotec.sip.di.application;

import android.content.Context;
import android.os.BatteryManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The platform BatteryManager that BatteryRepository reads, looked up through the Context.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideBatteryManagerFactory implements Factory<BatteryManager> {
  public final UtilsModule module;

  public final Provider<Context> contextProvider;

  /**
   * Dagger's internal Provider is also a javax.inject.Provider, so it can be stored in the field.
   */
  public UtilsModule_ProvideBatteryManagerFactory(UtilsModule module,
      dagger.internal.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BatteryManager get() {
    // getSystemService(Class) returns null when the class is not an available system service.
    BatteryManager batteryManager = contextProvider.get().getSystemService(BatteryManager.class);
    // Turns that null into a NullPointerException instead of injecting it.
    Preconditions.checkNotNullFromProvides(batteryManager);
    return batteryManager;
  }
}
