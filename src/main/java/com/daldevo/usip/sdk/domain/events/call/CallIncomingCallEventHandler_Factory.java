/*
 * Dagger factory that produces CallIncomingCallEventHandler instances, each given the
 * CallRepository obtained from the single injected provider.
 */
package com.daldevo.usip.sdk.domain.events.call;

import com.daldevo.usip.sdk.data.datasource.repository.CallRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallIncomingCallEventHandler_Factory implements Factory<CallIncomingCallEventHandler> {
  public final Provider<CallRepository> repositoryProvider;

  public CallIncomingCallEventHandler_Factory(dagger.internal.Provider<CallRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public final CallIncomingCallEventHandler get() {
    // The repository is fetched on every call rather than cached here, so any sharing depends on
    // how the repository binding is provided.
    return new CallIncomingCallEventHandler(repositoryProvider.get());
  }
}
