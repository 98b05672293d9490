/*
 * Supplies the RestApiServiceGenerator, handing it the Retrofit.Builder, still unbuilt, and the
 * OkHttpClient from their providers.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.common.data.rest.RestApiServiceGenerator
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class RestApiModule_ProvideRestApiServiceGeneratorFactory(
  val module: RestApiModule,
  val retrofitBuilderProvider: Provider<Retrofit.Builder>,
  val okHttpClientProvider: dagger.internal.Provider<OkHttpClient>,
) : Factory<RestApiServiceGenerator> {
  /**
   * A new generator is made on every call, holding whatever builder and client the providers give
   * at that moment.
   */
  override fun get(): RestApiServiceGenerator {
    val retrofitBuilder = retrofitBuilderProvider.get()
    val okHttpClient = okHttpClientProvider.get()
    return RestApiServiceGenerator(retrofitBuilder, okHttpClient)
  }
}
