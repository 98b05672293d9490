/*
 * Declares what a manager of outgoing video offers on top of IMediaConnectionsManager: camera
 * choice, a video filter, stopping, and pausing with a reason. Flows and state holders report
 * video, preview, frames, status and enablement.
 */
package net.evvotec.anymeeting.janus.features.media.video

import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoCaptureManager
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.janus.features.IMediaConnectionsManager

interface IVideoOutManager : IMediaConnectionsManager {
    fun setCamera(cameraId: String?, camera2Enabled: Boolean?)
    val videoState: Flow<VideoConnectionInfo?>
    val previewEnabled: Flow<Boolean>
    /**
     * Exposed as a MutableStateFlow, so any holder of this interface can replace the capture
     * manager value, not just observe it.
     */
    val filterState: MutableStateFlow<IVideoCaptureManager?>
    val transformedFrames: Flow<RtcPeerState>
    /**
     * Typed with a star projection, like latestFrames, so collectors receive elements only as Any?
     * and must cast them.
     */
    val outgoingFlow: Flow<*>
    val frameFlow: Flow<Boolean>
    val latestFrames: Flow<*>
    val statusState: StateFlow<String?>
    val enabledState: StateFlow<Boolean?>
    val filter: StateFlow<VideoFilter?>
    fun setFilter(filter: VideoFilter)
    fun stopVideo()

    fun setPaused(paused: Boolean, reason: PauseReason)
}
