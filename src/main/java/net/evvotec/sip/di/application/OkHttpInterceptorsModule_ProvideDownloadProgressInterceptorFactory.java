/*
 * Builds a DownloadProgressInterceptor around a progress listener taken from the graph. Each get()
 * call pulls the listener afresh and returns a new interceptor, with no logging and no caching.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.utils.http.DownloadProgressInterceptor;
import net.evvotec.sip.utils.http.DownloadProgressResponseBody;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OkHttpInterceptorsModule_ProvideDownloadProgressInterceptorFactory
    implements Factory<DownloadProgressInterceptor> {
  public final OkHttpInterceptorsModule module;

  public final Provider<DownloadProgressResponseBody.DownloadProgressListener> listenerProvider;

  /**
   * The constructor accepts a dagger.internal.Provider but stores it in a javax.inject.Provider
   * field, which compiles because the former is a subtype of the latter.
   */
  public OkHttpInterceptorsModule_ProvideDownloadProgressInterceptorFactory(
      OkHttpInterceptorsModule module,
      dagger.internal.Provider<DownloadProgressResponseBody.DownloadProgressListener> listenerProvider) {
    this.module = module;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public DownloadProgressInterceptor get() {
    DownloadProgressResponseBody.DownloadProgressListener listener = listenerProvider.get();
    return new DownloadProgressInterceptor(listener);
  }
}
