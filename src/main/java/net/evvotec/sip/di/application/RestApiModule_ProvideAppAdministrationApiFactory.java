/*
 * Produces the AppAdministrationApi client from the rx1 API package. Each get() resolves the base
 * URL, the token authentication interceptor and the RestApiServiceGenerator. It then has the
 * generator create a service for that interface, bound to the URL and interceptor.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.rx1.AppAdministrationApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideAppAdministrationApiFactory
    implements Factory<AppAdministrationApi> {
  public final RestApiModule module;

  public final Provider<String> baseUrlProvider;

  public final Provider<ApiTokenAuthenticationInterceptor> authInterceptorProvider;

  public final Provider<RestApiServiceGenerator> serviceGeneratorProvider;

  /**
   * The parameters arrive as dagger.internal.Provider and are kept in javax.inject.Provider
   * fields, the wider type.
   */
  public RestApiModule_ProvideAppAdministrationApiFactory(
      RestApiModule module,
      dagger.internal.Provider<String> baseUrlProvider,
      dagger.internal.Provider<ApiTokenAuthenticationInterceptor> authInterceptorProvider,
      dagger.internal.Provider<RestApiServiceGenerator> serviceGeneratorProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.serviceGeneratorProvider = serviceGeneratorProvider;
  }

  @Override
  public AppAdministrationApi get() {
    // All three providers are resolved on every call, so with an unscoped interceptor binding each
    // API instance gets its own interceptor.
    String baseUrl = baseUrlProvider.get();
    ApiTokenAuthenticationInterceptor authInterceptor = authInterceptorProvider.get();
    RestApiServiceGenerator serviceGenerator = serviceGeneratorProvider.get();
    AppAdministrationApi api = (AppAdministrationApi) serviceGenerator.createService(
        AppAdministrationApi.class, baseUrl, authInterceptor);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
