/*
 * Drives incoming video subscriptions from the state of other managers and exposes the resulting
 * tiles, active-talker video and grid pages. setPeers takes its input flows from the peer managers
 * and builds the grid and active-talker managers, so it must run before bindScope, which reads
 * those lateinit fields. In bindScope, the attendee list feeds both managers, and they write back
 * subscribed and active-talker ids. Those ids, together with pause reasons, give the enabled
 * attendee set. That set, with the E2EE and media state, selects the subscriber connections
 * published on videoDataEvents; their states then become videoTiles, activeTalkerId and the grid
 * page data.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import net.evvotec.anymeeting.janus.data.model.pager.VideoMode
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfigList
import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationSubscriberConnection
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSubscriber
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.mapper.AttendeeMapper
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason
import net.evvotec.anymeeting.janus.data.model.settings.E2eeState
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.features.attendee.IAttendeeManager
import net.evvotec.anymeeting.janus.features.media.IMediaManager
import net.evvotec.anymeeting.janus.features.media.audio.IAudioManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.peer.SubscriberConnectionsPool
import net.evvotec.anymeeting.janus.features.media.video.config.IVideoSubscriberConfigManager
import net.evvotec.anymeeting.janus.features.media.video.pager.ActiveTalkerVideoManager
import net.evvotec.anymeeting.janus.features.media.video.pager.GridVideoManager
import net.evvotec.anymeeting.janus.features.settings.IE2eeManager
import net.evvotec.anymeeting.janus.util.addToSet
import net.evvotec.anymeeting.janus.util.createSharedFlowWithValue
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.emitTo
import net.evvotec.anymeeting.janus.util.listDiff
import net.evvotec.anymeeting.janus.util.mapItemsNotNull
import net.evvotec.anymeeting.janus.util.onChange
import net.evvotec.anymeeting.janus.util.removeFromSet
import net.evvotec.anymeeting.janus.util.resetOnCompletion
import net.evvotec.anymeeting.janus.util.resetOnCompletionCurrent
import net.evvotec.anymeeting.janus.util.resetSharedOnCompletion
import net.evvotec.anymeeting.janus.util.throttle

/**
 * Every pipeline is started in bindScope's scope, so all of them stop when that scope is
 * cancelled.
 */
internal class VideoInManager(
    private val socketConnection: SocketConnection,
    factory: RtcConnectionFactory
) : IVideoInManager {

    /**
     * Assigned only in setPeers; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var simulcastConfig: Flow<VideoSimulcastConfigList>
    private lateinit var e2eeState: Flow<E2eeState>
    private lateinit var freeSwitchState: Flow<Boolean>
    internal lateinit var audioMute: Flow<Boolean>
    private lateinit var videoMode: Flow<VideoMode>
    private lateinit var attendeeList: Flow<List<Attendant>>
    /**
     * Built in setPeers with listeners that write into subscribedAttendeeIds, gridPageState and
     * pagerItems.
     */
    internal lateinit var gridVideoManager: GridVideoManager
    internal lateinit var activeTalkerVideoManager: ActiveTalkerVideoManager

    /**
     * Video runs fully only while this set is empty; each reason is added or removed independently
     * by setPaused.
     */
    private val pauseReasons = MutableStateFlow(setOf<PauseReason>())
    /**
     * Exposed writable, which the grid manager also writes as its buckets.
     */
    override val gridPageState = MutableStateFlow(0 to 0)
    /**
     * Pages of attendee ids written by the grid manager and joined with the throttled tiles into
     * gridPageData.
     */
    private val pagerItems = MutableStateFlow(listOf<List<Long>>())
    private val videoTiles = MutableStateFlow(listOf<VideoConnectionInfo>())
    internal val activeTalkerId = MutableStateFlow<VideoConnectionInfo?>(null)
    /**
     * Current list of subscriber connections; it starts with an empty list, so combines that
     * depend on it can emit before any connection exists.
     */
    internal val videoDataEvents = createSharedFlowWithValue(listOf<PeerConnectionSubscriber>())
    private val gridPageData = MutableStateFlow(listOf<List<VideoConnectionInfo>>())
    internal val subscribedAttendeeIds = MutableStateFlow(listOf<Long>())
    /**
     * Entries that are null or not numeric are dropped when enabledAttendeeIds parses them. For
     * example, ["2", "x", null] becomes [2].
     */
    internal val activeTalkerIds = MutableStateFlow<List<String?>?>(listOf())
    /**
     * Recomputed on any change to pause reasons, grid ids or talker ids. For example, no reasons,
     * visible [1, 2] and talkers ["2"] give {1, 2}.
     */
    private val enabledAttendeeIds = combine(
        pauseReasons,
        subscribedAttendeeIds,
        activeTalkerIds,
    ) { reasons, visible, talkers -> mapVideoPause(reasons, visible, talkers.orEmpty().mapNotNull { it?.toLongOrNull() }) }
    private val activeTalkerState = MutableStateFlow<String?>(null)
    /**
     * Connections that disappear from the selected channel list are released back to this pool.
     */
    internal val subscriberConnectionsPool = SubscriberConnectionsPool(factory)
    private val sendingVideo = MutableStateFlow(false)

    override fun bindScope(coroutineScope: CoroutineScope) {
        // init
        subscribedAttendeeIds.resetOnCompletion(listOf()).launchIn(coroutineScope)
        activeTalkerState.resetOnCompletion(null).launchIn(coroutineScope)
        combine(
            videoMode,
            sendingVideo,
            ObserveVideoModeUpdater(this)::invoke
        ).launchIn(coroutineScope)

        // Each handler gets its own mutable copy, so changes made by one handler are not seen by
        // the other.
        attendeeList.collectIn(coroutineScope) { GridAttendeesHandler(gridVideoManager)(it.toMutableList()) }
        attendeeList.collectIn(coroutineScope) { ActiveTalkerAttendeesHandler(activeTalkerVideoManager)(it.toMutableList()) }

        // video data
        videoTiles.resetOnCompletionCurrent().launchIn(coroutineScope)
        activeTalkerId.resetOnCompletionCurrent().launchIn(coroutineScope)

        // flatMapLatest cancels the inner flow of the previous subscriber list whenever a new list
        // is emitted.
        val videoDataList = SubscriberCombinedStatesFlow(videoDataEvents)
            .flatMapLatest { flow { flattenVideoConnectionFlows(it) } }

        combine(
            enabledAttendeeIds,
            videoDataList,
            ::filterVideoConnectionsByIds,
        ).emitTo(videoTiles)
            .launchIn(coroutineScope)

        combine(
            activeTalkerState,
            videoDataList,
            ObserveVideoDataLookup(this)::invoke,
        ).launchIn(coroutineScope)

        // Throttling tiles to 500 ms keeps grid page data from being rebuilt on every tile update.
        combine(
            videoTiles.throttle(
                delayMillis = 500L,
            ),
            pagerItems,
            ObserveVideoDataIdMapper()::invoke,
        ).emitTo(gridPageData)
            .launchIn(coroutineScope)

        // state
        videoDataEvents.resetSharedOnCompletion().launchIn(coroutineScope)

        // distinctUntilChanged skips attendee updates that do not change the mapped connection
        // list.
        val channelsList = attendeeList
            .map { list -> list.mapNotNull(AttendeeMapper::toSubscriberConnection) }
            .distinctUntilChanged()
        // After a selection is made, connections that were in the previous list but not in the
        // current one are released to the pool before the new list is published.
        combine(
            e2eeState,
            freeSwitchState,
            channelsList,
            enabledAttendeeIds,
        ) { e2eeState, freeSwitchState, channels, attendees ->
            when {
                // With no media video state or a missing E2EE key, nothing is subscribed. With no
                // salt, only enabled attendees are kept. Otherwise every channel is kept, whatever
                // the enabled set.
                !freeSwitchState || e2eeState.isKeyMissing -> emptyList()
                e2eeState.salt == null -> channels.filter { attendees.contains(it.attendeeId) }
                else -> channels
            }
        }.onChange { previous, current -> previous.orEmpty().minus(current.toSet()).forEach(subscriberConnectionsPool::release) }
            .let { ConnectionsListFlow(it, this) }
            .emitTo(videoDataEvents)
            .launchIn(coroutineScope)

        // Applies pause state to the connections whenever the connections or the enabled ids
        // change.
        combine(
            videoDataEvents, enabledAttendeeIds, ObserveVideoPauseStateUpdater()::invoke,
        ).launchIn(coroutineScope)

        E2eeChangedFlow(e2eeState)
            .distinctUntilChanged()
            .flatMapAudioState(this, videoDataEvents)
            .launchIn(coroutineScope)

        combine(
            videoDataEvents,
            simulcastConfig,
        ) { subscribers, configs -> subscribers.updateSubscriberSimulcastConfigs(configs) }.launchIn(coroutineScope)

        // Compares consecutive connection lists: added connections are started and removed ones
        // are disconnected.
        videoDataEvents
            .listDiff { added, removed -> startAndDisconnect(added, removed, coroutineScope) }
            .launchIn(coroutineScope)

        // events
        flow { socketConnection.collectAttendeeEvents(NodeMessageFilter("attendee-message"), this) }
            .collectIn(coroutineScope) { restartVideoPlay(it) }
    }

    /**
     * Combined with videoMode in bindScope through ObserveVideoModeUpdater.
     */
    override fun setIncomingVideoEnabled(enabled: Boolean) {
        sendingVideo.value = enabled
    }

    /**
     * Sets the grid manager's pageSize to the given value.
     */
    override fun setGridPage(page: Int) {
        gridVideoManager.pageSize = page
    }

    /**
     * Acts only when the count differs from the first element of currentPage, and the second
     * element is kept. For example, (4, 1) with count 6 becomes (6, 1). A count of 0 also
     * recomputes the grid pages.
     */
    override fun setVisibleTileCount(count: Int) {
        if (count != gridVideoManager.currentPage.first) {
            gridVideoManager.currentPage = Pair(count, gridVideoManager.currentPage.second)
            gridVideoManager.updateEnabledVideoIds()
            if (count == 0) {
                gridVideoManager.recomputeGridPages()
            }
        }
    }

    override fun observeConnectionState(): Flow<*> {
        return videoDataEvents
    }

    /**
     * Each call returns a flow of the page at pageIndex taken from gridPageData.
     */
    override fun getGridPageData(pageIndex: Int): Flow<List<VideoConnectionInfo>> {
        return GridPageDataFlow(gridPageData, pageIndex)
    }

    override val videoFlow get() = activeTalkerId

    override val videoState: Flow<List<VideoConnectionInfo>> get() = videoTiles

    /**
     * Several reasons can be active at once; clearing one reason does not resume video while
     * others remain.
     */
    override fun setPaused(paused: Boolean, reason: PauseReason) {
        if (paused) {
            pauseReasons.addToSet(reason)
        } else {
            pauseReasons.removeFromSet(reason)
        }
    }

    override val peerVideoFlow: Flow<Set<PauseReason>> get() = pauseReasons

    /**
     * Each dependency is the first peer implementing the matching interface. If one is absent,
     * casting the null result throws. IMediaManager supplies both freeSwitchState and videoMode.
     */
    @Suppress("UNCHECKED_CAST")
    override fun setPeers(peers: List<*>) {
        val list = peers.filterIsInstance<IManager>()
        simulcastConfig = (list.firstOrNull { it is IVideoSubscriberConfigManager } as IVideoSubscriberConfigManager)
            .observeVideoState() as Flow<VideoSimulcastConfigList>
        e2eeState = (list.firstOrNull { it is IE2eeManager } as IE2eeManager)
            .observeE2eeKeyIds()
        freeSwitchState = (list.firstOrNull { it is IMediaManager } as IMediaManager)
            .getVideoState()
        audioMute = (list.firstOrNull { it is IAudioManager } as IAudioManager)
            .getAudioStatusState() as Flow<Boolean>
        videoMode = (list.firstOrNull { it is IMediaManager } as IMediaManager).observeVideoMode() as Flow<VideoMode>
        // The attendants collection is copied into a List before NonCurrentAttendantsFlow wraps
        // it.
        attendeeList = NonCurrentAttendantsFlow((list.firstOrNull { it is IAttendeeManager } as IAttendeeManager)
            .attendants.map { it.toList() })
        gridVideoManager = GridVideoManager(
            GridVideoManager.FlowListener(
                enabledVideos = subscribedAttendeeIds,
                gridPage = gridPageState,
                gridVideoPages = pagerItems
            )
        )
        activeTalkerVideoManager = ActiveTalkerVideoManager(
            ActiveTalkerVideoManager.FlowListener(
                enabledVideos = activeTalkerIds,
                currentActiveTalker = activeTalkerState
            )
        )
    }

    /**
     * Returns the enabled ids: visible plus active-talker ids when nothing is paused, only
     * active-talker ids when the sole reason is SCREEN_VISIBILITY, and an empty set for any other
     * reason. For example, {SCREEN_VISIBILITY} with visible [1, 2] and talkers [3] gives {3}.
     */
    private fun mapVideoPause(
        pauseReasons: Set<PauseReason>,
        visibleAttendees: Collection<Long>,
        activeTalkerAttendees: Collection<Long>
    ): Set<Long> {
        return buildSet {
            when {
                pauseReasons.isEmpty() -> {
                    addAll(visibleAttendees)
                    addAll(activeTalkerAttendees)
                }
                // paused only because the screen is hidden: keep the active talker running
                pauseReasons.none { it != PauseReason.SCREEN_VISIBILITY } -> {
                    addAll(activeTalkerAttendees)
                }
            }
        }
    }
}
