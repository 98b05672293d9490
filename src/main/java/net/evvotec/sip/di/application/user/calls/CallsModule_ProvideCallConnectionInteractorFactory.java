/*
 * Decides on each get() between two interactor implementations by asking INativeCallsRepository
 * whether the connection service can be used. Only the chosen provider is read, so the other
 * implementation is not requested on that call. The repository is asked again on every get(), so a
 * changed answer affects later calls but not interactors already handed out. No null check is
 * applied to the result.
 */
package net.evvotec.sip.di.application.user.calls;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.call.ICallConnectionInteractor;
import net.evvotec.sip.domain.interactors.call.NativeCallConnectionInteractor;
import net.evvotec.sip.domain.interactors.call.SimpleCallConnectionInteractor;
import net.evvotec.sip.domain.repository.call.INativeCallsRepository;

/**
 * Supplies the call connection interactor: the telecom one where the connection service can be
 * used, else the plain one. CallsDataMapper.createConnectionServiceIntent picks the service by the
 * same check, so each service gets the interactor made for it.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallsModule_ProvideCallConnectionInteractorFactory implements Factory<ICallConnectionInteractor> {
  public final CallsModule module;

  public final Provider<INativeCallsRepository> nativeCallsRepositoryProvider;

  public final Provider<NativeCallConnectionInteractor> nativeInteractorProvider;

  public final Provider<SimpleCallConnectionInteractor> simpleInteractorProvider;

  // Dagger's internal Provider types also implement javax.inject.Provider, so they fit the fields.
  public CallsModule_ProvideCallConnectionInteractorFactory(CallsModule module,
      dagger.internal.Provider<INativeCallsRepository> nativeCallsRepositoryProvider,
      dagger.internal.Provider<NativeCallConnectionInteractor> nativeInteractorProvider,
      dagger.internal.Provider<SimpleCallConnectionInteractor> simpleInteractorProvider) {
    this.module = module;
    this.nativeCallsRepositoryProvider = nativeCallsRepositoryProvider;
    this.nativeInteractorProvider = nativeInteractorProvider;
    this.simpleInteractorProvider = simpleInteractorProvider;
  }

  @Override
  public ICallConnectionInteractor get() {
    // Logs each request through the logger field of the CallsModule instance.
    module.logger.debug("[CallsModule.provideCallConnectionInteractor]", null);
    // True gives the native interactor and false the simple one; a repository that answers false
    // makes every get() return the simple interactor.
    if (nativeCallsRepositoryProvider.get().canUseConnectionService()) {
      return nativeInteractorProvider.get();
    }
    return simpleInteractorProvider.get();
  }
}
