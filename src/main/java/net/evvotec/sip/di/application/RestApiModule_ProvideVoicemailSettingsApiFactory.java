/*
 * Supplies VoicemailSettingsApi by handing the interface class, the API v2 base URL and the token
 * interceptor to RestApiServiceGenerator.createService. No result is kept between calls: each
 * get() reads the generator, URL and interceptor providers again before building. The URL factory
 * is typed concretely as RestApiModule_ProvideApiV2BaseUrlFactory, unlike the plain interceptor
 * and generator providers.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.apiV2.VoicemailSettingsApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

/**
 * Creates VoicemailSettingsApi under the voice API's base URL, with the API-token interceptor, like the other API factories;
 * the base URL comes from its own factory.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideVoicemailSettingsApiFactory implements Factory<VoicemailSettingsApi> {
  public final RestApiModule module;

  public final RestApiModule_ProvideApiV2BaseUrlFactory baseUrlProvider;

  public final Provider<ApiTokenAuthenticationInterceptor> authInterceptorProvider;

  public final Provider<RestApiServiceGenerator> serviceGeneratorProvider;

  public RestApiModule_ProvideVoicemailSettingsApiFactory(
      RestApiModule module,
      RestApiModule_ProvideApiV2BaseUrlFactory baseUrlProvider,
      Provider<ApiTokenAuthenticationInterceptor> authInterceptorProvider,
      Provider<RestApiServiceGenerator> serviceGeneratorProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.serviceGeneratorProvider = serviceGeneratorProvider;
  }

  @Override
  public VoicemailSettingsApi get() {
    // Java evaluates the generator provider first, then the URL and interceptor in argument order;
    // the cast assumes createService returns the VoicemailSettingsApi class it was asked for.
    VoicemailSettingsApi api = (VoicemailSettingsApi) serviceGeneratorProvider.get().createService(
        VoicemailSettingsApi.class, baseUrlProvider.get(), authInterceptorProvider.get());
    // A provides method may not yield null, so a null service throws NullPointerException here.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
