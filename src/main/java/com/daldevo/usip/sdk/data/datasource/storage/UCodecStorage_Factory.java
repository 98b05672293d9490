/*
 * Dagger factory that builds a new UCodecStorage on each get() from four providers: the endpoint,
 * the codec settings retriever, the codec mapper and the logger. Each provider is asked for its
 * value at build time rather than when the factory is made. Whether a build reuses earlier objects
 * therefore depends on how each of those providers is bound.
 */
package com.daldevo.usip.sdk.data.datasource.storage;

import com.daldevo.usip.sdk.domain.codec.CodecMapper;
import com.daldevo.usip.sdk.domain.codec.CodecSettingsRetriever;
import com.daldevo.usip.sdk.domain.model.UEndpoint;
import com.daldevo.usip.sdk.utils.log.SipLogger;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UCodecStorage_Factory implements Factory<UCodecStorage> {
  public final Provider<UEndpoint> endpointProvider;

  public final Provider<CodecSettingsRetriever> retrieverProvider;

  public final Provider<CodecMapper> mapperProvider;

  public final Provider<SipLogger> loggerProvider;

  public UCodecStorage_Factory(dagger.internal.Provider<UEndpoint> endpointProvider,
      dagger.internal.Provider<CodecSettingsRetriever> retrieverProvider,
      dagger.internal.Provider<CodecMapper> mapperProvider,
      dagger.internal.Provider<SipLogger> loggerProvider) {
    this.endpointProvider = endpointProvider;
    this.retrieverProvider = retrieverProvider;
    this.mapperProvider = mapperProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public UCodecStorage get() {
    // Arguments follow UCodecStorage's constructor order; the four provider types differ, so
    // swapping two of them fails to compile.
    return new UCodecStorage(endpointProvider.get(), retrieverProvider.get(), mapperProvider.get(), loggerProvider.get());
  }
}
