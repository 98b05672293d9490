/*
 * Creates the AvatarApi client: get() pulls the base URL, the token authentication interceptor and
 * the service generator. The generator then returns a service for AvatarApi bound to that URL and
 * interceptor.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.AvatarApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideAvatarApiFactory implements Factory<AvatarApi> {
  public final RestApiModule module;

  public final Provider<String> baseUrlProvider;

  public final Provider<ApiTokenAuthenticationInterceptor> authInterceptorProvider;

  /**
   * Stored as javax.inject.Provider, although the constructor takes dagger.internal.Provider.
   */
  public final Provider<RestApiServiceGenerator> serviceGeneratorProvider;

  public RestApiModule_ProvideAvatarApiFactory(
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
  public AvatarApi get() {
    String baseUrl = baseUrlProvider.get();
    ApiTokenAuthenticationInterceptor authInterceptor = authInterceptorProvider.get();
    RestApiServiceGenerator serviceGenerator = serviceGeneratorProvider.get();
    // The cast relies on createService returning an object that implements the requested class.
    // The null check after it turns a null result into NullPointerException at the provider rather
    // than later, at the point of use.
    AvatarApi api = (AvatarApi) serviceGenerator.createService(AvatarApi.class, baseUrl, authInterceptor);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
