/*
 * Creates CallReinviteEventHandler instances for Dagger from a call repository and a listener
 * holder, both held as providers until get() is called.
 */
package com.daldevo.usip.sdk.domain.events.call;

import com.daldevo.usip.sdk.data.datasource.repository.CallRepository;
import com.daldevo.usip.sdk.domain.events.SipEventListenerSafeHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallReinviteEventHandler_Factory implements Factory<CallReinviteEventHandler> {
  public final Provider<CallRepository> repositoryProvider;

  public final Provider<SipEventListenerSafeHolder> holderProvider;

  public CallReinviteEventHandler_Factory(dagger.internal.Provider<CallRepository> repositoryProvider,
      dagger.internal.Provider<SipEventListenerSafeHolder> holderProvider) {
    this.repositoryProvider = repositoryProvider;
    this.holderProvider = holderProvider;
  }

  @Override
  public final CallReinviteEventHandler get() {
    // The repository is resolved before the holder because Java evaluates arguments left to right,
    // and a failure in either leaves no handler built.
    return new CallReinviteEventHandler(repositoryProvider.get(), holderProvider.get());
  }
}
