/*
 * Dagger factory for the VoiceV2Api binding. The constructor keeps three dependency providers.
 * Each get() pulls the API URL, the token interceptor and the service generator from them, then
 * has the generator build a VoiceV2Api for that URL with that interceptor.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoiceV2Api;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

/**
 * Builds VoiceV2Api from the API URL, the token interceptor and the generator. No instance
 * is cached, so each get() creates a new one.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestApiModule_ProvideVoiceV2ApiFactory implements Factory<VoiceV2Api> {

    public final RestApiModule module;

    public final Provider<String> apiUrlProvider;

    public final Provider<ApiTokenAuthenticationInterceptor> authenticationInterceptorProvider;

    public final Provider<RestApiServiceGenerator> generatorProvider;

    /**
     * Only stores the providers; none is called until get(), so building the factory creates no
     * dependency.
     */
    public RestApiModule_ProvideVoiceV2ApiFactory(RestApiModule module,
            Provider<String> apiUrlProvider, Provider<ApiTokenAuthenticationInterceptor> authenticationInterceptorProvider,
            Provider<RestApiServiceGenerator> generatorProvider) {
        this.module = module;
        this.apiUrlProvider = apiUrlProvider;
        this.authenticationInterceptorProvider = authenticationInterceptorProvider;
        this.generatorProvider = generatorProvider;
    }

    @Override
    public final VoiceV2Api get() {
        // Every get() asks each provider afresh, so if the URL provider returns a different
        // string, the new API is bound to that URL.
        String apiUrl = apiUrlProvider.get();
        ApiTokenAuthenticationInterceptor authInterceptor = authenticationInterceptorProvider.get();
        RestApiServiceGenerator serviceGenerator = generatorProvider.get();
        // The cast throws ClassCastException if createService returns an object that does not
        // implement VoiceV2Api.
        VoiceV2Api api = (VoiceV2Api) serviceGenerator.createService(VoiceV2Api.class, apiUrl, authInterceptor);
        // Dagger's check throws NullPointerException when the generator returns null, so callers
        // never receive a null API.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
