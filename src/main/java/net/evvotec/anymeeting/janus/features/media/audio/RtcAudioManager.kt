/*
 * Manages the SIP audio peer connection for a meeting and keeps local mute state in step with the
 * node socket. setPeers must run before bindScope, because bindScope reads the lateinit flows and
 * managers that setPeers fills from the peer list. bindScope starts every collector in the given
 * scope. The session-started flow creates or clears the single PeerConnectionSip in sipConnection,
 * and a change collector disconnects the old one and starts the new one. Mute requests go out as
 * RequestMicMute messages, while audio-updated node events, hold (video mode) changes and
 * reconnects feed back into micMuteState.
 */
package net.evvotec.anymeeting.janus.features.media.audio

import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.attendee.AudioUpdated
import net.evvotec.anymeeting.janus.data.model.connection.ConnectionState
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.node.message.attendee.RequestMicMute
import net.evvotec.anymeeting.janus.data.model.peer.AudioStatus
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.features.media.IMediaManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationSipConnection
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSip
import net.evvotec.anymeeting.janus.features.media.peer.connection.SipCommand
import net.evvotec.anymeeting.janus.features.media.video.IVideoOutManager
import net.evvotec.anymeeting.janus.features.media.video.config.IVideoPublisherConfigManager
import net.evvotec.anymeeting.janus.data.model.peer.VideoPublisherConfig
import net.evvotec.anymeeting.janus.data.model.node.event.SendVideoToFs
import net.evvotec.anymeeting.janus.features.settings.ISettingsManager
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.emitTo
import net.evvotec.anymeeting.janus.util.emitToWithTransform
import net.evvotec.anymeeting.janus.util.onChange
import net.evvotec.anymeeting.janus.util.resetOnCompletion
import net.evvotec.anymeeting.janus.util.resetOnCompletionCurrent

internal class RtcAudioManager(
    private val socketConnection: SocketConnection,
    private val rtcConnectionFactory: RtcConnectionFactory
) : IAudioManager {

    /**
     * Holds at most one connection at a time. It is null whenever no media session is running, and
     * bindScope is the only place that assigns it.
     */
    private val sipConnection = MutableStateFlow<PeerConnectionSip?>(null)
    private lateinit var sessionStarted: Flow<Boolean>
    private lateinit var videoConfig: Flow<VideoPublisherConfig>
    private lateinit var videoRoomId: Flow<*>
    private lateinit var sendVideoToFs: Flow<SendVideoToFs?>
    private lateinit var settingsManager: ISettingsManager
    private lateinit var mediaManager: IMediaManager

    private val micMute = MutableStateFlow(false)
    private val holdState: MutableStateFlow<Boolean> =
        MutableStateFlow(false)

    /**
     * Turns the optional connection into a list with zero or one element for
     * observeConnectionState.
     */
    private val sipConnections = sipConnection.map {
        listOfNotNull(it)
    }

    /**
     * flatMapLatest switches to the state flow of the newest connection and drops the old one.
     * With no connection it reports DISPOSED.
     */
    private val peerState = sipConnection.flatMapLatest {
        it?.connectionState ?: flowOf(RtcPeerState.DISPOSED)
    }

    /**
     * The effective mute is true if either the mic is muted or hold is on. For example, micMute
     * false with holdState true gives true.
     */
    private val audioMute = micMute.combine(holdState) { isMicMuted, isHoldStateOn ->
        isMicMuted || isHoldStateOn
    }

    override fun observeAudioStatus(): Flow<Boolean> = micMuteState

    override fun setMuted(isMuted: Boolean) {
        micMute.value = isMuted
    }

    override fun observeConnectionState(): Flow<List<PeerConnectionSip>> = sipConnections

    override fun getAudioStatusState(): Flow<Boolean> = audioMute

    /**
     * The value of enabled is written straight into micMuteState, which the peer maps as true to
     * MUTED, and it is also sent with the current auto-gain setting. Example: hold on and enabled
     * false returns early, so no state changes and no message is sent. Without login info the
     * state still changes, but no message is sent.
     */
    override fun setSpeakerEnabled(enabled: Boolean) {
        // while on hold the mic can only be muted
        if (holdState.value && !enabled) {
            return
        }
        micMuteState.value = enabled
        val isAutoGainActive = settingsManager.isAutoGainActive()
        socketConnection.getAttendantLoginInfo()?.let {
            socketConnection.sendMessage(
                RequestMicMute(it.attendantId, enabled, isAutoGainActive)
            )
        }
    }

    override fun getAudioEvents(): Flow<Unit> = audioEvents

    /**
     * Starts at true, so a new connection reports MUTED until the value changes.
     */
    private val micMuteState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    private val audioEvents = MutableSharedFlow<Unit>()

    override fun getAudioState(): Flow<RtcPeerState> = peerState

    override fun bindScope(scope: CoroutineScope) {
        val audioUpdatedFilter = NodeMessageFilter("audio-updated")
        // The serializer lookup runs lazily, when the flow is collected. A failed lookup is
        // wrapped in a SocketException that ends this collector.
        flow {
            val serializer = try {
                JsonParser.json.serializersModule.serializer(typeOf<AudioUpdated>())
            } catch (e: Exception) {
                throw SocketException("serializer not found", e)
            }
            @Suppress("UNCHECKED_CAST")
            emitAll(
                socketConnection.listenNodeEvent(serializer as KSerializer<AudioUpdated>, audioUpdatedFilter)
            )
        }.collectIn(scope) {
            // The login id is compared as a string. Only an event for the logged-in attendant that
            // reports self-mute while the peer is connected sets micMuteState to true. Any other
            // event is ignored.
            val loginAttendantId = socketConnection.getAttendantLoginInfo()?.attendantId?.toString()
            if (loginAttendantId == it.attendantId) {
                if (it.isSelfMuted) {
                    if (peerState.first().isConnected()) {
                        micMuteState.value = true
                    }
                }
            }
        }

        // Each muted-with-echo message becomes a Unit event on audioEvents.
        socketConnection.listenNodeMessages("muted-with-echo")
            .emitToWithTransform(audioEvents) {
                // the message payload is not used
            }
            .launchIn(scope)

        // The media manager's video mode state drives holdState, and through it audioMute.
        mediaManager.getVideoModeState()
            .emitTo(holdState)
            .launchIn(scope)

        // When hold turns on, this forces micMuteState to true and sends a mute request, so the
        // mic is muted for the whole hold.
        holdState.resetOnCompletion(false).collectIn(scope) {
            if (it) {
                setSpeakerEnabled(true)
            }
        }

        sessionStarted.collectIn(scope) { isStarted ->
            sipConnection.value = if (isStarted) {
                // A fresh PeerConnectionSip is built on each true value, with its plugin data,
                // attendant and SIP info taken from the factories at that moment.
                val params = rtcConnectionFactory.createPluginData()
                with (rtcConnectionFactory.peerFactory) {
                    PeerConnectionSip(
                        rtcConnectionFactory.socketConnection,
                        this,
                        ConfigurationSipConnection(
                            params,
                            getAttendantInfo(),
                            getSipInfo(),
                            false
                        ),
                        if (isConnected())
                            flowOf(AudioStatus.DISABLED)
                        else
                            micMuteState.map { isMuted ->
                                if (isMuted) AudioStatus.MUTED else AudioStatus.UNMUTED
                            },
                        audioMute,
                        videoConfig,
                        sendVideoToFs,
                        videoRoomId
                    )
                }
            } else {
                null
            }
        }

        // On each change, the previous connection is disconnected before the replacement is
        // started, so two connections never run together.
        sipConnection.resetOnCompletionCurrent().onChange { old, new ->
            old?.disconnect()
            new?.startIn(scope)
        }.launchIn(scope)

        socketConnection.nodeState.collectIn(scope) {
            if (it == ConnectionState.STARTED) {
                // When the node socket reaches STARTED, the current connection, if there is one,
                // is asked for an ICE restart.
                sipConnection.value?.emitSipCommand(SipCommand.IceRestart)
            }
        }

        peerState.collectIn(scope) {
            // After a reconnect, the current micMuteState is sent again, with auto-gain false, so
            // the node matches the local state.
            if (it == RtcPeerState.RECONNECTED) {
                val isMicMuted = micMuteState.value
                socketConnection.getAttendantLoginInfo()?.let {
                    socketConnection.sendMessage(
                        RequestMicMute(it.attendantId, isMicMuted, false)
                    )
                }
            }
        }
    }

    /**
     * Each cast throws if the matching manager is missing from peers. This call must happen before
     * bindScope, or the lateinit fields are read while still unset.
     */
    override fun setPeers(peers: List<*>) {
        val list = peers.filterIsInstance<IManager>()
        mediaManager = list.firstOrNull { it is IMediaManager } as IMediaManager
        sessionStarted = mediaManager.getMediaEvents()
        sendVideoToFs = mediaManager.getScreenShareEvents()

        settingsManager = list.firstOrNull { it is ISettingsManager } as ISettingsManager

        videoConfig = (list.firstOrNull { it is IVideoPublisherConfigManager } as IVideoPublisherConfigManager)
            .getVideoConfig()

        videoRoomId = (list.firstOrNull { it is IVideoOutManager } as IVideoOutManager).latestFrames
    }
}
