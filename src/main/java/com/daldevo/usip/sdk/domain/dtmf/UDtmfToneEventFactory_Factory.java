/*
 * Supplies UDtmfToneEventFactory instances, each built around the DtmfCodeConverter returned by
 * the injected converter provider.
 */
package com.daldevo.usip.sdk.domain.dtmf;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UDtmfToneEventFactory_Factory implements Factory<UDtmfToneEventFactory> {
  public final Provider<DtmfCodeConverter> converterProvider;

  public UDtmfToneEventFactory_Factory(dagger.internal.Provider<DtmfCodeConverter> converterProvider) {
    this.converterProvider = converterProvider;
  }

  @Override
  public final UDtmfToneEventFactory get() {
    // The converter is requested on every call, and a new UDtmfToneEventFactory is built each
    // time.
    return new UDtmfToneEventFactory(converterProvider.get());
  }
}
