/*
 * Supplies a CallSoundManager by taking a Context from its provider and passing it to the
 * constructor. Every get call builds a fresh manager, because this factory caches nothing.
 */
package net.evvotec.sip.di.application.user.calls;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.utils.CallSoundManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallsModule_ProvideCallSoundManagerFactory implements Factory<CallSoundManager> {
  public final CallsModule module;

  public final Provider<Context> contextProvider;

  public CallsModule_ProvideCallSoundManagerFactory(CallsModule module,
      dagger.internal.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CallSoundManager get() {
    Context context = contextProvider.get();
    return new CallSoundManager(context);
  }
}
