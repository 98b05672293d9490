/*
 * Supplies a Retrofit.Builder configured from an injected call adapter factory and an injected
 * converter factory, by passing both to the module's static createRetrofitBuilder. Before
 * building, it writes a debug line through the module's logger. That is the only use of the module
 * instance in this file.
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
public final class RestApiModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
    public final RestApiModule module;
    public final Provider<CallAdapter.Factory> callAdapterFactoryProvider;
    public final Provider<Converter.Factory> converterFactoryProvider;

    public RestApiModule_ProvideRetrofitBuilderFactory(RestApiModule module, dagger.internal.Provider<CallAdapter.Factory> callAdapterFactoryProvider, dagger.internal.Provider<Converter.Factory> converterFactoryProvider) {
        this.module = module;
        this.callAdapterFactoryProvider = callAdapterFactoryProvider;
        this.converterFactoryProvider = converterFactoryProvider;
    }

    @Override
    public Retrofit.Builder get() {
        // Both factories are resolved before the log call, so a failure in either provider is
        // thrown before any debug line is written.
        CallAdapter.Factory callAdapterFactory = callAdapterFactoryProvider.get();
        Converter.Factory converterFactory = converterFactoryProvider.get();
        module.logger.debug("[RestApiModule.provideRetrofitBuilder]", null);
        return RestApiModule.createRetrofitBuilder(callAdapterFactory, converterFactory);
    }
}
