/*
 * Provides the CasApi binding by a route distinct from the token-authenticated APIs: get() takes
 * an OkHttpClient.Builder, a RestApiServiceGenerator and a DownloadProgressInterceptor, wraps the
 * interceptor in a list and hands the builder, the CasApi interface and that list to
 * createServiceWithInterceptors. No base URL string or ApiTokenAuthenticationInterceptor is
 * supplied by this factory.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.ArrayList;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.cas.rx1.CasApi;
import net.evvotec.sip.utils.http.DownloadProgressInterceptor;
import net.evvotec.sip.utils.http.RestApiServiceGenerator;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestApiModule_ProvideCasApiFactory implements Factory<CasApi> {
    public final RestApiModule module;
    public final Provider<OkHttpClient.Builder> builderProvider;
    public final Provider<RestApiServiceGenerator> generatorProvider;
    public final Provider<DownloadProgressInterceptor> downloadInterceptorProvider;

    /**
     * The builder source is typed as HttpClientModule_ProvideCleanOkHttpClientBuilderFactory
     * rather than a plain Provider, so this binding is fixed to that builder factory; pointing it
     * at another builder means changing this signature.
     */
    public RestApiModule_ProvideCasApiFactory(RestApiModule module,
            HttpClientModule_ProvideCleanOkHttpClientBuilderFactory builderProvider,
            dagger.internal.Provider<RestApiServiceGenerator> generatorProvider,
            dagger.internal.Provider<DownloadProgressInterceptor> downloadInterceptorProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
        this.generatorProvider = generatorProvider;
        this.downloadInterceptorProvider = downloadInterceptorProvider;
    }

    @Override
    public final CasApi get() {
        OkHttpClient.Builder builder = builderProvider.get();
        RestApiServiceGenerator generator = generatorProvider.get();
        DownloadProgressInterceptor downloadInterceptor = downloadInterceptorProvider.get();
        // The list holds only the download-progress interceptor. Whatever createServiceWithInterceptors
        // adds comes on top of this one entry.
        ArrayList interceptors = new ArrayList<>();
        interceptors.add(downloadInterceptor);
        // The third argument is null. createServiceWithInterceptors accepts null there for this
        // binding to resolve.
        CasApi api = (CasApi) generator.createServiceWithInterceptors(builder, CasApi.class, null, interceptors);
        // A null result from createServiceWithInterceptors is rejected here with a
        // NullPointerException before it can reach any injection site.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
