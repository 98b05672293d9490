/*
 * Provides ControlPanelApi: get() pulls a base URL string, the API-token interceptor and the
 * RestApiServiceGenerator from their providers and has the generator create a ControlPanelApi for
 * that URL and interceptor. The constructor merely stores its four arguments, so all lookups are
 * deferred to get() and repeated on every call.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.rx1.ControlPanelApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestApiModule_ProvideControlPanelApiFactory implements Factory<ControlPanelApi> {

    public final RestApiModule module;

    public final Provider<String> baseUrlProvider;

    public final Provider<ApiTokenAuthenticationInterceptor> interceptorProvider;

    public final Provider<RestApiServiceGenerator> generatorProvider;

    /**
     * All three providers arrive as dagger.internal.Provider and are stored in
     * javax.inject.Provider fields.
     */
    public RestApiModule_ProvideControlPanelApiFactory(RestApiModule module,
            dagger.internal.Provider<String> baseUrlProvider,
            dagger.internal.Provider<ApiTokenAuthenticationInterceptor> interceptorProvider,
            dagger.internal.Provider<RestApiServiceGenerator> generatorProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.interceptorProvider = interceptorProvider;
        this.generatorProvider = generatorProvider;
    }

    @Override
    public final ControlPanelApi get() {
        String baseUrl = baseUrlProvider.get();
        ApiTokenAuthenticationInterceptor interceptor = interceptorProvider.get();
        RestApiServiceGenerator generator = generatorProvider.get();
        // The cast assumes createService returns an instance of ControlPanelApi.class; a null
        // result is caught on the next line.
        ControlPanelApi api = (ControlPanelApi) generator.createService(ControlPanelApi.class, baseUrl, interceptor);
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
