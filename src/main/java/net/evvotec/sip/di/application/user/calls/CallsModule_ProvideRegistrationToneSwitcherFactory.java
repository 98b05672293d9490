/*
 * Builds the registration tone switcher from a Context, a registration broadcast receiver, the
 * network repository and the call sound repository, and returns it as IRegistrationToneSwitcher.
 * The get method resolves the four providers in that order and passes them to
 * RegistrationToneSwitcher, producing a new switcher each time. When those providers are backed by
 * the neighbouring factories, they form a chain: a switcher pulls a fresh receiver and a fresh
 * repository, and the repository in turn pulls its own sound manager.
 */
package net.evvotec.sip.di.application.user.calls;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.broadcast.RegistrationBroadcastReceiver;
import net.evvotec.sip.domain.interactors.call.IRegistrationToneSwitcher;
import net.evvotec.sip.domain.interactors.call.RegistrationToneSwitcher;
import net.evvotec.sip.domain.repository.audio.ICallSoundRepository;
import net.evvotec.sip.domain.repository.device.INetworkRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallsModule_ProvideRegistrationToneSwitcherFactory implements Factory<IRegistrationToneSwitcher> {
  public final CallsModule module;

  public final Provider<Context> contextProvider;

  // Declared and accepted as a plain javax.inject.Provider, unlike the Context and network
  // providers, so any Provider implementation can be supplied here.
  public final Provider<RegistrationBroadcastReceiver> registrationBroadcastReceiverProvider;

  public final Provider<INetworkRepository> networkRepositoryProvider;

  public final Provider<ICallSoundRepository> callSoundRepositoryProvider;

  public CallsModule_ProvideRegistrationToneSwitcherFactory(CallsModule module,
      dagger.internal.Provider<Context> contextProvider,
      Provider<RegistrationBroadcastReceiver> registrationBroadcastReceiverProvider,
      dagger.internal.Provider<INetworkRepository> networkRepositoryProvider,
      Provider<ICallSoundRepository> callSoundRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.registrationBroadcastReceiverProvider = registrationBroadcastReceiverProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.callSoundRepositoryProvider = callSoundRepositoryProvider;
  }

  @Override
  public IRegistrationToneSwitcher get() {
    Context context = contextProvider.get();
    RegistrationBroadcastReceiver registrationBroadcastReceiver = registrationBroadcastReceiverProvider.get();
    INetworkRepository networkRepository = networkRepositoryProvider.get();
    ICallSoundRepository callSoundRepository = callSoundRepositoryProvider.get();
    return new RegistrationToneSwitcher(context, registrationBroadcastReceiver, networkRepository, callSoundRepository);
  }
}
