/*
 * Turns session state into a stream of publisher on/off decisions and keeps the manager's
 * publisherState in step with them. invoke combines the SIP state, the otherFlow value, the E2EE
 * state and the preview flag through mapPublisherEnabled, and drops null results. For each
 * decision it keeps the current publisher, clears it, or builds a new PeerConnectionPublisher
 * around the given capturer. The result is written with a compare-and-set retry loop.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoCaptureManager
import net.evvotec.anymeeting.janus.data.model.peer.AudioStatus
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.settings.E2eeState
import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationPublisherConnection
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionPublisher

// Returns null while the SIP peer is not yet usable, so no change is emitted.
private fun mapPublisherEnabled(
  sipState: RtcPeerState,
  cameraId: String?,
  e2eeState: E2eeState,
  previewEnabled: Boolean
): Boolean? =
  if (sipState == RtcPeerState.DISPOSED || e2eeState.isKeyMissing || previewEnabled) false
  else if (sipState.isConnected()) cameraId != null || e2eeState.key != null
  else null

internal class PublisherCapturerFlow(
  private val manager: VideoOutManager,
  private val otherFlow: Flow<String?>
) : (IVideoCaptureManager) -> Flow<Boolean> {

  override fun invoke(capturer: IVideoCaptureManager): Flow<Boolean> =
    combine(
      manager.sipState,
      otherFlow,
      manager.e2eeState,
      manager.previewEnabled,
      ::mapPublisherEnabled
    ).filterNotNull().onEach { enabled ->
      while (true) {
        val previous = manager.publisherState.value
        // A true decision with a publisher already present keeps that publisher, so repeated true
        // emissions do not rebuild the connection.
        val newValue = if (enabled && previous != null) previous
        else if (!enabled) null
        else manager.rtcConnectionFactory.run {
          val micMute = manager.micMute
          val capturerConfig = manager.capturerConfig
          PeerConnectionPublisher(
            socketConnection,
            peerFactory,
            ConfigurationPublisherConnection(
              createPluginData(),
              peerFactory.getAttendantInfo(),
              contentType = null
            ),
            if (peerFactory.isConnected()) {
              // Audio status follows micMute only while peerFactory reports connected; otherwise
              // the publisher gets a single DISABLED status.
              micMute.map { muted -> if (muted) AudioStatus.MUTED else AudioStatus.UNMUTED }
            } else {
              flowOf(AudioStatus.DISABLED)
            },
            capturerConfig,
            capturer
          )
        }
        // If another writer changed publisherState between the read and this write, the loop reads
        // the value again and decides again.
        if (manager.publisherState.compareAndSet(previous, newValue)) break
      }
    }
}
