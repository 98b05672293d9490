/*
 * Assembles the ordered list of OkHttp application interceptors from five providers: request
 * headers, REST error handling, ETag caching, analytics and HTTP logging. get() resolves all five
 * first, logs once through diLogger, then returns a fresh mutable ArrayList. Callers may add to or
 * reorder their own copy without affecting later calls.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import net.evvotec.sip.utils.http.ETagCacheRequestInterceptor;
import net.evvotec.sip.utils.http.HttpLoggingInterceptorExt;
import net.evvotec.sip.utils.http.RequestHeadersManageInterceptor;
import net.evvotec.sip.utils.http.RestApiAnalyticsInterceptor;
import net.evvotec.sip.utils.http.RestApiErrorInterceptor;

import okhttp3.Interceptor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory
    implements Factory<List<Interceptor>> {
  public final OkHttpInterceptorsModule module;

  public final Provider<RequestHeadersManageInterceptor> requestHeadersInterceptorProvider;

  public final Provider<RestApiErrorInterceptor> errorInterceptorProvider;

  public final Provider<ETagCacheRequestInterceptor> eTagInterceptorProvider;

  public final Provider<RestApiAnalyticsInterceptor> analyticsInterceptorProvider;

  public final Provider<HttpLoggingInterceptorExt> httpLoggingInterceptorProvider;

  /**
   * The provider types are mixed: only the logging provider arrives as dagger.internal.Provider,
   * and all five are stored as javax.inject.Provider.
   */
  public OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory(
      OkHttpInterceptorsModule module,
      Provider<RequestHeadersManageInterceptor> requestHeadersInterceptorProvider,
      Provider<RestApiErrorInterceptor> errorInterceptorProvider,
      Provider<ETagCacheRequestInterceptor> eTagInterceptorProvider,
      Provider<RestApiAnalyticsInterceptor> analyticsInterceptorProvider,
      dagger.internal.Provider<HttpLoggingInterceptorExt> httpLoggingInterceptorProvider) {
    this.module = module;
    this.requestHeadersInterceptorProvider = requestHeadersInterceptorProvider;
    this.errorInterceptorProvider = errorInterceptorProvider;
    this.eTagInterceptorProvider = eTagInterceptorProvider;
    this.analyticsInterceptorProvider = analyticsInterceptorProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public List<Interceptor> get() {
    // Resolution follows the constructor's parameter order; if any provider throws, no list is
    // built and nothing is logged.
    RequestHeadersManageInterceptor requestHeadersInterceptor = requestHeadersInterceptorProvider.get();
    RestApiErrorInterceptor errorInterceptor = errorInterceptorProvider.get();
    ETagCacheRequestInterceptor eTagInterceptor = eTagInterceptorProvider.get();
    RestApiAnalyticsInterceptor analyticsInterceptor = analyticsInterceptorProvider.get();
    HttpLoggingInterceptorExt httpLoggingInterceptor = httpLoggingInterceptorProvider.get();
    module.diLogger.debug("[OkHttpInterceptorsModule.provideOkHttpInterceptors]", null);
    // Insertion order matters. When a list like this is registered with OkHttp in order, the first
    // interceptor sees the request first and the response last. Headers are therefore set before
    // the error, ETag and analytics steps, and the logging interceptor, added last, sits closest
    // to the network and observes the final request.
    ArrayList<Interceptor> list = new ArrayList<>();
    list.add(requestHeadersInterceptor);
    list.add(errorInterceptor);
    list.add(eTagInterceptor);
    list.add(analyticsInterceptor);
    list.add(httpLoggingInterceptor);
    return list;
  }
}
