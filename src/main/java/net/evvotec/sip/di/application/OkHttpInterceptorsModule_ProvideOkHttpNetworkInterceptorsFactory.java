/*
 * Supplies the network-level interceptor list, which is always empty: get() logs the call and
 * returns Collections.emptyList().
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory
    implements Factory<List<Interceptor>> {
  public final OkHttpInterceptorsModule module;

  public OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory(
      OkHttpInterceptorsModule module) {
    this.module = module;
  }

  @Override
  public List<Interceptor> get() {
    module.diLogger.debug("[OkHttpInterceptorsModule.provideOkHttpNetworkInterceptors]", null);
    // The shared empty list is immutable, so a caller that tries to add to it gets
    // UnsupportedOperationException; the null check that follows can never fail here.
    List<Interceptor> list = Collections.emptyList();
    Preconditions.checkNotNullFromProvides(list);
    return list;
  }
}
