/*
 * Supplies the meeting REST client by building the OkHttpClient.Builder from the host app's
 * MeetingDependencies, so the client's settings are the host's.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.anymeeting.meeting.api.MeetingDependencies
import okhttp3.OkHttpClient

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class RestApiModule_ProvideOkHttpClientFactory(
  val module: RestApiModule,
  val dependenciesProvider: Provider<MeetingDependencies>,
) : Factory<OkHttpClient> {
  override fun get(): OkHttpClient {
    val dependencies = dependenciesProvider.get()
    // build() runs on each get(), so every call gives a new client.
    val okHttpClientBuilder = dependencies.okHttpClientBuilder
    return okHttpClientBuilder.build()
  }
}
