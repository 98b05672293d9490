/*
 * Supplies ContactsAvatarApi: get() collects an API URL, an ApiTokenAuthenticationInterceptor and
 * a RestApiServiceGenerator from providers and lets the generator create a ContactsAvatarApi for
 * that URL, passing that interceptor as createService's third argument. The factory stores only
 * its constructor arguments, so every call repeats the provider reads and the service creation.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.rx1.ContactsAvatarApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestApiModule_ProvideContactsAvatarApiFactory implements Factory<ContactsAvatarApi> {

    public final RestApiModule module;

    public final Provider<String> apiUrlProvider;

    /**
     * Yields the interceptor that createService receives for this API; the same
     * ApiTokenAuthenticationInterceptor type is passed by the other token-based API factories.
     */
    public final Provider<ApiTokenAuthenticationInterceptor> authenticationInterceptorProvider;

    public final Provider<RestApiServiceGenerator> generatorProvider;

    public RestApiModule_ProvideContactsAvatarApiFactory(RestApiModule module,
            Provider<String> apiUrlProvider, Provider<ApiTokenAuthenticationInterceptor> authenticationInterceptorProvider,
            Provider<RestApiServiceGenerator> generatorProvider) {
        this.module = module;
        this.apiUrlProvider = apiUrlProvider;
        this.authenticationInterceptorProvider = authenticationInterceptorProvider;
        this.generatorProvider = generatorProvider;
    }

    @Override
    public final ContactsAvatarApi get() {
        String apiUrl = apiUrlProvider.get();
        ApiTokenAuthenticationInterceptor authInterceptor = authenticationInterceptorProvider.get();
        RestApiServiceGenerator serviceGenerator = generatorProvider.get();
        ContactsAvatarApi api = (ContactsAvatarApi) serviceGenerator.createService(ContactsAvatarApi.class, apiUrl, authInterceptor);
        // Throws a NullPointerException if createService returned null, stopping injection at this
        // binding.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
