/*
 * Dagger factory that wraps the provided AudioManager in a new AudioManagerCallModeMonitor.
 */
package net.evvotec.anymeeting.meeting.di.data

import android.media.AudioManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.meeting.data.datasource.hardware.call.AudioManagerCallModeMonitor

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ConnectionServiceModule_ProvideAudioManagerCallModeMonitorFactory(
  val module: ConnectionServiceModule,
  audioManagerProvider: dagger.internal.Provider<AudioManager>,
) : Factory<AudioManagerCallModeMonitor> {
  /**
   * Keeps the dagger.internal.Provider argument under its javax.inject.Provider supertype.
   */
  val audioManagerProvider: Provider<AudioManager> = audioManagerProvider

  /**
   * Builds a new monitor on every call; its AudioManager comes from whatever the provider returns
   * at that moment.
   */
  override fun `get`(): AudioManagerCallModeMonitor =
      AudioManagerCallModeMonitor(audioManagerProvider.`get`())
}
