/*
 * Supplies UCodecMapper instances to Dagger, each built around a CodecsProvider taken from the
 * injected provider.
 */
package com.daldevo.usip.sdk.domain.codec;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UCodecMapper_Factory implements Factory<UCodecMapper> {
  public final Provider<CodecsProvider> codecsProvider;

  public UCodecMapper_Factory(dagger.internal.Provider<CodecsProvider> codecsProvider) {
    this.codecsProvider = codecsProvider;
  }

  @Override
  public final UCodecMapper get() {
    // The codecs provider is asked again on every call, and a new mapper is constructed each time.
    return new UCodecMapper(codecsProvider.get());
  }
}
