/*
 * Builds, from the node's initial payload and the login info, the settings that every peer
 * connection of one session reads. These are a peer connection factory, the ICE configuration, the
 * attendant identity and the SIP names. Everything is fixed when the object is constructed except
 * codecType, which only setCodec changes afterwards.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc

import am.webrtc.EglBase
import am.webrtc.PeerConnection
import am.webrtc.PeerConnectionFactory
import android.content.Context
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.codec.MixedDecoderFactory
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.codec.MixedEncoderFactory
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.node.event.NodeEventInitialPayload
import net.evvotec.anymeeting.janus.data.model.peer.AttendantInfo
import net.evvotec.anymeeting.janus.data.model.peer.SipInfo
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo
import net.evvotec.anymeeting.janus.data.model.settings.WebRtcConfiguration

/**
 * What the peers of one meeting session share: the gateway session, the meeting key, the ICE
 * servers of the initial payload and the attendee as the node knows it; the video room is the
 * conference of the payload, entered with the room pin.
 */
internal class RtcPeerConfig(
    val sessionHandle: Long,
    val frameKey: String?,
    val webRtcConfiguration: WebRtcConfiguration,
    context: Context,
    eglContext: EglBase.Context,
    clientName: String,
    nodeConnectionInfo: NodeConnectionInfo,
    payload: NodeEventInitialPayload
) {
    /**
     * One factory per config, so every peer connection made from it shares the encoder and decoder
     * factories built over eglContext.
     */
    val factory: PeerConnectionFactory = PeerConnectionFactory.builder()
        .setVideoEncoderFactory(MixedEncoderFactory(eglContext))
        .setVideoDecoderFactory(MixedDecoderFactory(eglContext))
        .createPeerConnectionFactory()

    /**
     * Each payload ICE server becomes an IceServer with a single URL; a missing username or
     * credential is passed as an empty string, not null.
     */
    val rtcConfiguration = PeerConnection.RTCConfiguration(
        payload.iceServers.map { PeerConnection.IceServer(listOf(it.url), it.username.orEmpty(), it.credential.orEmpty()) }
    ).apply {
        // RELAY limits ICE to TURN relay candidates; ALL also allows host and server-reflexive
        // ones.
        iceTransportsType =
            if (webRtcConfiguration.iceTransportsRelay) PeerConnection.IceTransportsType.RELAY else PeerConnection.IceTransportsType.ALL
        enableDscp = webRtcConfiguration.enableDSCP
        // Unified plan is set whatever the configuration holds; sdpSemantics below only reads it
        // back.
        sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
    }

    val sdpSemantics: PeerConnection.SdpSemantics get() = rtcConfiguration.sdpSemantics

    /**
     * Only the first server's URL is kept; null when the payload lists no ICE servers.
     */
    val iceServerUrl: String? = payload.iceServers.firstOrNull()?.url

    val authToken: String = nodeConnectionInfo.attendantLoginInfo.token

    val attendantId: Long = nodeConnectionInfo.attendantLoginInfo.attendantId

    /**
     * joinTime is the moment this config is constructed, not when any peer connects.
     */
    val attendantInfo = with(nodeConnectionInfo.attendantLoginInfo) {
        AttendantInfo(
            isHost = nodeConnectionInfo.isHost,
            sessionId = sessionHandle,
            joinTime = System.currentTimeMillis(),
            userEmail = email,
            displayName = attendantName,
            feedId = payload.phoneInfo.conferenceUUID,
            userId = payload.sfuPayload?.videoRoomPin
        )
    }

    /**
     * Both names come from the same phone conference user ID; for ID 42 they are "42" and
     * "42-screenshare".
     */
    val sipInfo = SipInfo(
        sipUserName = "${payload.phoneInfo.phoneConferenceUserID}",
        sipUserNameScreenShare = "${payload.phoneInfo.phoneConferenceUserID}-screenshare",
        sipUri = payload.phoneInfo.sipURI
    )

    /**
     * Falls back to defaultCodec when the payload has no SFU part or that part names no codec.
     */
    var codecType: VideoCodecType = payload.sfuPayload?.videoCodec ?: VideoCodecType.defaultCodec
        private set

    fun setCodec(type: VideoCodecType) {
        codecType = type
    }
}
