/*
 * Logs the provider call and returns a new HttpLoggingInterceptorExt whose callback is a
 * MultiplexedCallback built from the module itself and the constant 1.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.utils.http.HttpLoggingInterceptorExt;
import net.evvotec.sip.utils.io.MultiplexedCallback;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OkHttpInterceptorsModule_ProvideHttpLoggingInterceptorFactory
    implements Factory<HttpLoggingInterceptorExt> {
  public final OkHttpInterceptorsModule module;

  public OkHttpInterceptorsModule_ProvideHttpLoggingInterceptorFactory(
      OkHttpInterceptorsModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptorExt get() {
    OkHttpInterceptorsModule module = this.module;
    module.diLogger.debug("[OkHttpInterceptorsModule.provideHttpLoggingInterceptor]", null);
    // The module, with its two public loggers, is the first constructor argument, so the callback
    // can reach them; what 1 selects is decided inside MultiplexedCallback.
    return new HttpLoggingInterceptorExt(new MultiplexedCallback(module, 1));
  }
}
