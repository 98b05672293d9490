/*
 * Builds CallStateEventHandler instances for Dagger, supplying a coroutine dispatcher along with a
 * call repository, a listener holder and a logger. All four come from providers stored at
 * construction and are resolved only inside get(), which returns a fresh handler on each call.
 */
package com.daldevo.usip.sdk.domain.events.call;

import com.daldevo.usip.sdk.data.datasource.repository.CallRepository;
import com.daldevo.usip.sdk.domain.events.SipEventListenerSafeHolder;
import com.daldevo.usip.sdk.utils.log.SipLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallStateEventHandler_Factory implements Factory<CallStateEventHandler> {
  /**
   * The dispatcher is injected rather than fixed in the handler, so the binding decides which
   * coroutine dispatcher the handler receives.
   */
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public final Provider<CallRepository> repositoryProvider;

  public final Provider<SipEventListenerSafeHolder> holderProvider;

  public final Provider<SipLogger> loggerProvider;

  public CallStateEventHandler_Factory(dagger.internal.Provider<CoroutineDispatcher> dispatcherProvider,
      dagger.internal.Provider<CallRepository> repositoryProvider,
      dagger.internal.Provider<SipEventListenerSafeHolder> holderProvider,
      dagger.internal.Provider<SipLogger> loggerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.repositoryProvider = repositoryProvider;
    this.holderProvider = holderProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public final CallStateEventHandler get() {
    // Resolves the dispatcher, repository, holder and logger in that order; an exception from any
    // provider stops the handler from being created.
    return new CallStateEventHandler(dispatcherProvider.get(), repositoryProvider.get(), holderProvider.get(), loggerProvider.get());
  }
}
