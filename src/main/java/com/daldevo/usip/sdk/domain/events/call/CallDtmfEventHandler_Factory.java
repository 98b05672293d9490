/*
 * Creates CallDtmfEventHandler instances for Dagger by combining a DTMF tone-event factory, a
 * listener holder and a logger taken from three providers.
 */
package com.daldevo.usip.sdk.domain.events.call;

import com.daldevo.usip.sdk.domain.dtmf.DtmfToneEventFactory;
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
public final class CallDtmfEventHandler_Factory implements Factory<CallDtmfEventHandler> {
  public final Provider<DtmfToneEventFactory> factoryProvider;

  public final Provider<SipEventListenerSafeHolder> holderProvider;

  public final Provider<SipLogger> loggerProvider;

  /**
   * The providers are only stored here, and none is asked for a value until get() runs, so nothing
   * is resolved while the factory is being built.
   */
  public CallDtmfEventHandler_Factory(dagger.internal.Provider<DtmfToneEventFactory> factoryProvider,
      dagger.internal.Provider<SipEventListenerSafeHolder> holderProvider,
      dagger.internal.Provider<SipLogger> loggerProvider) {
    this.factoryProvider = factoryProvider;
    this.holderProvider = holderProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public final CallDtmfEventHandler get() {
    // Resolves the three dependencies left to right and returns a new handler each time.
    return new CallDtmfEventHandler(factoryProvider.get(), holderProvider.get(), loggerProvider.get());
  }
}
