/*
 * Takes no dependencies: each get() logs through the module's diLogger and returns a new
 * RequestHeadersManageInterceptor. Every consumer, the interceptor list included, gets its own
 * instance unless the graph scopes the binding.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.utils.http.RequestHeadersManageInterceptor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OkHttpInterceptorsModule_ProvideRequestHeadersManageInterceptorFactory
    implements Factory<RequestHeadersManageInterceptor> {
  public final OkHttpInterceptorsModule module;

  public OkHttpInterceptorsModule_ProvideRequestHeadersManageInterceptorFactory(
      OkHttpInterceptorsModule module) {
    this.module = module;
  }

  @Override
  public RequestHeadersManageInterceptor get() {
    module.diLogger.debug("[OkHttpInterceptorsModule.provideRequestHeadersManageInterceptor]", null);
    return new RequestHeadersManageInterceptor();
  }
}
