/*
 * Supplies a FavoritesApi service by reading the base URL, the token-authentication interceptor
 * and the service generator from their providers. It then lets the generator build a service bound
 * to that URL and interceptor. Every get() reads the providers again. Whether the URL, interceptor
 * or generator are shared between calls depends on how those bindings are scoped.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.FavoritesApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideRx2FavoritesApiFactory implements Factory<FavoritesApi> {
    public final RestApiModule module;
    public final Provider<String> baseUrlProvider;
    public final Provider<ApiTokenAuthenticationInterceptor> interceptorProvider;
    public final Provider<RestApiServiceGenerator> generatorProvider;

    public RestApiModule_ProvideRx2FavoritesApiFactory(RestApiModule module, Provider<String> baseUrlProvider, Provider<ApiTokenAuthenticationInterceptor> interceptorProvider, Provider<RestApiServiceGenerator> generatorProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.interceptorProvider = interceptorProvider;
        this.generatorProvider = generatorProvider;
    }

    @Override
    public FavoritesApi get() {
        String baseApiUrl = baseUrlProvider.get();
        ApiTokenAuthenticationInterceptor interceptor = interceptorProvider.get();
        RestApiServiceGenerator generator = generatorProvider.get();
        // The class token selects the service interface to build. The cast to FavoritesApi throws
        // ClassCastException if the generator returns any other type.
        FavoritesApi api = (FavoritesApi) generator.createService(FavoritesApi.class, baseApiUrl, interceptor);
        // Throws NullPointerException if the generator returned null, so no injection site
        // receives a null FavoritesApi.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
