/*
 * Supplies an ApiTokenAuthenticationInterceptor built from the refresh-token repository and a
 * fixed scope string. Each get() call constructs a new interceptor object. Any sharing between
 * consumers comes from how this binding is scoped.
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
public final class RestApiModule_ProvideStsApiTokenAuthenticationInterceptorFactory implements Factory<ApiTokenAuthenticationInterceptor> {
    public final RestApiModule module;
    public final Provider<IRefreshTokenRepository> refreshTokenRepositoryProvider;

    public RestApiModule_ProvideStsApiTokenAuthenticationInterceptorFactory(RestApiModule module, Provider<IRefreshTokenRepository> refreshTokenRepositoryProvider) {
        this.module = module;
        this.refreshTokenRepositoryProvider = refreshTokenRepositoryProvider;
    }

    @Override
    public ApiTokenAuthenticationInterceptor get() {
        IRefreshTokenRepository refreshTokenRepository = refreshTokenRepositoryProvider.get();
        // The scope string is fixed here, so every interceptor from this factory uses that same
        // scope. A different scope would need its own binding.
        return new ApiTokenAuthenticationInterceptor("scope.sts", refreshTokenRepository);
    }
}
