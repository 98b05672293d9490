/*
 * Supplies a HuntGroupApi service by reading three dependencies from their providers: the API base
 * URL, the token-authentication interceptor and the service generator. It then asks the generator
 * to build a service bound to that URL and interceptor. Each get() call reads the providers again,
 * so whether instances are shared depends on how those providers are scoped.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.HuntGroupApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideHuntGroupFlowApiFactory implements Factory<HuntGroupApi> {
    public final RestApiModule module;
    public final Provider<String> baseUrlProvider;
    public final Provider<ApiTokenAuthenticationInterceptor> interceptorProvider;
    public final Provider<RestApiServiceGenerator> generatorProvider;

    public RestApiModule_ProvideHuntGroupFlowApiFactory(RestApiModule module, Provider<String> baseUrlProvider, Provider<ApiTokenAuthenticationInterceptor> interceptorProvider, Provider<RestApiServiceGenerator> generatorProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.interceptorProvider = interceptorProvider;
        this.generatorProvider = generatorProvider;
    }

    @Override
    public HuntGroupApi get() {
        String baseApiUrl = baseUrlProvider.get();
        ApiTokenAuthenticationInterceptor interceptor = interceptorProvider.get();
        RestApiServiceGenerator generator = generatorProvider.get();
        // The class token tells the generator which service interface to build. The result is cast
        // to HuntGroupApi, so an object of any other type fails here with ClassCastException.
        HuntGroupApi api = (HuntGroupApi) generator.createService(HuntGroupApi.class, baseApiUrl, interceptor);
        // Throws NullPointerException if the generator returned null, so injection sites never
        // receive a null service.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
