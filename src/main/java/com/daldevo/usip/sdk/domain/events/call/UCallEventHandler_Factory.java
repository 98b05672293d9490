/*
 * Dagger factory that builds a UCallEventHandler from seven EventHandler providers. Each get()
 * asks every provider for an instance and passes the results to a new handler. How each handler is
 * bound therefore decides whether it is shared between builds.
 */
package com.daldevo.usip.sdk.domain.events.call;

import com.daldevo.usip.sdk.domain.events.EventHandler;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UCallEventHandler_Factory implements Factory<UCallEventHandler> {
  public final Provider<EventHandler> stateHandlerProvider;

  public final Provider<EventHandler> mediaStateHandlerProvider;

  public final Provider<EventHandler> transferHandlerProvider;

  public final Provider<EventHandler> dtmfHandlerProvider;

  public final Provider<EventHandler> messageHandlerProvider;

  public final Provider<EventHandler> reinviteHandlerProvider;

  public final Provider<EventHandler> incomingCallHandlerProvider;

  /**
   * All seven parameters have the same type, so only their order ties each provider to its role.
   * Swapping two still compiles and sends those event types to the wrong handler.
   */
  public UCallEventHandler_Factory(dagger.internal.Provider<EventHandler> stateHandlerProvider,
      dagger.internal.Provider<EventHandler> mediaStateHandlerProvider,
      dagger.internal.Provider<EventHandler> transferHandlerProvider,
      dagger.internal.Provider<EventHandler> dtmfHandlerProvider,
      dagger.internal.Provider<EventHandler> messageHandlerProvider,
      dagger.internal.Provider<EventHandler> reinviteHandlerProvider,
      dagger.internal.Provider<EventHandler> incomingCallHandlerProvider) {
    this.stateHandlerProvider = stateHandlerProvider;
    this.mediaStateHandlerProvider = mediaStateHandlerProvider;
    this.transferHandlerProvider = transferHandlerProvider;
    this.dtmfHandlerProvider = dtmfHandlerProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.reinviteHandlerProvider = reinviteHandlerProvider;
    this.incomingCallHandlerProvider = incomingCallHandlerProvider;
  }

  @Override
  public UCallEventHandler get() {
    // Arguments follow UCallEventHandler's constructor order: state, media state, transfer, DTMF,
    // message, re-INVITE, incoming call.
    return new UCallEventHandler(stateHandlerProvider.get(), mediaStateHandlerProvider.get(), transferHandlerProvider.get(), dtmfHandlerProvider.get(), messageHandlerProvider.get(), reinviteHandlerProvider.get(), incomingCallHandlerProvider.get());
  }
}
