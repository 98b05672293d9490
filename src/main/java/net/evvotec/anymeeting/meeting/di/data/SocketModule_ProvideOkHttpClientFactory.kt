package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import okhttp3.OkHttpClient

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class SocketModule_ProvideOkHttpClientFactory(
  private val module: SocketModule,
  private val okHttpClientProvider: Provider<OkHttpClient>,
) : Factory<OkHttpClient> {
  /** The sockets share the meeting's REST client, with its headers and interceptors. */
  override fun get(): OkHttpClient = okHttpClientProvider.get()
}
