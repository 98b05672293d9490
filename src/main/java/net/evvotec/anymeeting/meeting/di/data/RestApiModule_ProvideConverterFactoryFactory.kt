/*
 * Supplies the Retrofit converter by wrapping the graph's Gson in GsonConverterFactory, so request
 * and response bodies follow that Gson, such as the @SerializedName keys of the meeting service's
 * data classes.
 */
package net.evvotec.anymeeting.meeting.di.data

import com.google.gson.Gson
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class RestApiModule_ProvideConverterFactoryFactory(
  val module: RestApiModule,
  val gsonProvider: Provider<Gson>,
) : Factory<Converter.Factory> {
  override fun get(): Converter.Factory {
    val gson = gsonProvider.get()
    return GsonConverterFactory.create(gson)
  }
}
