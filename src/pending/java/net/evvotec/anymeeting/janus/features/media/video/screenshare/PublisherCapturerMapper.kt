package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoCaptureManager

/**
 * Maps a capturer to a flow of (publishing enabled, source id). Collecting it keeps primaryStatus
 * in step with that pair.
 */
class PublisherCapturerMapper(
    private val manager: ScreenShareOutManager
) : (IVideoCaptureManager) -> Flow<Pair<Boolean, String?>> {
    override fun invoke(capturer: IVideoCaptureManager): Flow<Pair<Boolean, String?>> {
        val sessionStarted = manager.sessionStarted
        // Publishing counts as enabled only after the session starts and the content has a source.
        // A null content config counts as no source.
        return combine(
            sessionStarted,
            manager.contentState,
            manager.socketConnection.sourceId
        ) { enabled, capturerConfig, state ->
            (enabled && capturerConfig?.hasSource() == true) to state
        }.onEach { (enabled, state) ->
            val captureState = manager.captureState
            // A new source id forces a fresh publisher connection while enabled
            val hasSourceChanged = state != null && state != captureState.value
            // A new source rebuilds the publisher, an existing one is kept, and a missing one is
            // created. When disabled, the publisher becomes null.
            manager.primaryStatus.update { publisher ->
                if (enabled && hasSourceChanged) {
                    captureState.value = state
                    manager.rtcConnectionFactory.createPublisherConnection(
                        manager.contentState,
                        capturer
                    )
                } else if (enabled && publisher == null) {
                    manager.rtcConnectionFactory.createPublisherConnection(
                        manager.contentState,
                        capturer
                    )
                } else if (enabled) {
                    publisher
                } else {
                    null
                }
            }
        }
    }
}
