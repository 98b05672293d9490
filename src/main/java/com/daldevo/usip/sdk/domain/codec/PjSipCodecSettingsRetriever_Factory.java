/*
 * Creates PjSipCodecSettingsRetriever instances for Dagger from an endpoint provider and a codec
 * mapper provider, which are kept as fields.
 */
package com.daldevo.usip.sdk.domain.codec;

import com.daldevo.usip.sdk.domain.model.UEndpoint;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PjSipCodecSettingsRetriever_Factory implements Factory<PjSipCodecSettingsRetriever> {
  public final Provider<UEndpoint> endpointProvider;

  public final Provider<CodecMapper> mapperProvider;

  /**
   * Dagger passes its own Provider subtype here, and the fields store it under the javax.inject
   * Provider interface that get() uses.
   */
  public PjSipCodecSettingsRetriever_Factory(dagger.internal.Provider<UEndpoint> endpointProvider,
      dagger.internal.Provider<CodecMapper> mapperProvider) {
    this.endpointProvider = endpointProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public final PjSipCodecSettingsRetriever get() {
    // Java evaluates arguments left to right, so the endpoint is fetched before the mapper, and
    // every call builds a new retriever.
    return new PjSipCodecSettingsRetriever(endpointProvider.get(), mapperProvider.get());
  }
}
