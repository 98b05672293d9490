/*
 * Gathers meeting analytics into one MeetingStats object held in a state flow. setPeers picks the
 * needed feature managers out of an untyped list and stores their event flows. bindScope then
 * collects, in the given scope, those flows together with the socket connection's states and
 * events. Each value is written into the current stats object or sent to RtcAnalytics.
 * callRatingData turns a snapshot of that same object into rating data, so it only has content
 * while the stats collection in bindScope is active.
 */
package net.evvotec.anymeeting.janus.features.analytics

import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.data.model.analytics.CallRatingData
import net.evvotec.anymeeting.janus.data.model.analytics.MeetingStats
import net.evvotec.anymeeting.janus.data.model.analytics.PeerInfo
import net.evvotec.anymeeting.janus.data.model.connection.MeetingState
import net.evvotec.anymeeting.janus.data.model.errors.MeetingError
import net.evvotec.anymeeting.janus.data.model.mapper.AnalyticsMapper
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.janus.data.model.settings.VideoQuality
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.features.IMediaConnectionsManager
import net.evvotec.anymeeting.janus.features.attendee.IAttendeeManager
import net.evvotec.anymeeting.janus.features.media.IMediaManager
import net.evvotec.anymeeting.janus.features.media.audio.IAudioManager
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionBase
import net.evvotec.anymeeting.janus.features.media.video.IVideoOutManager
import net.evvotec.anymeeting.janus.features.media.video.config.IVideoPublisherConfigManager
import net.evvotec.anymeeting.janus.features.settings.IMeetingNetworkManager
import net.evvotec.anymeeting.janus.features.settings.ISettingsManager
import net.evvotec.anymeeting.janus.util.RtcAnalytics
import net.evvotec.anymeeting.janus.util.whenNotNull

/**
 * socketConnection supplies connection states, events and node info; rtcPeerFactory supplies the
 * WebRTC configuration copied into each stats object.
 */
internal class MeetingStatsManager(
    private val socketConnection: SocketConnection,
    private val rtcPeerFactory: IRtcPeerFactory,
) : IMeetingStatsManager {

    /**
     * Null means no stats session: callRatingData then returns null and the state tracking in
     * bindScope does nothing.
     */
    private val meetingStats = MutableStateFlow<MeetingStats?>(null)
    /**
     * These lateinit fields are set only in setPeers; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var attendeeCount: Flow<Int>
    private lateinit var meetingVideoQuality: Flow<VideoQuality>
    private lateinit var codec: Flow<VideoCodecType>
    /**
     * The star-typed flows are passed on as they are to the matching MeetingStats update methods.
     */
    private lateinit var upLinkLimitMode: Flow<*>
    private lateinit var downLinkLimitMode: Flow<*>
    private lateinit var networkType: Flow<*>
    private lateinit var audioFlow: Flow<*>
    private lateinit var mediaFlow: Flow<*>
    private lateinit var peerInfo: Flow<PeerInfo>
    private lateinit var filterType: StateFlow<VideoFilter?>
    private lateinit var batteryLevel: Flow<Any?>
    override fun bindScope(scope: CoroutineScope) {
        // onStart sets a fresh MeetingStats when collection begins. A StateFlow never completes on
        // its own, so onCompletion only runs when the scope is cancelled, and that resets the
        // value to null.
        meetingStats.onStart { meetingStats.value = MeetingStats() }.onCompletion {
            meetingStats.value = null
        }.launchIn(scope)
        // re-applies the connection configuration whenever the node info or the stats change
        socketConnection.nodeConnectionInfo.whenNotNull { nodeInfo ->
            meetingStats.onEach {
                // The safe call skips the null value. The fresh object created at start also
                // receives the configuration, because it is a new emission.
                it?.applyConfiguration(
                    rtcPeerFactory.getWebRtcConfiguration(),
                    nodeInfo.attendantLoginInfo,
                    nodeInfo.meetingCode
                )
            }
        }.launchIn(scope)
        // combine emits only after both sources have emitted once, then again on every later
        // emission of either one, pairing the latest state with the latest error.
        combine(
            socketConnection.meetingState,
            socketConnection.nodeEventsFlow
        ) { meetingState: MeetingState, meetingError: MeetingError? ->
            meetingStats.value?.let {
                // Both events are sent on each emission; the error event carries an empty name
                // when there is no error.
                RtcAnalytics.trackEvent("meeting_state", meetingState.name)
                RtcAnalytics.trackEvent("meeting_state_error", meetingError?.type?.name.orEmpty())
            }
        }.launchIn(scope)
        // Every source below writes into the same stats object. merge collects them concurrently,
        // so a slow or silent source does not hold back the others.
        meetingStats.whenNotNull { stats ->
            merge(
                socketConnection.nodeState.onEach { stats.nodeStateUpdate(it) },
                socketConnection.janusState.onEach { stats.janusStateUpdate(it) },
                socketConnection.nodeEvents.onEach { stats.nodeEventsUpdate(it) },
                socketConnection.janusEvents.onEach { stats.janusEventsUpdate(it) },
                socketConnection.fireFlowState.onEach {
                    // The label tells this connection record apart from other connection states
                    // the stats may record.
                    stats.recordConnectionState(it, "fireflowConnect")
                },
                peerInfo.onEach { stats.peerInfoUpdate(it) },
                filterType.onEach { stats.filterTypeUpdate(it) },
                batteryLevel.onEach { stats.batteryLevelUpdate(it) },
                networkType.onEach { stats.networkTypeUpdate(it) },
                downLinkLimitMode.onEach { stats.downLinkUpdate(it) },
                upLinkLimitMode.onEach { stats.upLinkUpdate(it) },
                codec.onEach {
                    // The codec enum name is stored in lowercase, so a name such as VP9 becomes
                    // vp9; a blank name would fall back to vp8.
                    stats.codec = it.name.takeIf { it.isNotBlank() }?.lowercase(Locale.ROOT) ?: "vp8"
                },
                meetingVideoQuality.onEach {
                    // Video quality is only tracked as an event and is not stored in the stats
                    // object.
                    RtcAnalytics.trackEvent("video_quality", it.name.lowercase(Locale.ROOT))
                },
                attendeeCount.onEach { stats.attendeeCountUpdate(it) }
            )
        }
            .launchIn(scope)
    }

    /**
     * Missing login info yields ids of 0 and a null email, name and role.
     */
    override val callRatingData: CallRatingData?
        get() = meetingStats.value?.run {
            CallRatingData(
                wasConnected = wasConnected,
                meetingCode = meetingCode,
                attendantId = attendantLoginInfo?.attendantId ?: 0,
                attendantLoginId = attendantLoginInfo?.attendantLoginId ?: 0,
                email = attendantLoginInfo?.email,
                name = attendantLoginInfo?.attendantName,
                role = attendantLoginInfo?.attendantType,
                usedOutgoingVideo = usedOutgoingVideo,
                usedBlur = usedBlur,
                usedScreenShare = usedScreenShare,
                maxIncomingVideoCount = maxIncomingVideoCount
            )
        }

    /**
     * Entries that are not IManager are ignored.
     */
    override fun setPeers(peers: List<*>) {
        // firstOrNull below takes the first manager of each type, so later duplicates of that type
        // have no effect.
        val list = peers.filterIsInstance<IManager>()
        // setPeers must run before bindScope, which reads these lateinit flows. Each manager
        // type must be in the list, because casting a missing (null) result to a non-null type
        // throws.
        mediaFlow = (list.firstOrNull { it is IMediaManager } as IMediaManager).getMediaEvents()
        audioFlow = (list.firstOrNull { it is IAudioManager } as IAudioManager).getAudioState()
        filterType = (list.firstOrNull { it is IVideoOutManager } as IVideoOutManager).filter
        batteryLevel =
            (list.firstOrNull { it is IMeetingAnalyticsManager } as IMeetingAnalyticsManager).observeEvents()
        // This one network manager supplies three separate flows: network quality, connection
        // state and bandwidth.
        val meetingNetworkManager = list.firstOrNull { it is IMeetingNetworkManager } as IMeetingNetworkManager
        networkType = meetingNetworkManager.observeNetworkQuality()
        downLinkLimitMode = meetingNetworkManager.observeConnectionState()
        upLinkLimitMode = meetingNetworkManager.observeBandwidth()
        codec = (list.firstOrNull { it is IVideoPublisherConfigManager } as IVideoPublisherConfigManager)
            .getVideoConfig()
            .map { it.codec }
        meetingVideoQuality = (list.firstOrNull { it is ISettingsManager } as ISettingsManager).observeConfirmations()
        // distinctUntilChanged drops list changes that keep the size. If one attendee leaves and
        // another joins, no new count is emitted.
        attendeeCount = (list.firstOrNull { it is IAttendeeManager } as IAttendeeManager).attendants
            .map { it.size }
            .distinctUntilChanged()
        // all peer connections of all media managers, each mapped to its own stats flow
        peerInfo = list.filterIsInstance<IMediaConnectionsManager>()
            .map(IMediaConnectionsManager::observeConnectionState).let { flows ->
                if (flows.isEmpty()) flowOf(emptyList<Collection<PeerConnectionBase>>()) else combine(*flows.toTypedArray()) {
                    it.toList()
                }
            }.map { lists -> lists.filterIsInstance<Collection<*>>().flatten().filterIsInstance<PeerConnectionBase>() }.flatMapLatest { peers ->
                peers.map { AnalyticsMapper.mapPeerInfo(it) }.merge()
            }
    }
}
