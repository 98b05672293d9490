package net.evvotec.anymeeting.janus.data.datasource.webrtc

import kotlinx.coroutines.flow.SharedFlow

import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeer
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.CameraCapturerManager
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.ScreenShareCapturerManager
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.node.event.NodeEventInitialPayload
import net.evvotec.anymeeting.janus.data.model.peer.AttendantInfo
import net.evvotec.anymeeting.janus.data.model.peer.AudioStatus
import net.evvotec.anymeeting.janus.data.model.peer.SipInfo
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo
import net.evvotec.anymeeting.janus.data.model.settings.WebRtcConfiguration
import net.evvotec.logger.AppLogger

/**
 * The setters store state on the factory, separate from the peers it creates.
 */
interface IRtcPeerFactory {
    fun setWebRtcConfiguration(config: WebRtcConfiguration)
    fun buildUrl(sessionId: String, auth: String): String
    fun setDisplayName(nickname: String?)
    fun setVideoCodec(codec: VideoCodecType)
    fun createRtcPeer(logger: AppLogger, isVideo: Boolean): RtcPeer
    /**
     * This takes its capture manager per call, while setVideoCaptureManager stores one on the
     * factory.
     */
    fun createRtcPeerWithCapture(
        logger: AppLogger,
        arguments: AudioStatus,
        captureManager: IVideoCaptureManager
    ): RtcPeer
    fun createAudioOnlyPeer(logger: AppLogger, arguments: AudioStatus): RtcPeer
    fun setVideoCaptureManager(captureManager: IVideoCaptureManager)
    fun createScreenSharePeer(logger: AppLogger): RtcPeer
    fun stopCapture()
    fun clearPeers()
    fun release()
    fun onNodeInitialized(
        handleId: Long,
        connectionInfo: NodeConnectionInfo,
        payload: NodeEventInitialPayload
    )
    val peerEvents: SharedFlow<*>
    val isConnected: Boolean
    val sessionHandle: Long?
    val pluginHandle: Long?
    val attendantInfo: AttendantInfo?
    val webRtcConfiguration: WebRtcConfiguration
    val sipInfo: SipInfo?
    val screenShareCapturerManager: ScreenShareCapturerManager
    val cameraCapturerManager: CameraCapturerManager
    /**
     * Nullable: callers must handle the case where no node connection values are set.
     */
    val sessionId: String?
    val nodeUrl: String?
    val authToken: String?
    val iceServerUrl: String?
    val userAgent: String
}
