/*
 * Provides the network quality interactor, built from the device Vibrator and returned as
 * INetworkQualityInteractor, and writes a debug line each time one is created.
 */
package net.evvotec.sip.di.application.user.calls;

import android.os.Vibrator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.call.INetworkQualityInteractor;
import net.evvotec.sip.domain.interactors.call.NetworkQualityInteractor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallsModule_ProvideNetworkQualityInteractorFactory implements Factory<INetworkQualityInteractor> {
  public final CallsModule module;

  public final Provider<Vibrator> vibratorProvider;

  public CallsModule_ProvideNetworkQualityInteractorFactory(CallsModule module,
      dagger.internal.Provider<Vibrator> vibratorProvider) {
    this.module = module;
    this.vibratorProvider = vibratorProvider;
  }

  @Override
  public INetworkQualityInteractor get() {
    Vibrator vibrator = vibratorProvider.get();
    module.logger.debug("[CallsModule.provideNetworkQualityInteractor]", null);
    return new NetworkQualityInteractor(vibrator);
  }
}
