/*
 * Supplies a RestApiServiceGenerator that pairs a Retrofit builder with a ready OkHttpClient,
 * reading both from their providers on every get(). Each call constructs a new generator object.
 * Sharing one across consumers depends on how this binding is scoped where it is used.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.utils.http.RestApiServiceGenerator;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RestApiModule_ProvideRestApiServiceGeneratorFactory implements Factory<RestApiServiceGenerator> {
  public final RestApiModule module;

  public final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * The client provider is declared as a dagger.internal.Provider and stored in a
   * javax.inject.Provider field, which works because the former is assignable to the latter.
   */
  public RestApiModule_ProvideRestApiServiceGeneratorFactory(RestApiModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      dagger.internal.Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public RestApiServiceGenerator get() {
    Retrofit.Builder retrofitBuilder = retrofitBuilderProvider.get();
    OkHttpClient okHttpClient = okHttpClientProvider.get();
    return new RestApiServiceGenerator(retrofitBuilder, okHttpClient);
  }
}
