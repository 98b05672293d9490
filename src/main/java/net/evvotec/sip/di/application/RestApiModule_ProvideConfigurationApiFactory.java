/*
 * Produces the ConfigurationApi binding: get() reads the API URL, the token interceptor and the
 * service generator from their providers, then asks createService for a ConfigurationApi built
 * from that URL and interceptor. The constructor does no work beyond storing its four arguments,
 * so provider failures only appear once get() runs.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.rx1.ConfigurationApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestApiModule_ProvideConfigurationApiFactory implements Factory<ConfigurationApi> {

    public final RestApiModule module;

    public final Provider<String> apiUrlProvider;

    public final Provider<ApiTokenAuthenticationInterceptor> authenticationInterceptorProvider;

    public final Provider<RestApiServiceGenerator> generatorProvider;

    /**
     * The URL, interceptor and generator come in as separate providers so each is resolved only
     * when get() needs it, not when this factory is built.
     */
    public RestApiModule_ProvideConfigurationApiFactory(RestApiModule module,
            Provider<String> apiUrlProvider, Provider<ApiTokenAuthenticationInterceptor> authenticationInterceptorProvider,
            Provider<RestApiServiceGenerator> generatorProvider) {
        this.module = module;
        this.apiUrlProvider = apiUrlProvider;
        this.authenticationInterceptorProvider = authenticationInterceptorProvider;
        this.generatorProvider = generatorProvider;
    }

    @Override
    public final ConfigurationApi get() {
        String apiUrl = apiUrlProvider.get();
        ApiTokenAuthenticationInterceptor authInterceptor = authenticationInterceptorProvider.get();
        RestApiServiceGenerator serviceGenerator = generatorProvider.get();
        ConfigurationApi api = (ConfigurationApi) serviceGenerator.createService(ConfigurationApi.class, apiUrl, authInterceptor);
        // The cast just above assumes createService returns an instance of ConfigurationApi.class;
        // a different object would raise a ClassCastException before this null check.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
