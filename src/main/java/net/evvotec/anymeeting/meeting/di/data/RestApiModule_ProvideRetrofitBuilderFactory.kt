/*
 * Supplies an unbuilt Retrofit.Builder that already carries the graph's converter; Retrofit's
 * build() still needs a base URL.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import retrofit2.Converter
import retrofit2.Retrofit

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class RestApiModule_ProvideRetrofitBuilderFactory(
  val module: RestApiModule,
  val converterFactoryProvider: Provider<Converter.Factory>,
) : Factory<Retrofit.Builder> {
  override fun get(): Retrofit.Builder {
    val converterFactory = converterFactoryProvider.get()
    // validateEagerly(false) checks each service method's annotations on its first call, not when
    // the service is created.
    return Retrofit.Builder()
        .addConverterFactory(converterFactory)
        .validateEagerly(false)
  }
}
