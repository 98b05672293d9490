/*
 * Builds a new ApiTokenAuthenticationInterceptor on each get(), pairing the refresh token
 * repository from the graph with the fixed string "scope.api". Every consumer of this binding
 * therefore gets an interceptor built with that same string.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.authentication.data.repository.auth.IRefreshTokenRepository;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideApiTokenAuthenticationInterceptorFactory
    implements Factory<ApiTokenAuthenticationInterceptor> {
  public final RestApiModule module;

  public final Provider<IRefreshTokenRepository> refreshTokenRepositoryProvider;

  public RestApiModule_ProvideApiTokenAuthenticationInterceptorFactory(
      RestApiModule module, Provider<IRefreshTokenRepository> refreshTokenRepositoryProvider) {
    this.module = module;
    this.refreshTokenRepositoryProvider = refreshTokenRepositoryProvider;
  }

  @Override
  public ApiTokenAuthenticationInterceptor get() {
    IRefreshTokenRepository refreshTokenRepository = refreshTokenRepositoryProvider.get();
    // The repository is resolved on every call, so each interceptor holds whatever instance the
    // graph hands out at that moment.
    return new ApiTokenAuthenticationInterceptor("scope.api", refreshTokenRepository);
  }
}
