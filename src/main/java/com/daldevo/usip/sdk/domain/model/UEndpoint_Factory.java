/*
 * Produces UEndpoint objects for Dagger by combining a SipLogger and a SipEventListenerSafeHolder,
 * taken from two providers at the moment get() is called.
 */
package com.daldevo.usip.sdk.domain.model;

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
public final class UEndpoint_Factory implements Factory<UEndpoint> {
  public final Provider<SipLogger> loggerProvider;

  public final Provider<SipEventListenerSafeHolder> listenerHolderProvider;

  public UEndpoint_Factory(dagger.internal.Provider<SipLogger> loggerProvider,
      dagger.internal.Provider<SipEventListenerSafeHolder> listenerHolderProvider) {
    this.loggerProvider = loggerProvider;
    this.listenerHolderProvider = listenerHolderProvider;
  }

  @Override
  public final UEndpoint get() {
    // No caching happens here: two calls return two distinct endpoints, even when the logger and
    // holder they receive are shared.
    return new UEndpoint(loggerProvider.get(), listenerHolderProvider.get());
  }
}
