/*
 * Dagger factory for the VoiceV2ApiLegacy binding. The constructor keeps three dependency
 * providers. Each get() reads the API URL, the token interceptor and the service generator from
 * them and passes all three to the generator together with the VoiceV2ApiLegacy class.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoiceV2ApiLegacy;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

/**
 * Builds VoiceV2ApiLegacy from the API URL, the token interceptor and the generator. No instance
 * is cached, so each get() creates a new one.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestApiModule_ProvideVoiceV2ApiLegacyFactory implements Factory<VoiceV2ApiLegacy> {

    public final RestApiModule module;

    public final Provider<String> apiUrlProvider;

    public final Provider<ApiTokenAuthenticationInterceptor> authenticationInterceptorProvider;

    public final Provider<RestApiServiceGenerator> generatorProvider;

    /**
     * Just keeps the providers; nothing is resolved here, so the inputs are fetched only when
     * get() runs.
     */
    public RestApiModule_ProvideVoiceV2ApiLegacyFactory(RestApiModule module,
            Provider<String> apiUrlProvider, Provider<ApiTokenAuthenticationInterceptor> authenticationInterceptorProvider,
            Provider<RestApiServiceGenerator> generatorProvider) {
        this.module = module;
        this.apiUrlProvider = apiUrlProvider;
        this.authenticationInterceptorProvider = authenticationInterceptorProvider;
        this.generatorProvider = generatorProvider;
    }

    @Override
    public final VoiceV2ApiLegacy get() {
        // The three providers are queried on every call, so any new URL or interceptor they supply
        // goes into the next API built.
        String apiUrl = apiUrlProvider.get();
        ApiTokenAuthenticationInterceptor authInterceptor = authenticationInterceptorProvider.get();
        RestApiServiceGenerator serviceGenerator = generatorProvider.get();
        // The cast throws ClassCastException if createService returns an object that does not
        // implement VoiceV2ApiLegacy.
        VoiceV2ApiLegacy api = (VoiceV2ApiLegacy) serviceGenerator.createService(VoiceV2ApiLegacy.class, apiUrl, authInterceptor);
        // A null from createService makes Dagger's check throw NullPointerException instead of
        // returning null to the injection site.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
