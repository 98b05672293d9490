/*
 * Builds the BlockedPhoneNumberApi client: get() fetches a base URL, the token authentication
 * interceptor and the RestApiServiceGenerator, then has the generator create a service for the
 * interface with that URL and interceptor. Unlike the avatar and administration factories, its
 * constructor takes javax.inject.Provider directly.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.BlockedPhoneNumberApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideBlockedPhoneNumberApiFactory
    implements Factory<BlockedPhoneNumberApi> {
  public final RestApiModule module;

  public final Provider<String> baseUrlProvider;

  public final Provider<ApiTokenAuthenticationInterceptor> authInterceptorProvider;

  public final Provider<RestApiServiceGenerator> serviceGeneratorProvider;

  public RestApiModule_ProvideBlockedPhoneNumberApiFactory(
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
  public BlockedPhoneNumberApi get() {
    // Providers are queried on every call and nothing is cached here, so repeated get() calls ask
    // the generator again. Any reuse depends on the generator or on the component's scoping.
    String baseUrl = baseUrlProvider.get();
    ApiTokenAuthenticationInterceptor authInterceptor = authInterceptorProvider.get();
    RestApiServiceGenerator serviceGenerator = serviceGeneratorProvider.get();
    BlockedPhoneNumberApi api = (BlockedPhoneNumberApi) serviceGenerator.createService(
        BlockedPhoneNumberApi.class, baseUrl, authInterceptor);
    // Throws NullPointerException if the generator returns null.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
