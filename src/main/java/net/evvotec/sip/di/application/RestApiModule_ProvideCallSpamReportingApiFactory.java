/*
 * Supplies the CallSpamReportingApi binding: each get() call reads a base URL string, an
 * ApiTokenAuthenticationInterceptor and a RestApiServiceGenerator from their providers, then asks
 * the generator to build a CallSpamReportingApi for that URL with that interceptor. Nothing is
 * kept between calls, so every request repeats the three lookups and the createService call;
 * whether callers share one instance depends on how the binding is scoped elsewhere.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.CallSpamReportingApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;
import net.evvotec.sip.utils.http.auth.ApiTokenAuthenticationInterceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestApiModule_ProvideCallSpamReportingApiFactory implements Factory<CallSpamReportingApi> {

    public final RestApiModule module;

    public final Provider<String> baseUrlProvider;

    public final Provider<ApiTokenAuthenticationInterceptor> interceptorProvider;

    public final Provider<RestApiServiceGenerator> generatorProvider;

    public RestApiModule_ProvideCallSpamReportingApiFactory(RestApiModule module,
            dagger.internal.Provider<String> baseUrlProvider, Provider<ApiTokenAuthenticationInterceptor> interceptorProvider,
            Provider<RestApiServiceGenerator> generatorProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.interceptorProvider = interceptorProvider;
        this.generatorProvider = generatorProvider;
    }

    @Override
    public final CallSpamReportingApi get() {
        String baseUrl = baseUrlProvider.get();
        ApiTokenAuthenticationInterceptor interceptor = interceptorProvider.get();
        RestApiServiceGenerator generator = generatorProvider.get();
        // The cast relies on createService returning an object of the interface passed as its
        // first argument; anything else fails here with a ClassCastException.
        CallSpamReportingApi api = (CallSpamReportingApi) generator.createService(CallSpamReportingApi.class, baseUrl, interceptor);
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
