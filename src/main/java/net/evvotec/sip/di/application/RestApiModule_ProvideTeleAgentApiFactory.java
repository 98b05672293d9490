/*
 * Supplies TeleAgentApi through createServiceWithInterceptors rather than createService. The
 * generator receives an OkHttpClient.Builder, the service class and a one-item list holding the
 * token interceptor. No base URL is read in this factory. The builder, interceptor and generator
 * are read from their providers in that order on every get() call.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.TeleAgentApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

import okhttp3.OkHttpClient;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideTeleAgentApiFactory implements Factory<TeleAgentApi> {
    public final RestApiModule module;
    public final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;
    public final Provider<ApiTokenAuthenticationInterceptor> interceptorProvider;
    public final Provider<RestApiServiceGenerator> generatorProvider;

    /**
     * The builder dependency is typed as the concrete clean-builder factory rather than a general
     * provider. It can be stored in the Provider field because that factory provides
     * OkHttpClient.Builder.
     */
    public RestApiModule_ProvideTeleAgentApiFactory(RestApiModule module, HttpClientModule_ProvideCleanOkHttpClientBuilderFactory okHttpClientBuilderProvider, Provider<ApiTokenAuthenticationInterceptor> interceptorProvider, Provider<RestApiServiceGenerator> generatorProvider) {
        this.module = module;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
        this.interceptorProvider = interceptorProvider;
        this.generatorProvider = generatorProvider;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public TeleAgentApi get() {
        OkHttpClient.Builder okHttpClientBuilder = okHttpClientBuilderProvider.get();
        ApiTokenAuthenticationInterceptor interceptor = interceptorProvider.get();
        RestApiServiceGenerator generator = generatorProvider.get();
        // Immutable single-element interceptor list
        ArrayList interceptors = new ArrayList<>(1);
        // requireNonNull throws NullPointerException if the interceptor provider yields null,
        // before the generator is called.
        interceptors.add(Objects.requireNonNull(interceptor));
        // Code that receives the wrapped list cannot add or remove interceptors; any attempt
        // throws UnsupportedOperationException.
        TeleAgentApi api = (TeleAgentApi) generator.createServiceWithInterceptors(okHttpClientBuilder, TeleAgentApi.class,
                Collections.unmodifiableList(interceptors), null);
        // Throws NullPointerException if the generator returned null.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
