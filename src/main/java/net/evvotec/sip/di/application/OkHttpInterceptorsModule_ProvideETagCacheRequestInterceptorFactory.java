/*
 * Supplies the ETag cache interceptor: get() fetches the global storage, logs the provider call
 * through the module's diLogger, then wraps the storage in a new interceptor. Every call therefore
 * yields a distinct interceptor that shares whatever storage the graph supplies.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.utils.http.ETagCacheRequestInterceptor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OkHttpInterceptorsModule_ProvideETagCacheRequestInterceptorFactory
    implements Factory<ETagCacheRequestInterceptor> {
  public final OkHttpInterceptorsModule module;

  public final Provider<IGlobalStorage> storageProvider;

  public OkHttpInterceptorsModule_ProvideETagCacheRequestInterceptorFactory(
      OkHttpInterceptorsModule module, dagger.internal.Provider<IGlobalStorage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public ETagCacheRequestInterceptor get() {
    // The storage is resolved before the log line, so a failing storage provider throws before
    // anything is logged.
    IGlobalStorage storage = storageProvider.get();
    module.diLogger.debug("[OkHttpInterceptorsModule.provideETagCacheRequestInterceptor]", null);
    return new ETagCacheRequestInterceptor(storage);
  }
}
