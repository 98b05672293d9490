/*
 * Supplies ClientInstanceApi by handing a URL string, an ApiTokenAuthenticationInterceptor and a
 * RestApiServiceGenerator, all taken from providers, to the generator's createService together
 * with the ClientInstanceApi interface. The result is cast, checked for null and returned; get()
 * holds no state, so repeated calls rebuild the service from fresh provider values.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.rx1.ClientInstanceApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestApiModule_ProvideClientInstanceApiFactory implements Factory<ClientInstanceApi> {

    public final RestApiModule module;

    /**
     * Whatever String is bound to this provider becomes the service URL unchanged; the factory
     * neither checks nor edits it.
     */
    public final Provider<String> baseUrlProvider;

    public final Provider<ApiTokenAuthenticationInterceptor> interceptorProvider;

    public final Provider<RestApiServiceGenerator> generatorProvider;

    public RestApiModule_ProvideClientInstanceApiFactory(RestApiModule module,
            dagger.internal.Provider<String> baseUrlProvider,
            dagger.internal.Provider<ApiTokenAuthenticationInterceptor> interceptorProvider,
            dagger.internal.Provider<RestApiServiceGenerator> generatorProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.interceptorProvider = interceptorProvider;
        this.generatorProvider = generatorProvider;
    }

    @Override
    public final ClientInstanceApi get() {
        String baseUrl = baseUrlProvider.get();
        ApiTokenAuthenticationInterceptor interceptor = interceptorProvider.get();
        RestApiServiceGenerator generator = generatorProvider.get();
        ClientInstanceApi api = (ClientInstanceApi) generator.createService(ClientInstanceApi.class, baseUrl, interceptor);
        // Fails with a NullPointerException on a null service so the fault shows up where this
        // binding is resolved.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
