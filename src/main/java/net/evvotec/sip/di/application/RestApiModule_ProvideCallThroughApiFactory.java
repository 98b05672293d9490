/*
 * Builds the CallThroughApi for injection from three injected inputs: a base URL string, the
 * API-token interceptor and the service generator. The constructor only stores the providers; on
 * get() they are queried in that order and the generator is asked for a CallThroughApi service,
 * whose result must not be null.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.CallThroughApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestApiModule_ProvideCallThroughApiFactory implements Factory<CallThroughApi> {

    public final RestApiModule module;

    public final Provider<String> baseUrlProvider;

    public final Provider<ApiTokenAuthenticationInterceptor> interceptorProvider;

    public final Provider<RestApiServiceGenerator> generatorProvider;

    /**
     * Each parameter arrives as a dagger.internal.Provider and is kept in a javax.inject.Provider
     * field.
     */
    public RestApiModule_ProvideCallThroughApiFactory(RestApiModule module,
            dagger.internal.Provider<String> baseUrlProvider,
            dagger.internal.Provider<ApiTokenAuthenticationInterceptor> interceptorProvider,
            dagger.internal.Provider<RestApiServiceGenerator> generatorProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.interceptorProvider = interceptorProvider;
        this.generatorProvider = generatorProvider;
    }

    @Override
    public final CallThroughApi get() {
        String baseUrl = baseUrlProvider.get();
        ApiTokenAuthenticationInterceptor interceptor = interceptorProvider.get();
        RestApiServiceGenerator generator = generatorProvider.get();
        CallThroughApi api = (CallThroughApi) generator.createService(CallThroughApi.class, baseUrl, interceptor);
        // checkNotNullFromProvides throws a NullPointerException when createService yields null,
        // so a missing service fails at injection time instead of at the first request made
        // through it.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
