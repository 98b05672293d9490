package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.network.socket.listenNodeEvent
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason
import net.evvotec.anymeeting.janus.data.model.settings.E2eeState
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.features.attendee.IAttendeeManager
import net.evvotec.anymeeting.janus.features.media.IMediaManager
import net.evvotec.anymeeting.janus.features.media.audio.IAudioManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.peer.SubscriberConnectionsPool
import net.evvotec.anymeeting.janus.features.media.video.pager.ScreenShareVideoManager
import net.evvotec.anymeeting.janus.features.settings.IE2eeManager
import net.evvotec.anymeeting.janus.features.settings.IMeetingNetworkManager
import net.evvotec.anymeeting.janus.util.addToSet
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.createSharedFlowWithValue
import net.evvotec.anymeeting.janus.util.emitNotNullTo
import net.evvotec.anymeeting.janus.util.emitTo
import net.evvotec.anymeeting.janus.util.flattenToList
import net.evvotec.anymeeting.janus.util.listDiff
import net.evvotec.anymeeting.janus.util.onChange
import net.evvotec.anymeeting.janus.util.removeFromSet
import net.evvotec.anymeeting.janus.util.resetOnCompletion
import net.evvotec.anymeeting.janus.util.resetOnCompletionCurrent
import net.evvotec.anymeeting.janus.util.resetSharedOnCompletion

/**
 * Receives incoming screen and file shares: subscribes to a connection per enabled sharer and
 * relays content events from the socket. setPeers must run before bindScope.
 */
internal class ScreenshareInManager(
    private val socketConnection: SocketConnection,
    factory: RtcConnectionFactory
) : IScreenshareInManager {
    override val state: MutableStateFlow<List<ScreenShareInfo>>
        get() = screenShares
    override val eventFlow = MutableSharedFlow<ScreenShareEvent>()

    /**
     * These fields are set only in setPeers; bindScope reads them, so calling it first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var e2eeState: Flow<E2eeState>
    private lateinit var freeSwitchState: Flow<Boolean>
    private lateinit var audioMute: Flow<Boolean>
    private lateinit var downLinkLimitMode: Flow<Boolean>
    private lateinit var attendeeList: Flow<List<Attendant>>
    private lateinit var screenShareVideoManager: ScreenShareVideoManager

    private val pauseReasons = MutableStateFlow(setOf<PauseReason>())
    private val screenShareAttendeeIds = MutableStateFlow<List<Long>>(emptyList())
    private val primaryScreenShare = MutableStateFlow<ScreenShareInfo?>(null)

    private val screenShares = MutableStateFlow<List<ScreenShareInfo>>(emptyList())

    private val shareEvents = createSharedFlowWithValue<ScreenShareEvent?>(null)

    private val mappedState = screenShares.map { it.isNotEmpty() }
    private val stateUpdates = createSharedFlowWithValue<List<ScreenshareConnection>>(emptyList())

    private val enabledAttendeeIds = MutableStateFlow<List<Long>>(emptyList())

    // Any pause reason hides all enabled attendees
    private val enabledAttendeeIdsWithPause = combine(
        pauseReasons.map { it.isNotEmpty() },
        enabledAttendeeIds
    ) { paused, ids ->
        when (paused) {
            true -> emptyList()
            else -> ids
        }
    }

    private val subscriberConnectionsPool = SubscriberConnectionsPool(factory)

    override fun bindScope(scope: CoroutineScope) {
        enabledAttendeeIds.resetOnCompletion(emptyList())
            .launchIn(scope)
        screenShareAttendeeIds.resetOnCompletion(emptyList())
            .launchIn(scope)
        attendeeList.collectIn(scope, screenShareVideoManager::setAttendees)

        stateUpdates.resetSharedOnCompletion()
            .launchIn(scope)
        combine(
            e2eeState,
            freeSwitchState,
            EnabledConnectionsConfigFlow(attendeeList).distinctUntilChanged(),
            enabledAttendeeIdsWithPause,
            EnabledConnectionsConfigTransform()
        ).onChange {
            // The pool is synced with the new config list before the lookup below, so each config
            // is matched against the current set; configs with no connection are dropped.
            subscriberConnectionsPool.sync(it)
        }.map {
            it.mapNotNull { config ->
                subscriberConnectionsPool.get(config)
            }
        }.emitTo(stateUpdates).launchIn(scope)

        // This reruns on connection changes as well as mute changes, so newly added connections
        // also get the current mute state.
        combine(stateUpdates, audioMute) { list, audioMuted ->
            list.forEach { it.connection.toggleAudioMute(audioMuted) }
        }.launchIn(scope)

        // Only newly added connections are started. Each start runs in its own coroutine so one
        // slow start does not hold up the others.
        stateUpdates.listDiff { added ->
            added.forEach { connection ->
                scope.launch {
                    connection.connection.start()
                }
            }
        }.launchIn(scope)

        primaryScreenShare.resetOnCompletionCurrent().launchIn(scope)
        // attendeeList already holds only sharers, so the primary share is the first visible share
        // while anyone is sharing, and null otherwise.
        combine(
            attendeeList.map { attendants -> attendants.any { it.screenShareType != null } },
            screenShares
        ) { hasScreenShare, shares ->
            if (hasScreenShare) shares.firstOrNull() else null
        }.emitTo(primaryScreenShare).launchIn(scope)

        screenShares.resetOnCompletionCurrent().launchIn(scope)
        // While any pause reason is set, the id list is empty, so no share is exposed even though
        // its connection may still be listed in stateUpdates.
        combine(
            enabledAttendeeIdsWithPause,
            stateUpdates
        ) { ids, connections ->
            connections.filter { ids.contains(it.attendeeId) }.map { it.screenShareInfo }
        }.flattenToList().emitTo(screenShares).launchIn(scope)

        downLinkLimitMode.collectIn(scope) {
            eventFlow.emit(DownLinkEvent(it))
        }

        freeSwitchState.collectIn(scope) {
            eventFlow.emit(VideoStateEvent(it))
        }

        socketConnection.listenNodeEvent<ContentInitiatingEvent>(
            NodeMessageFilter("content-initiating")
        ).collectIn(scope) {
            eventFlow.emit(it)
        }

        socketConnection.listenNodeEvent<ContentStatusEvent>(
            NodeMessageFilter("content-status")
        ).collectIn(scope) {
            eventFlow.emit(it)
        }

        socketConnection.listenNodeEvent<ContentPlayingEvent>(
            NodeMessageFilter("content-playing")
        ).emitNotNullTo(eventFlow) {
            // A playing event without a view count maps to null here.
            it.takeIf { event -> event.viewCount != null }
        }.collectIn(scope) {
            shareEvents.emit(it)
        }

        socketConnection.listenNodeEvent<ContentStoppedEvent>(
            NodeMessageFilter("content-stopped")
        ).emitNotNullTo(eventFlow) {
            it
        }.collectIn(scope) {
            shareEvents.emit(it)
        }

        socketConnection.listenNodeEvent<RegisteredConnectionEvent>(
            NodeMessageFilter("attendee-message")
        ).collectIn(scope) {
            eventFlow.emit(it)
        }
    }

    override fun getStateUpdates(): Flow<@JvmSuppressWildcards List<ScreenshareConnection>> = stateUpdates

    override fun observeState(): Flow<@JvmSuppressWildcards ScreenShareInfo?> =
        primaryScreenShare

    override fun getMappedState(): Flow<@JvmSuppressWildcards Boolean> = mappedState

    override fun observeConnectionState(): Flow<@JvmSuppressWildcards List<Long>> =
        screenShareAttendeeIds

    override fun setTimeout(timeout: Long) {
        screenShareVideoManager.timeOut = timeout
    }

    /**
     * Pausing is tracked per reason. Adding a reason twice has no effect, and removing one leaves
     * the share paused while any other reason remains.
     */
    override fun setPaused(paused: Boolean, reason: PauseReason) {
        when (paused) {
            true -> pauseReasons.addToSet(reason)
            else -> pauseReasons.removeFromSet(reason)
        }
    }

    override fun getPauseEvents(): Flow<@JvmSuppressWildcards ScreenShareEvent?> = shareEvents

    override fun setPeers(peers: List<*>) {
        val list = peers.filterIsInstance<IManager>()
        // Each peer is the first manager of that type. If one is missing, the cast of null throws.
        e2eeState = (list.firstOrNull { it is IE2eeManager } as IE2eeManager).observeE2eeKeyIds()
        freeSwitchState = (list.firstOrNull { it is IMediaManager } as IMediaManager).getVideoState()
        audioMute = (list.firstOrNull { it is IAudioManager } as IAudioManager).getAudioStatusState()
        downLinkLimitMode =
            (list.firstOrNull { it is IMeetingNetworkManager } as IMeetingNetworkManager).observeConnectionState()

        // Only attendees with a screen share type are kept, so everything downstream sees sharers
        // only.
        attendeeList = (list.firstOrNull { it is IAttendeeManager } as IAttendeeManager).observeAttendants()
            .map { attendants -> attendants.filter { it.screenShareType != null } }
        screenShareVideoManager =
            ScreenShareVideoManager(
                ScreenShareVideoManager.FlowListener(
                    enabledAttendeeIds,
                    screenShareAttendeeIds
                )
            )
    }
}
