/*
 * Supplies the LoginApi service from the STS base URL and the service generator, and attaches no
 * interceptor. Unlike the other API factories here, it creates the service inside a synchronized
 * block on the generator instance. Concurrent calls that lock the same generator object therefore
 * create services one at a time.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.rx1.LoginApi;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideLoginApiFactory implements Factory<LoginApi> {
    public final RestApiModule module;
    public final Provider<String> stsApiBaseUrlProvider;
    public final Provider<RestApiServiceGenerator> generatorProvider;

    /**
     * The generator provider is declared as a dagger.internal.Provider but stored in a
     * javax.inject.Provider field, which compiles only because the former type is assignable to
     * the latter.
     */
    public RestApiModule_ProvideLoginApiFactory(RestApiModule module, Provider<String> stsApiBaseUrlProvider, dagger.internal.Provider<RestApiServiceGenerator> generatorProvider) {
        this.module = module;
        this.stsApiBaseUrlProvider = stsApiBaseUrlProvider;
        this.generatorProvider = generatorProvider;
    }

    @Override
    public LoginApi get() {
        String baseApiUrl = stsApiBaseUrlProvider.get();
        RestApiServiceGenerator generator = generatorProvider.get();
        Object service;
        // The login service is created without an auth interceptor, under the generator's lock.
        synchronized (generator) {
            service = generator.createService(LoginApi.class, baseApiUrl, null);
        }
        // The cast happens outside the lock; only the createService call itself is guarded.
        LoginApi api = (LoginApi) service;
        // Throws NullPointerException if creation produced null.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
