/*
 * Builds, for each capturer, a flow that decides whether a publisher connection should exist and
 * replaces it when the projection changes. Publishing is enabled only when sessionStarted is true
 * and contentState reports a source; the projection is carried alongside. Each emission updates
 * primaryStatus atomically. captureState remembers the last projection that was used, so only a
 * different non-null projection triggers a new connection.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.models.MediaProjectionData
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoCaptureManager

/**
 * Maps a capturer to a flow of (publishing enabled, projection). Collecting it keeps primaryStatus
 * in step with that pair.
 */
internal class PublisherCapturerMapper(
    private val manager: ScreenShareOutManager
) : (IVideoCaptureManager) -> Flow<Pair<Boolean, MediaProjectionData?>> {
    override fun invoke(capturer: IVideoCaptureManager): Flow<Pair<Boolean, MediaProjectionData?>> {
        val sessionStarted = manager.sessionStarted
        return combine(
            sessionStarted,
            manager.contentState,
            manager.mediaProjection
        ) { enabled, capturerConfig, state ->
            (enabled && capturerConfig?.hasSource() == true) to state
        }.onEach { (enabled, state) ->
            val captureState = manager.captureState
            // A new projection forces a fresh publisher connection while enabled
            val hasSourceChanged = state != null && state != captureState.value
            manager.primaryStatus.update { publisher ->
                if (enabled && hasSourceChanged) {
                    // The projection is recorded here, so later emissions carrying the same
                    // projection fall through to the branches below and keep the current
                    // publisher.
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
                    // Disabling clears primaryStatus but leaves captureState holding the last
                    // projection. When publishing is enabled again with that same projection, the
                    // publisher == null branch builds a new connection.
                    null
                }
            }
        }
    }
}
