/*
 * Dagger factory that builds an AudioStreamManager from the AudioManager, the AudioFocusMonitor
 * and the ICallsMonitor providers.
 */
package net.evvotec.anymeeting.meeting.di.data

import android.media.AudioManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.meeting.data.datasource.hardware.AudioStreamManager
import net.evvotec.anymeeting.meeting.data.datasource.hardware.call.AudioFocusMonitor
import net.evvotec.anymeeting.meeting.data.datasource.hardware.call.ICallsMonitor

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ConnectionServiceModule_ProvideAudioStreamManagerFactory(
  val module: ConnectionServiceModule, val audioManagerProvider: Provider<AudioManager>,
  val audioFocusMonitorProvider: Provider<AudioFocusMonitor>,
  val callsMonitorProvider: Provider<ICallsMonitor>,
) : Factory<AudioStreamManager> {
  /**
   * Arguments go in constructor order: the audio manager, the focus monitor, then the calls
   * monitor. Each call creates a new manager and asks all three providers again.
   */
  override fun `get`(): AudioStreamManager = AudioStreamManager(audioManagerProvider.`get`(),
      audioFocusMonitorProvider.`get`(), callsMonitorProvider.`get`())
}
