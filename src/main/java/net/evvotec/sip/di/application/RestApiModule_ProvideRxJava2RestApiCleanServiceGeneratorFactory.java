/*
 * Supplies a RestApiServiceGenerator whose HTTP client is built here from an injected
 * OkHttpClient.Builder, instead of from an injected client. Each get() call creates a new
 * OkHttpClient, so generators from this factory never hold the same client object. Settings such
 * as interceptors come from whatever the builder provider returns.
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
public final class RestApiModule_ProvideRxJava2RestApiCleanServiceGeneratorFactory implements Factory<RestApiServiceGenerator> {
    public final RestApiModule module;
    public final Provider<Retrofit.Builder> retrofitBuilderProvider;
    public final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

    public RestApiModule_ProvideRxJava2RestApiCleanServiceGeneratorFactory(RestApiModule module, Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
        this.module = module;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    }

    @Override
    public RestApiServiceGenerator get() {
        Retrofit.Builder retrofitBuilder = retrofitBuilderProvider.get();
        OkHttpClient.Builder okHttpClientBuilder = okHttpClientBuilderProvider.get();
        // The client copies the builder's current settings, so later changes made to that builder
        // do not reach this client.
        OkHttpClient okHttpClient = new OkHttpClient(okHttpClientBuilder);
        return new RestApiServiceGenerator(retrofitBuilder, okHttpClient);
    }
}
