/*
 * Produces ContactsStorageApi for injection: get() takes the URL string, the token interceptor and
 * the service generator from providers and calls createService with the ContactsStorageApi
 * interface. The result goes through Dagger's null check before it is returned, and since no field
 * caches it, each get() call repeats the whole sequence.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.contacts_storage.ContactsStorageApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestApiModule_ProvideContactsStorageApiFactory implements Factory<ContactsStorageApi> {

    public final RestApiModule module;

    public final Provider<String> apiUrlProvider;

    public final Provider<ApiTokenAuthenticationInterceptor> authenticationInterceptorProvider;

    public final Provider<RestApiServiceGenerator> generatorProvider;

    /**
     * Only the URL provider is typed dagger.internal.Provider; the interceptor and generator
     * providers are javax.inject.Provider, and all are stored as javax.inject.Provider.
     */
    public RestApiModule_ProvideContactsStorageApiFactory(RestApiModule module,
            dagger.internal.Provider<String> apiUrlProvider, Provider<ApiTokenAuthenticationInterceptor> authenticationInterceptorProvider,
            Provider<RestApiServiceGenerator> generatorProvider) {
        this.module = module;
        this.apiUrlProvider = apiUrlProvider;
        this.authenticationInterceptorProvider = authenticationInterceptorProvider;
        this.generatorProvider = generatorProvider;
    }

    @Override
    public final ContactsStorageApi get() {
        String apiUrl = apiUrlProvider.get();
        ApiTokenAuthenticationInterceptor authInterceptor = authenticationInterceptorProvider.get();
        RestApiServiceGenerator serviceGenerator = generatorProvider.get();
        ContactsStorageApi api = (ContactsStorageApi) serviceGenerator.createService(ContactsStorageApi.class, apiUrl, authInterceptor);
        // Throws a NullPointerException for a null service so the failure points at this binding.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
