/*
 * Supplies ConnectivityManager by asking the injected Context for CONNECTIVITY_SERVICE, the same
 * lookup the audio factory makes with AUDIO_SERVICE.
 */
package net.evvotec.anymeeting.meeting.di.data

import android.content.Context
import android.net.ConnectivityManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class MeetingModule_ProvideConnectivityManagerFactory(
  private val module: MeetingModule,
  private val contextProvider: Provider<Context>,
) : Factory<ConnectivityManager> {
  override fun get(): ConnectivityManager {
    val context = contextProvider.get()
    // The non-null cast makes get() throw rather than return null when getSystemService yields
    // nothing.
    return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
  }
}
