/*
 * Provides FmFmSettingsApi from the apiV2 package the same way as the other token-authenticated
 * APIs: an API URL, an ApiTokenAuthenticationInterceptor and a RestApiServiceGenerator come from
 * providers and go to createService with the FmFmSettingsApi interface. The constructor only
 * stores its arguments; each get() repeats the lookups and service creation and refuses a null
 * result.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.apiV2.FmFmSettingsApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestApiModule_ProvideFmFmSettingsApiFactory implements Factory<FmFmSettingsApi> {

    public final RestApiModule module;

    public final Provider<String> apiUrlProvider;

    public final Provider<ApiTokenAuthenticationInterceptor> authenticationInterceptorProvider;

    public final Provider<RestApiServiceGenerator> generatorProvider;

    /**
     * All three providers come in as dagger.internal.Provider and are stored as
     * javax.inject.Provider.
     */
    public RestApiModule_ProvideFmFmSettingsApiFactory(RestApiModule module,
            dagger.internal.Provider<String> apiUrlProvider,
            dagger.internal.Provider<ApiTokenAuthenticationInterceptor> authenticationInterceptorProvider,
            dagger.internal.Provider<RestApiServiceGenerator> generatorProvider) {
        this.module = module;
        this.apiUrlProvider = apiUrlProvider;
        this.authenticationInterceptorProvider = authenticationInterceptorProvider;
        this.generatorProvider = generatorProvider;
    }

    @Override
    public final FmFmSettingsApi get() {
        String apiUrl = apiUrlProvider.get();
        ApiTokenAuthenticationInterceptor authInterceptor = authenticationInterceptorProvider.get();
        RestApiServiceGenerator serviceGenerator = generatorProvider.get();
        // The cast holds only if createService returns an object implementing FmFmSettingsApi;
        // otherwise a ClassCastException is thrown here before the null check.
        FmFmSettingsApi api = (FmFmSettingsApi) serviceGenerator.createService(FmFmSettingsApi.class, apiUrl, authInterceptor);
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
