/*
 * Supplies a SplunkApi service from the injected generator. The base URL is fixed in code instead
 * of injected. A new SplunkAuthInterceptor is built on every get() call instead of being injected.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.log.SplunkApi;
import net.evvotec.sip.data.datasource.rest.apis.log.SplunkAuthInterceptor;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideSplunkApiFactory implements Factory<SplunkApi> {
    public final RestApiModule module;
    public final Provider<RestApiServiceGenerator> generatorProvider;

    public RestApiModule_ProvideSplunkApiFactory(RestApiModule module, Provider<RestApiServiceGenerator> generatorProvider) {
        this.module = module;
        this.generatorProvider = generatorProvider;
    }

    @Override
    public SplunkApi get() {
        RestApiServiceGenerator generator = generatorProvider.get();
        // The interceptor is created fresh per call, so no interceptor state carries over between
        // SplunkApi instances made by this factory.
        SplunkApi api = (SplunkApi) generator.createService(SplunkApi.class, RestApiModule.baseUrl("https://logs.example"),
                new SplunkAuthInterceptor());
        // Throws NullPointerException if the generator returned null.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
