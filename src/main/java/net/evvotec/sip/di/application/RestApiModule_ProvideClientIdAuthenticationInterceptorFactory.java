/*
 * Supplies a ClientIdAuthenticationInterceptor by calling its no-argument constructor directly; it
 * depends on no other binding, and because nothing is cached each get() call returns a newly
 * constructed interceptor object.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.utils.http.auth.ClientIdAuthenticationInterceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestApiModule_ProvideClientIdAuthenticationInterceptorFactory implements Factory<ClientIdAuthenticationInterceptor> {
    public final RestApiModule module;

    public RestApiModule_ProvideClientIdAuthenticationInterceptorFactory(RestApiModule module) {
        this.module = module;
    }

    @Override
    public final ClientIdAuthenticationInterceptor get() {
        return new ClientIdAuthenticationInterceptor();
    }
}
