/*
 * Supplies a SilentModeApi service by reading the base URL, the token-authentication interceptor
 * and the service generator from their providers. It then has the generator build a service bound
 * to that URL and interceptor. Each get() reads the providers again. Whether those dependencies
 * are shared between calls therefore depends on their scoping.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.apiV2.SilentModeApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideSilentModeApiFactory implements Factory<SilentModeApi> {
    public final RestApiModule module;
    public final Provider<String> baseUrlProvider;
    public final Provider<ApiTokenAuthenticationInterceptor> interceptorProvider;

    public final Provider<RestApiServiceGenerator> generatorProvider;

    public RestApiModule_ProvideSilentModeApiFactory(RestApiModule module, Provider<String> baseUrlProvider, Provider<ApiTokenAuthenticationInterceptor> interceptorProvider, Provider<RestApiServiceGenerator> generatorProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.interceptorProvider = interceptorProvider;
        this.generatorProvider = generatorProvider;
    }

    @Override
    public SilentModeApi get() {
        String baseApiUrl = baseUrlProvider.get();
        ApiTokenAuthenticationInterceptor interceptor = interceptorProvider.get();
        RestApiServiceGenerator generator = generatorProvider.get();
        // The class token selects the service interface. The cast to SilentModeApi throws
        // ClassCastException if the generator returns another type.
        SilentModeApi api = (SilentModeApi) generator.createService(SilentModeApi.class, baseApiUrl, interceptor);
        // Throws NullPointerException if the generator returned null, so injection sites never
        // receive a null SilentModeApi.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
