/*
 * Supplies a Retrofit.Builder by reading the call adapter factory and converter factory from their
 * providers and passing them to the module's static createRetrofitBuilder. Unlike the other
 * builder factory, it logs nothing and never uses the module instance. A new builder is requested
 * on every get() call.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideRxJava2RetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  public final RestApiModule module;

  public final Provider<CallAdapter.Factory> callAdapterFactoryProvider;

  public final Provider<Converter.Factory> converterFactoryProvider;

  public RestApiModule_ProvideRxJava2RetrofitBuilderFactory(RestApiModule module,
      Provider<CallAdapter.Factory> callAdapterFactoryProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.module = module;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit.Builder get() {
    CallAdapter.Factory callAdapterFactory = callAdapterFactoryProvider.get();
    Converter.Factory converterFactory = converterFactoryProvider.get();
    // Which adapter and converter end up in the builder depends entirely on the providers wired
    // into this factory.
    return RestApiModule.createRetrofitBuilder(callAdapterFactory, converterFactory);
  }
}
