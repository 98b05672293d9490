/*
 * Turns the ActiveDirectoryContactsApi interface into a working client. get() resolves a base URL
 * string, the token authentication interceptor and the service generator, then asks the generator
 * for a service bound to that URL with that interceptor. Which base URL arrives depends on how the
 * graph binds the String provider.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.ActiveDirectoryContactsApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideActiveDirectoryContactsApiFactory
    implements Factory<ActiveDirectoryContactsApi> {
  public final RestApiModule module;

  public final Provider<String> baseUrlProvider;

  public final Provider<ApiTokenAuthenticationInterceptor> authInterceptorProvider;

  public final Provider<RestApiServiceGenerator> serviceGeneratorProvider;

  public RestApiModule_ProvideActiveDirectoryContactsApiFactory(
      RestApiModule module,
      Provider<String> baseUrlProvider,
      Provider<ApiTokenAuthenticationInterceptor> authInterceptorProvider,
      Provider<RestApiServiceGenerator> serviceGeneratorProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.serviceGeneratorProvider = serviceGeneratorProvider;
  }

  @Override
  public ActiveDirectoryContactsApi get() {
    String baseUrl = baseUrlProvider.get();
    ApiTokenAuthenticationInterceptor authInterceptor = authInterceptorProvider.get();
    RestApiServiceGenerator serviceGenerator = serviceGeneratorProvider.get();
    // The result of createService is cast to the interface, so a result of another type would
    // surface here as ClassCastException.
    ActiveDirectoryContactsApi api = (ActiveDirectoryContactsApi) serviceGenerator.createService(
        ActiveDirectoryContactsApi.class, baseUrl, authInterceptor);
    // A null from the generator throws NullPointerException here instead of reaching an injection
    // site.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
