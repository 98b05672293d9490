/*
 * Creates CallTransferEventHandler instances for Dagger from a call repository, a listener holder
 * and a logger, each kept as a provider field.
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

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallTransferEventHandler_Factory implements Factory<CallTransferEventHandler> {
  public final Provider<CallRepository> repositoryProvider;

  public final Provider<SipEventListenerSafeHolder> holderProvider;

  public final Provider<SipLogger> loggerProvider;

  /**
   * Only stores the providers, and nothing is resolved until get(), so the dependencies need not
   * exist yet when the factory itself is made.
   */
  public CallTransferEventHandler_Factory(dagger.internal.Provider<CallRepository> repositoryProvider,
      dagger.internal.Provider<SipEventListenerSafeHolder> holderProvider,
      dagger.internal.Provider<SipLogger> loggerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.holderProvider = holderProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public final CallTransferEventHandler get() {
    // Each call fetches all three dependencies from left to right and builds a new handler around
    // them.
    return new CallTransferEventHandler(repositoryProvider.get(), holderProvider.get(), loggerProvider.get());
  }
}
