/*
 * Supplies the platform AudioManager by asking the injected Context for AUDIO_SERVICE on each
 * get(). The non-null cast throws instead of returning null if getSystemService yields nothing.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import android.content.Context
import android.media.AudioManager
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ConnectionServiceModule_ProvideAudioManagerFactory(
  private val module: ConnectionServiceModule,
  private val contextProvider: Provider<Context>,
) : Factory<AudioManager> {
  override fun get(): AudioManager = contextProvider.get().getSystemService(Context.AUDIO_SERVICE) as AudioManager
}
