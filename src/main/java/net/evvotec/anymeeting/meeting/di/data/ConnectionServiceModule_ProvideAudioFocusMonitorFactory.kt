/*
 * Dagger factory that builds an AudioFocusMonitor from an AudioManager and an
 * AudioManagerCallModeMonitor taken from its providers.
 */
package net.evvotec.anymeeting.meeting.di.data

import android.media.AudioManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.meeting.data.datasource.hardware.call.AudioFocusMonitor
import net.evvotec.anymeeting.meeting.data.datasource.hardware.call.AudioManagerCallModeMonitor

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ConnectionServiceModule_ProvideAudioFocusMonitorFactory(
  val module: ConnectionServiceModule, val audioManagerProvider: Provider<AudioManager>,
  audioModeMonitorProvider: dagger.internal.Provider<AudioManagerCallModeMonitor>,
) : Factory<AudioFocusMonitor> {
  /**
   * The argument's dagger.internal.Provider type must extend javax.inject.Provider for this
   * assignment to compile; get uses only the javax type.
   */
  val audioModeMonitorProvider: Provider<AudioManagerCallModeMonitor> = audioModeMonitorProvider

  /**
   * Nothing is cached: each call makes a new monitor and reads both providers again, so any
   * sharing depends on how those providers scope their values.
   */
  override fun `get`(): AudioFocusMonitor = AudioFocusMonitor(audioManagerProvider.`get`(),
      audioModeMonitorProvider.`get`())
}
