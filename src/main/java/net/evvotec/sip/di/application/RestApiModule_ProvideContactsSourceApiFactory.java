/*
 * Builds ContactsSourceApi, from the contacts_storage package, the same way as the other
 * token-authenticated APIs: an API URL, an ApiTokenAuthenticationInterceptor and a
 * RestApiServiceGenerator are read from providers and given to createService with the
 * ContactsSourceApi interface. The result is cast to ContactsSourceApi, rejected if null, and
 * returned without being cached.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.contacts_storage.ContactsSourceApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestApiModule_ProvideContactsSourceApiFactory implements Factory<ContactsSourceApi> {

    public final RestApiModule module;

    public final Provider<String> apiUrlProvider;

    public final Provider<ApiTokenAuthenticationInterceptor> authenticationInterceptorProvider;

    public final Provider<RestApiServiceGenerator> generatorProvider;

    /**
     * Only stores the providers; none of them is called until get(), so the URL and interceptor
     * reflect whatever their bindings produce at that moment.
     */
    public RestApiModule_ProvideContactsSourceApiFactory(RestApiModule module,
            Provider<String> apiUrlProvider, Provider<ApiTokenAuthenticationInterceptor> authenticationInterceptorProvider,
            Provider<RestApiServiceGenerator> generatorProvider) {
        this.module = module;
        this.apiUrlProvider = apiUrlProvider;
        this.authenticationInterceptorProvider = authenticationInterceptorProvider;
        this.generatorProvider = generatorProvider;
    }

    @Override
    public final ContactsSourceApi get() {
        String apiUrl = apiUrlProvider.get();
        ApiTokenAuthenticationInterceptor authInterceptor = authenticationInterceptorProvider.get();
        RestApiServiceGenerator serviceGenerator = generatorProvider.get();
        // The cast relies on createService returning an object implementing ContactsSourceApi.
        ContactsSourceApi api = (ContactsSourceApi) serviceGenerator.createService(ContactsSourceApi.class, apiUrl, authInterceptor);
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
