/*
 * Supplies UserProfileApi to the Dagger graph by passing the interface class, a base URL and the
 * token interceptor to RestApiServiceGenerator.createService. The factory holds no cached result,
 * so every get() reads all three providers again and calls createService again. The URL comes
 * through the concrete base-URL factory rather than a Provider<String>.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.UserProfileApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

/**
 * Creates UserProfileApi under the user-profile base URL (licences), with the API-token interceptor, like the other API factories;
 * the base URL comes from its own factory.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideUserProfileApiFactory implements Factory<UserProfileApi> {
  public final RestApiModule module;

  /**
   * Called on each get(), so the URL is whatever that factory returns at that moment.
   */
  public final RestApiModule_ProvideApiUserProfileBaseUrlFactory baseUrlProvider;

  public final Provider<ApiTokenAuthenticationInterceptor> authInterceptorProvider;

  public final Provider<RestApiServiceGenerator> serviceGeneratorProvider;

  public RestApiModule_ProvideUserProfileApiFactory(
      RestApiModule module,
      RestApiModule_ProvideApiUserProfileBaseUrlFactory baseUrlProvider,
      Provider<ApiTokenAuthenticationInterceptor> authInterceptorProvider,
      Provider<RestApiServiceGenerator> serviceGeneratorProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.serviceGeneratorProvider = serviceGeneratorProvider;
  }

  @Override
  public UserProfileApi get() {
    // Java reads the generator provider first, then the URL and the interceptor in argument order;
    // the cast assumes createService returns an object of the class it was given.
    UserProfileApi api = (UserProfileApi) serviceGeneratorProvider.get().createService(
        UserProfileApi.class, baseUrlProvider.get(), authInterceptorProvider.get());
    // A null service stops injection here with a NullPointerException instead of reaching a
    // consumer.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
