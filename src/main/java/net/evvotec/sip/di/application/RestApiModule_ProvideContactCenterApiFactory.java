/*
 * Creates the ContactCenterApi binding by feeding a base URL string and an
 * ApiTokenAuthenticationInterceptor into RestApiServiceGenerator.createService together with the
 * ContactCenterApi interface. All three inputs come from providers read afresh on each get(), and
 * a null service is refused before it is returned.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.ContactCenterApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestApiModule_ProvideContactCenterApiFactory implements Factory<ContactCenterApi> {

    public final RestApiModule module;

    public final Provider<String> baseUrlProvider;

    public final Provider<ApiTokenAuthenticationInterceptor> interceptorProvider;

    public final Provider<RestApiServiceGenerator> generatorProvider;

    /**
     * The base URL arrives as dagger.internal.Provider while the interceptor and generator use
     * javax.inject.Provider; all three are stored as javax.inject.Provider.
     */
    public RestApiModule_ProvideContactCenterApiFactory(RestApiModule module,
            dagger.internal.Provider<String> baseUrlProvider, Provider<ApiTokenAuthenticationInterceptor> interceptorProvider,
            Provider<RestApiServiceGenerator> generatorProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.interceptorProvider = interceptorProvider;
        this.generatorProvider = generatorProvider;
    }

    @Override
    public final ContactCenterApi get() {
        // The URL is read first, then the interceptor, then the generator; each provider is called
        // exactly once per get().
        String baseUrl = baseUrlProvider.get();
        ApiTokenAuthenticationInterceptor interceptor = interceptorProvider.get();
        RestApiServiceGenerator generator = generatorProvider.get();
        ContactCenterApi api = (ContactCenterApi) generator.createService(ContactCenterApi.class, baseUrl, interceptor);
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
