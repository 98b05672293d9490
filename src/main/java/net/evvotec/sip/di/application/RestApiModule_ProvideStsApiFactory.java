/*
 * Supplies StsApi bound to the injected base URL. It authenticates with a
 * ClientIdAuthenticationInterceptor rather than the ApiTokenAuthenticationInterceptor taken by
 * several other API factories here. Providers are read in the order base URL, generator,
 * interceptor. That order matters only if one of them has side effects or fails.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.sts.rx1.StsApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ClientIdAuthenticationInterceptor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideStsApiFactory implements Factory<StsApi> {
    public final RestApiModule module;
    public final Provider<String> baseUrlProvider;
    public final Provider<RestApiServiceGenerator> generatorProvider;
    public final Provider<ClientIdAuthenticationInterceptor> interceptorProvider;

    public RestApiModule_ProvideStsApiFactory(RestApiModule module, Provider<String> baseUrlProvider, Provider<RestApiServiceGenerator> generatorProvider, Provider<ClientIdAuthenticationInterceptor> interceptorProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.generatorProvider = generatorProvider;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public StsApi get() {
        String baseUrl = baseUrlProvider.get();
        RestApiServiceGenerator generator = generatorProvider.get();
        ClientIdAuthenticationInterceptor interceptor = interceptorProvider.get();
        // The cast to StsApi throws ClassCastException if the generator returns any other type.
        StsApi api = (StsApi) generator.createService(StsApi.class, baseUrl, interceptor);
        // Throws NullPointerException if the generator returned null, so injection sites never
        // receive a null StsApi.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
