/*
 * Builds the call sound repository and returns the concrete CallSoundRepository behind the
 * ICallSoundRepository interface. The get method pulls a Context, a CallSoundManager and an
 * AudioStreamManager from their providers, in that order, and passes all three to the constructor.
 * Each call yields a new repository, and the manager it receives is whatever the manager provider
 * returns at that moment.
 */
package net.evvotec.sip.di.application.user.calls;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.repository.audio.CallSoundRepository;
import net.evvotec.sip.domain.repository.audio.ICallSoundRepository;
import net.evvotec.sip.utils.CallSoundManager;
import net.evvotec.sip.utils.io.AudioStreamManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallsModule_ProvideCallSoundRepositoryFactory implements Factory<ICallSoundRepository> {
  public final CallsModule module;

  public final Provider<Context> contextProvider;

  // When this is backed by the CallSoundManager factory, each repository receives its own newly
  // built manager.
  public final Provider<CallSoundManager> callSoundManagerProvider;

  public final Provider<AudioStreamManager> audioStreamManagerProvider;

  public CallsModule_ProvideCallSoundRepositoryFactory(CallsModule module,
      dagger.internal.Provider<Context> contextProvider,
      dagger.internal.Provider<CallSoundManager> callSoundManagerProvider,
      dagger.internal.Provider<AudioStreamManager> audioStreamManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.callSoundManagerProvider = callSoundManagerProvider;
    this.audioStreamManagerProvider = audioStreamManagerProvider;
  }

  @Override
  public ICallSoundRepository get() {
    Context context = contextProvider.get();
    CallSoundManager callSoundManager = callSoundManagerProvider.get();
    AudioStreamManager audioStreamManager = audioStreamManagerProvider.get();
    return new CallSoundRepository(context, callSoundManager, audioStreamManager);
  }
}
