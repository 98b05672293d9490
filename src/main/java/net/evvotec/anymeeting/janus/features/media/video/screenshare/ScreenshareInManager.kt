/*
 * Tracks the shares that other meeting attendees run and keeps a subscriber connection for each
 * one that may be shown. setPeers must run before bindScope, because it fills the lateinit flows
 * from the peer managers, builds the sharers-only attendee list and creates the
 * ScreenShareVideoManager. bindScope then wires everything in the given scope. Share configs are
 * filtered by E2EE state, video state and the enabled, unpaused ids, then mapped into
 * connectionsList. Changes to that list start or disconnect connections and feed mutableState and
 * primaryScreenShare. Node socket messages about content are handled there too, and some become
 * notifications on eventFlow.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.attendee.Content
import net.evvotec.anymeeting.janus.data.model.attendee.ContentState
import net.evvotec.anymeeting.janus.data.model.attendee.ScreenShareNotification
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.janus.data.model.settings.E2eeState
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.features.attendee.IAttendeeManager
import net.evvotec.anymeeting.janus.features.media.IMediaManager
import net.evvotec.anymeeting.janus.features.media.audio.IAudioManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.peer.SubscriberConnectionsPool
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSubscriber
import net.evvotec.anymeeting.janus.features.media.video.pager.ScreenShareVideoManager
import net.evvotec.anymeeting.janus.features.settings.IE2eeManager
import net.evvotec.anymeeting.janus.util.addToSet
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.createSharedFlowWithValue
import net.evvotec.anymeeting.janus.util.emitTo
import net.evvotec.anymeeting.janus.util.listDiff
import net.evvotec.anymeeting.janus.util.onChange
import net.evvotec.anymeeting.janus.util.removeFromSet
import net.evvotec.anymeeting.janus.util.resetOnCompletion
import net.evvotec.anymeeting.janus.util.resetOnCompletionCurrent
import net.evvotec.anymeeting.janus.util.resetSharedOnCompletion

internal class ScreenshareInManager(
    internal val socketConnection: SocketConnection,
    factory: RtcConnectionFactory
) : IScreenshareInManager {
    /** The videos of the shares shown now. */
    override val mutableState = MutableStateFlow<List<VideoConnectionInfo>>(emptyList())
    /** Notices of shares that other attendees start or stop. */
    override val eventFlow = MutableSharedFlow<ScreenShareNotification>()

    /**
     * Set only in setPeers; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var e2eeState: Flow<E2eeState>
    private lateinit var freeSwitchState: Flow<Boolean>
    private lateinit var audioMute: Flow<Boolean>
    private lateinit var attendeeList: Flow<List<Attendant>>
    private lateinit var screenShareVideoManager: ScreenShareVideoManager

    /**
     * Holds every reason currently passed to setPaused with true; an empty set means not paused.
     */
    private val pauseReasons = MutableStateFlow(setOf<PauseReason>())
    /**
     * Written through the FlowListener that setPeers hands to ScreenShareVideoManager; exposed as
     * stateUpdates.
     */
    private val screenShareAttendeeIds = MutableStateFlow<List<Long>>(emptyList())
    /**
     * The shown share that the primary id points at, or null; exposed by observeState.
     */
    private val primaryScreenShare = MutableStateFlow<VideoConnectionInfo?>(null)

    /** The content shared in the meeting now, as the node last told it. */
    internal val shareEvents = createSharedFlowWithValue<Content?>(null)

    /**
     * True while at least one share video is shown.
     */
    override val mappedState = mutableState.map { it.isNotEmpty() }
    internal val connectionsList = createSharedFlowWithValue<List<PeerConnectionSubscriber>>(emptyList())
    /** The shares' ids that the screens page through. */
    override val stateUpdates: Flow<List<Long>> get() = screenShareAttendeeIds

    /**
     * Also written through the video manager's FlowListener; it is gated by pauses before any use.
     */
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

    /**
     * Takes back connections whose config drops out of the enabled set, as bindScope wires below.
     */
    internal val subscriberConnectionsPool = SubscriberConnectionsPool(factory)

    /**
     * Needs setPeers to have run, since it reads attendeeList, screenShareVideoManager and the
     * other lateinit flows.
     */
    override fun bindScope(scope: CoroutineScope) {
        enabledAttendeeIds.resetOnCompletion(emptyList())
            .launchIn(scope)
        screenShareAttendeeIds.resetOnCompletion(emptyList())
            .launchIn(scope)
        // When there is no primary id, the video manager gets -1.
        PrimaryScreenShareIdFlow(attendeeList).collectIn(scope) { screenShareVideoManager.currentScreen = it ?: -1L }
        // The video manager gets the ids of all current sharers; ids that don't parse as Long are
        // dropped.
        attendeeList.collectIn(scope) { list ->
            screenShareVideoManager.activeVideoIds = list.mapNotNull { it.attendantId.toLongOrNull() }
        }

        connectionsList.resetSharedOnCompletion()
            .launchIn(scope)
        // The share configs pass distinctUntilChanged, so an equal list doesn't rerun the
        // transform. For example, with video on, no key missing, configs for attendees 3 and 7 and
        // enabled ids [7], only attendee 7's config is kept.
        combine(
            e2eeState,
            freeSwitchState,
            EnabledConnectionsConfigFlow(attendeeList).distinctUntilChanged(),
            enabledAttendeeIdsWithPause,
            EnabledConnectionsConfigTransform()
        ).onChange { previous, current ->
            // Connections whose config is gone go back to the pool.
            previous.orEmpty().minus(current.toSet()).forEach(subscriberConnectionsPool::release)
        }.let { ConnectionsMappedFlow(it, this) }
            .emitTo(connectionsList).launchIn(scope)

        // Ties the listed connections to the audio mute state; this combine is launched only for
        // what the observer does, and its result isn't used further.
        combine(connectionsList, audioMute, AudioStateObserver()::invoke).launchIn(scope)
        audioMute.collectIn(scope) { handleAudioMute(it) }

        // Added connections start in the bound scope, removed ones disconnect.
        connectionsList.listDiff(ConnectionsStartedObserver(scope)::invoke).launchIn(scope)

        mutableState.resetOnCompletionCurrent().launchIn(scope)
        // While any pause reason is set, the id list is empty, so no share is exposed even though
        // its connection may still be listed in connectionsList.
        combine(enabledAttendeeIdsWithPause, connectionsList, ::combinedStatesFor)
            .flatMapLatest { flow { flattenConnections(it, this) } }
            .emitTo(mutableState).launchIn(scope)

        primaryScreenShare.resetOnCompletionCurrent().launchIn(scope)
        // Recomputed when either the primary id or the shown videos change, so a share that stops
        // showing can clear the primary.
        combine(PrimaryScreenShareIdFlow(attendeeList), mutableState, ::findPrimaryScreenShare)
            .emitTo(primaryScreenShare).launchIn(scope)

        // Each kind of node message is read through its own filter; these two kinds go to the
        // content info and content status handlers.
        flow { ContentInfoEventsListener(socketConnection, NodeMessageFilter("content-initiating"))(this) }
            .collectIn(scope) { emitContentInfo(it) }
        flow { ContentStatusEventsListener(socketConnection, NodeMessageFilter("content-status"))(this) }
            .collectIn(scope) { emitContentStatus(it) }
        // Playing and stopped messages become notifications on eventFlow, and mapNotNull drops
        // messages that map to none.
        createNodeEvent(socketConnection, NodeMessageFilter("content-playing"))
            .mapNotNull { toScreenShareNotification(it) }
            .emitTo(eventFlow).launchIn(scope)
        createNodeEvent(socketConnection, NodeMessageFilter("content-stopped"))
            .mapNotNull { toScreenShareStoppedNotification(this, it) }
            .emitTo(eventFlow).launchIn(scope)
        // Each attendee message goes to handleRestartVideoPlay together with this manager.
        createNodeEventAttendee(socketConnection, NodeMessageFilter("attendee-message"))
            .collectIn(scope) { handleRestartVideoPlay(this, it) }
    }

    override fun observeState(): Flow<VideoConnectionInfo?> = primaryScreenShare

    override fun observeConnectionState(): Flow<List<PeerConnectionSubscriber>> = connectionsList

    override fun setTimeout(timeout: Long) {
        screenShareVideoManager.timeOut = timeout
    }

    /**
     * Resuming removes only the given reason, so playback stays hidden while any other reason
     * remains; for example, pausing for A and B and then resuming A leaves it paused.
     */
    override fun setPaused(paused: Boolean, reason: PauseReason) {
        when (paused) {
            true -> pauseReasons.addToSet(reason)
            else -> pauseReasons.removeFromSet(reason)
        }
    }

    override fun getPauseEvents(): Flow<Content?> = shareEvents

    /**
     * Peers must include an IE2eeManager, IMediaManager, IAudioManager and IAttendeeManager, since
     * a null from firstOrNull fails the non-null cast.
     */
    override fun setPeers(peers: List<*>) {
        val list = peers.filterIsInstance<IManager>()
        e2eeState = (list.firstOrNull { it is IE2eeManager } as IE2eeManager).observeE2eeKeyIds()
        freeSwitchState = (list.firstOrNull { it is IMediaManager } as IMediaManager).getVideoState()
        @Suppress("UNCHECKED_CAST")
        audioMute = (list.firstOrNull { it is IAudioManager } as IAudioManager).getAudioStatusState() as Flow<Boolean>

        // The owner of the running or paused content shares it, with the content's type; only
        // other attendees who share are kept, so everything downstream sees sharers only.
        attendeeList = InitMappedFlow(
            combine((list.firstOrNull { it is IAttendeeManager } as IAttendeeManager).attendants, shareEvents) { attendants, content ->
                attendants.onEach { attendant ->
                    attendant.screenShareType = content?.takeIf {
                        // Ids are compared as the attendee's string id. For example, content owned
                        // by "12" with status PAUSED gives attendant "12" its type, while a
                        // stopped status or another owner leaves null and that attendant is
                        // filtered out. onEach writes to the attendant objects themselves, so any
                        // other holder of them sees the new type.
                        it.ownerId == attendant.attendantId && (it.status == ContentState.RUNNING || it.status == ContentState.PAUSED)
                    }?.type
                }.filter { it.screenShareType != null }
            }
        )
        // The listener gives the video manager the two id flows it writes: the enabled ids and the
        // paged share ids.
        screenShareVideoManager =
            ScreenShareVideoManager(
                ScreenShareVideoManager.FlowListener(
                    enabledAttendeeIds,
                    screenShareAttendeeIds
                )
            )
    }
}
