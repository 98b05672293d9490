/*
 * Builds WebRTC peers for a meeting node and answers queries about the node session.
 * onNodeInitialized must run first. It packs the session handle, the value last passed to
 * setDisplayName, the held WebRtcConfiguration and the node payload into one RtcPeerConfig, and
 * publishes that config's codec on codecTypeFlow. Every peer-creating method goes through
 * newRtcPeer, which gives each RtcPeer the config's factory, frame key and RTC configuration plus
 * a fresh RtcPeerObserver. The method then adds tracks or transceivers for the requested mode.
 * buildUrl stands apart and derives a string from a password and salt with Argon2id.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc

import am.webrtc.AudioTrack
import am.webrtc.DataChannel
import am.webrtc.EglBase
import am.webrtc.MediaConstraints
import am.webrtc.PeerConnection
import android.content.Context
import com.lambdapioneer.argon2kt.Argon2Kt
import com.lambdapioneer.argon2kt.Argon2Mode
import com.lambdapioneer.argon2kt.Argon2Version
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.CameraCapturerManager
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.ScreenShareCapturerManager
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoCaptureManager
import net.evvotec.anymeeting.janus.data.model.errors.RtcPeerException
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.node.event.NodeEventInitialPayload
import net.evvotec.anymeeting.janus.data.model.peer.AttendantInfo
import net.evvotec.anymeeting.janus.data.model.peer.AudioStatus
import net.evvotec.anymeeting.janus.data.model.peer.SipInfo
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo
import net.evvotec.anymeeting.janus.data.model.settings.WebRtcConfiguration
import net.evvotec.logger.AppLogger

class RtcPeerFactory(
    private val context: Context,
    private val eglContext: EglBase.Context,
    private val clientName: String
) : IRtcPeerFactory {

    /**
     * Null until onNodeInitialized. Before then, accessors built on getPeerConfig throw
     * IllegalStateException, the nullable accessors return null, and newRtcPeer throws
     * RtcPeerException.
     */
    private var peerConfig: RtcPeerConfig? = null
    /**
     * Only getSessionId increments it, and nothing resets it, so ids keep counting across node
     * reinitialisations.
     */
    private var connectionCounter: Int = 0
    /**
     * Holds the value from setDisplayName. onNodeInitialized reads it into the peer config, and
     * isConnected tests it for null.
     */
    private val sessionIdFlow = MutableStateFlow<String?>(null)
    /**
     * setWebRtcConfiguration replaces it and release mutates it in place. These positional flags
     * are used if nothing is set before onNodeInitialized.
     */
    private var webRtcConfig = WebRtcConfiguration(true, false, false, true)
    /**
     * Starts at the default codec and changes only when onNodeInitialized publishes the config's
     * codec. As a StateFlow it replays the current value to each new collector and skips equal
     * successive values.
     */
    private val codecTypeFlow = MutableStateFlow(VideoCodecType.defaultCodec)

    override fun getPeerEvents(): SharedFlow<VideoCodecType> = codecTypeFlow

    override fun createScreenSharePeer(logger: AppLogger): RtcPeer {
        return newRtcPeer(logger)
    }

    override fun release() {
        webRtcConfig.iceTransportsRelay = true
        // Without a peer config only the flag above changes. With one, its RTC configuration gets
        // RELAY when the config's relay flag is set and NOHOST otherwise, and the DSCP setting is
        // copied across.
        peerConfig?.let { config ->
            val iceTransportsType = if (config.webRtcConfiguration.iceTransportsRelay) {
                PeerConnection.IceTransportsType.RELAY
            } else {
                PeerConnection.IceTransportsType.NOHOST
            }
            config.rtcConfiguration.iceTransportsType = iceTransportsType
            config.rtcConfiguration.enableDscp = config.webRtcConfiguration.enableDSCP
        }
    }

    override fun clearPeers() {
    }

    override fun getSessionId(): String {
        // The counter increments after it is read, so successive calls give PC.<url>-0, PC.<url>-1
        // and so on. With no config the string template prints null, as in PC.null-0.
        return "PC.${peerConfig?.iceServerUrl}-${connectionCounter++}"
    }

    override fun isConnected(): Boolean = sessionIdFlow.value != null

    override fun getAuthToken(): String {
        // Throws IllegalStateException if onNodeInitialized has not run; getSipInfo and
        // getAttendantInfo behave the same.
        return getPeerConfig().authToken
    }

    override fun getSipInfo(): SipInfo {
        return getPeerConfig().sipInfo
    }

    override fun getJoinTime(): Long? {
        return peerConfig?.attendantInfo?.joinTime
    }

    override fun getCurrentUserId(): Long? = peerConfig?.attendantId

    override fun getWebRtcConfiguration(): WebRtcConfiguration = webRtcConfig

    override fun getIceServerUrl(): String? {
        return peerConfig?.iceServerUrl
    }

    override fun getSessionHandle(): Long? {
        return peerConfig?.sessionHandle
    }

    override fun getNodeUrl(): String? {
        return peerConfig?.sdpSemantics?.name
    }

    override fun getAttendantInfo(): AttendantInfo {
        return getPeerConfig().attendantInfo
    }

    override fun getUserAgent(): String? {
        return peerConfig?.let { config ->
            val iceTransportsType = if (config.webRtcConfiguration.iceTransportsRelay) {
                PeerConnection.IceTransportsType.RELAY
            } else {
                PeerConnection.IceTransportsType.NOHOST
            }
            // This return leaves getUserAgent itself, not just the let block, and gives the enum
            // name RELAY or NOHOST. Null comes only when there is no config.
            return iceTransportsType.name
        }
    }

    override fun setDisplayName(displayName: String?) {
        sessionIdFlow.value = displayName
    }

    override fun onNodeInitialized(
        sessionHandle: Long,
        nodeUrl: NodeConnectionInfo,
        payload: NodeEventInitialPayload
    ) {
        // Values are read at this moment, so setDisplayName and setWebRtcConfiguration must be
        // called before this to reach the new config. A second call replaces the config, and peers
        // built earlier keep the references they were given.
        val config = RtcPeerConfig(
            sessionHandle,
            sessionIdFlow.value,
            webRtcConfig,
            context,
            eglContext,
            clientName,
            nodeUrl,
            payload
        )
        codecTypeFlow.value = config.codecType
        peerConfig = config
    }

    override fun setWebRtcConfiguration(configuration: WebRtcConfiguration) {
        webRtcConfig = configuration
    }

    private fun getPeerConfig(): RtcPeerConfig {
        // error() throws IllegalStateException carrying this message.
        return peerConfig ?: error("Peer config not initialised")
    }

    override fun setVideoCodec(type: VideoCodecType) {
        // Does nothing before onNodeInitialized, and codecTypeFlow is not updated here.
        peerConfig?.setCodec(type)
    }

    override fun stopCapture() {
    }

    override fun createRtcPeer(logger: AppLogger, isScreensharing: Boolean): RtcPeer {
        return newRtcPeer(logger).apply {
            if (isScreensharing) {
                // Only screen-sharing peers get a locally created data channel, labelled with the
                // logger category. If the peer has no connection, the wrapper is never set.
                peerConnection?.createDataChannel(logger.category, DataChannel.Init())?.let { channel ->
                    localDataChannel.value = RtcDataChannelWrapper(logger, channel)
                }
            }
        }
    }

    override fun setVideoCaptureManager(captureManager: IVideoCaptureManager) {
        // Both when blocks accept only the two concrete capturer types. Any other
        // IVideoCaptureManager returns without effect.
        val videoSource = when (captureManager) {
            is CameraCapturerManager -> captureManager.videoSource
            is ScreenShareCapturerManager -> captureManager.videoSource
            else -> return
        }
        val videoProxy = when (captureManager) {
            is CameraCapturerManager -> captureManager.videoProxy
            is ScreenShareCapturerManager -> captureManager.videoProxy
            else -> return
        }
        // With a config, the new track forwards frames from the manager's video source to its
        // proxy sink. Without a config nothing happens.
        peerConfig?.factory?.run {
            val videoTrack = createVideoTrack("Stub", videoSource)
            videoTrack.addSink(videoProxy)
        }
    }

    override fun createAudioOnlyPeer(logger: AppLogger, micStatus: AudioStatus): RtcPeer {
        val rtcPeer = newRtcPeer(logger)
        rtcPeer.apply {
            val factory = factory

            // A muted but audible mic still gets a track, which is added disabled. A status that
            // is not audible adds no audio track at all.
            if (micStatus.isAudible()) {
                val enableMic = micStatus.isUnmuted()
                val audioSource = factory.createAudioSource(MediaConstraints())
                val audioTrack = factory.createAudioTrack("AUDIO_SIP", audioSource)
                setTrackEnabledSafely(audioTrack, enableMic)
                peerConnection?.addTrack(audioTrack)
            }

            // FAKE VideoTrack
            val videoSource = factory.createVideoSource(false)
            // A disabled video track on its own non-screencast source is added as a transceiver
            // whatever the mic status. So whenever the peer has a connection, it offers a video
            // section even without a camera.
            val videoTrack = factory.createVideoTrack("Video_fake_for_recorder", videoSource)
            setTrackEnabledSafely(videoTrack, false)
            peerConnection?.addTransceiver(
                videoTrack,
                RtcPeer.createTransceiverInit(null)
            )

        }
        return rtcPeer
    }

    override fun createRtcPeerWithCapture(
        logger: AppLogger,
        micStatus: AudioStatus,
        captureManager: IVideoCaptureManager
    ): RtcPeer {
        return newRtcPeer(logger).apply {
            // Inside run, this is the factory, so this@apply is needed to reach the RtcPeer's own
            // fields. An unqualified captureManager means the parameter.
            factory.run {
                if (micStatus.isAudible()) {
                    val enableMic = micStatus.isUnmuted()
                    val audioSource = createAudioSource(MediaConstraints())
                    val audioTrack: AudioTrack = createAudioTrack("AUDIO_0", audioSource)
                    setTrackEnabledSafely(audioTrack, enableMic)
                    // The audio transceiver is stored, and gets a frame encryptor, only if the
                    // connection returns one. A null connection leaves audioTransceiver null.
                    val transceiver = peerConnection?.addTransceiver(
                        audioTrack,
                        RtcPeer.createTransceiverInit(null)
                    )
                    audioTransceiver = transceiver
                    if (transceiver != null) {
                        attachFrameEncryptor(transceiver)
                    }
                }

                // Must be stored before the video branches, which read the source and proxy
                // through the peer's field rather than the parameter.
                this@apply.captureManager = captureManager

                // Screen sharing adds the track with default transceiver settings. The camera
                // branch passes an init built from the publisher config's codec, which may be
                // null.
                if (captureManager is ScreenShareCapturerManager) {
                    val videoTrack = createVideoTrack(
                        UUID.randomUUID().toString(),
                        RtcPeer.sourceOf(this@apply.captureManager)
                    )
                    // Video tracks start disabled in both branches, and each gets a random UUID as
                    // its id so track ids differ between peers.
                    setTrackEnabledSafely(videoTrack, false)
                    videoTrack.addSink(RtcPeer.proxyOf(this@apply.captureManager))

                    videoTransceiver = peerConnection?.addTransceiver(videoTrack)?.also { transceiver ->
                        attachFrameEncryptor(transceiver)
                    }
                } else {
                    val videoTrack = createVideoTrack(
                        UUID.randomUUID().toString(),
                        RtcPeer.sourceOf(this@apply.captureManager)
                    ).also { videoTrack ->
                        setTrackEnabledSafely(videoTrack, false)
                        videoTrack.addSink(RtcPeer.proxyOf(this@apply.captureManager))
                    }
                    val codec = this@apply.captureManager
                        ?.publisherConfig
                        ?.codec
                    val transceiverInit = RtcPeer.createTransceiverInit(codec)

                    videoTransceiver = peerConnection?.addTransceiver(videoTrack, transceiverInit)?.also { transceiver ->
                        attachFrameEncryptor(transceiver)
                    }
                }
            }
        }
    }

    private fun newRtcPeer(logger: AppLogger): RtcPeer {
        // Fails with PEER_INIT_FAILED before onNodeInitialized. Each peer gets its own observer on
        // the given logger but shares the config's factory, frame key and RTC configuration object
        // with every other peer built from this config.
        return (peerConfig ?: throw RtcPeerException(
            RtcPeerException.ErrorType.PEER_INIT_FAILED,
            "Failed to create sip"
        )).let { config ->
            RtcPeer(
                logger = logger,
                factory = config.factory,
                frameKey = config.frameKey,
                observer = RtcPeerObserver(logger),
                rtcConfiguration = config.rtcConfiguration
            )
        }
    }

    override fun getCameraCapturerManager(): CameraCapturerManager {
        val factory = getPeerConfig().factory
        // Each call builds a new manager around a new non-screencast video source from the
        // config's factory.
        return CameraCapturerManager(
            context = context,
            eglContext = eglContext,
            videoSource = factory.createVideoSource(false)
        )
    }

    override fun getScreenShareCapturerManager(): ScreenShareCapturerManager {
        val factory = getPeerConfig().factory
        // The true flag marks this source as a screencast, unlike the camera source.
        return ScreenShareCapturerManager(
            context = context,
            eglContext = eglContext,
            videoSource = factory.createVideoSource(true)
        )
    }

    /**
     * Returns null if either input is null, with salt checked first. Otherwise returns the 24-byte
     * hash decoded as US-ASCII.
     */
    override fun buildUrl(password: String?, salt: String?): String? {
        salt ?: return null
        password ?: return null
        val argon2Kt = Argon2Kt()
        // Sized to the exact UTF-8 byte length and flipped so that position 0 to limit covers just
        // those bytes when the hash reads them. For example, a 5-byte password gives a 5-byte
        // buffer.
        val passwordBuffer = ByteBuffer.allocateDirect(password.toByteArray(Charsets.UTF_8).size).put(password.toByteArray(Charsets.UTF_8)).also { it.flip() }
        val saltBuffer = ByteBuffer.allocateDirect(salt.toByteArray(Charsets.UTF_8).size).put(salt.toByteArray(Charsets.UTF_8)).also { it.flip() }
        val argon2KtResult = try {
            // Argon2id, version 0x13, 1 iteration, 1024 KiB, 1 lane, 24-byte hash
            argon2Kt.hash(Argon2Mode.ARGON2_ID, passwordBuffer, saltBuffer, 1, 1024, 1, 24, Argon2Version.V13)
        } finally {
            // Both buffers are overwritten in finally, so the copied password and salt bytes are
            // scrubbed even when hashing throws.
            passwordBuffer.wipe()
            saltBuffer.wipe()
        }
        // The array is sized to the result buffer's capacity. The buffer is rewound first so the
        // read starts at index 0 whatever its position was.
        val bArray = ByteArray(argon2KtResult.rawHash.capacity())
        argon2KtResult.rawHash.rewind()
        argon2KtResult.rawHash.get(bArray)
        return String(bArray, Charsets.US_ASCII)
    }

    /** Overwrites the secret in the direct buffer (the library's own wipe is internal to it). */
    private fun ByteBuffer.wipe() {
        // clear sets position to 0 and limit to capacity, so put overwrites every byte wherever
        // the hash left the position. The noise array is exactly capacity long, so it fits.
        clear()
        val noise = ByteArray(capacity()).also { SecureRandom().nextBytes(it) }
        put(noise)
    }
}
