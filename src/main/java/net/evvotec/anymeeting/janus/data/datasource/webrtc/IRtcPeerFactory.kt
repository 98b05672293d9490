/*
 * Describes a factory that builds RtcPeer instances and exposes the settings they are made from:
 * WebRTC configuration, display name, video codec, capture managers and the session data given
 * when a node is initialized. It makes plain, capture-backed, audio-only and screen-share peers.
 * clearPeers, stopCapture and release tear things down. Getters then read back the session handle,
 * user, node URL, auth token, ICE server and user agent.
 */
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

interface IRtcPeerFactory {
    fun setWebRtcConfiguration(configuration: WebRtcConfiguration)
    fun buildUrl(password: String?, salt: String?): String?
    fun setDisplayName(displayName: String?)
    fun setVideoCodec(type: VideoCodecType)
    /**
     * isScreensharing selects the kind of peer. The return type is the concrete RtcPeer, not
     * IRtcPeer.
     */
    fun createRtcPeer(logger: AppLogger, isScreensharing: Boolean): RtcPeer
    fun createRtcPeerWithCapture(
        logger: AppLogger,
        micStatus: AudioStatus,
        captureManager: IVideoCaptureManager
    ): RtcPeer
    fun createAudioOnlyPeer(logger: AppLogger, micStatus: AudioStatus): RtcPeer
    fun setVideoCaptureManager(captureManager: IVideoCaptureManager)
    fun createScreenSharePeer(logger: AppLogger): RtcPeer
    fun stopCapture()
    fun clearPeers()
    fun release()
    /**
     * Takes the session handle, node connection info and initial payload in one call. The getters
     * getSessionHandle, getJoinTime and getCurrentUserId return Long?, so callers must allow null.
     */
    fun onNodeInitialized(
        sessionHandle: Long,
        nodeUrl: NodeConnectionInfo,
        payload: NodeEventInitialPayload
    )
    fun getPeerEvents(): SharedFlow<*>
    fun isConnected(): Boolean
    fun getSessionHandle(): Long?
    fun getJoinTime(): Long?
    fun getCurrentUserId(): Long?
    fun getAttendantInfo(): AttendantInfo
    fun getWebRtcConfiguration(): WebRtcConfiguration
    fun getSipInfo(): SipInfo
    fun getScreenShareCapturerManager(): ScreenShareCapturerManager
    fun getCameraCapturerManager(): CameraCapturerManager
    fun getSessionId(): String
    fun getNodeUrl(): String?
    fun getAuthToken(): String
    fun getIceServerUrl(): String?
    fun getUserAgent(): String?
}
