/*
 * Supplies a RestApiServiceGenerator from a Retrofit builder and a ready OkHttpClient, reading
 * both from their providers on each get() call. It builds a new generator on every call. Unlike
 * the clean variant, it takes the client already built instead of constructing one from a builder.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.utils.http.RestApiServiceGenerator;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideRxJava2RestApiServiceGeneratorFactory implements Factory<RestApiServiceGenerator> {
    public final RestApiModule module;

    public final Provider<Retrofit.Builder> retrofitBuilderProvider;

    public final Provider<OkHttpClient> okHttpClientProvider;

    /**
     * The Retrofit builder provider is declared as a dagger.internal.Provider, which can be stored
     * in the javax.inject.Provider field because the former type is assignable to the latter.
     */
    public RestApiModule_ProvideRxJava2RestApiServiceGeneratorFactory(RestApiModule module,
            dagger.internal.Provider<Retrofit.Builder> retrofitBuilderProvider,
            Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public RestApiServiceGenerator get() {
        Retrofit.Builder retrofitBuilder = retrofitBuilderProvider.get();
        OkHttpClient okHttpClient = okHttpClientProvider.get();
        return new RestApiServiceGenerator(retrofitBuilder, okHttpClient);
    }
}
