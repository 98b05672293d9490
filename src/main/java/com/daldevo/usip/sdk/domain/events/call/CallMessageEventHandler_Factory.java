/*
 * Supplies CallMessageEventHandler instances, each built on the SipEventListenerSafeHolder
 * returned by the injected holder provider.
 */
package com.daldevo.usip.sdk.domain.events.call;

import com.daldevo.usip.sdk.domain.events.SipEventListenerSafeHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallMessageEventHandler_Factory implements Factory<CallMessageEventHandler> {
  public final Provider<SipEventListenerSafeHolder> holderProvider;

  public CallMessageEventHandler_Factory(dagger.internal.Provider<SipEventListenerSafeHolder> holderProvider) {
    this.holderProvider = holderProvider;
  }

  @Override
  public final CallMessageEventHandler get() {
    // A new handler is created on every call, and the holder provider is queried each time rather
    // than once at construction.
    return new CallMessageEventHandler(holderProvider.get());
  }
}
