/*
 * Handles incoming annotation peer connections for the current user's running screenshare content.
 * setPeers must run first to fill the lateinit flows from sibling managers; bindScope then
 * launches every collector in the given scope. While the current user's content is running, each
 * attendant id that arrives as a node event becomes a PeerConnectionAnnotationIn in the shared
 * connections set. Collectors on that set start added connections, disconnect removed ones, drop
 * disposed ones and forward their incoming messages into annotationEvents. The socket is told when
 * annotations are supported and whenever the suspended flag changes.
 */
package net.evvotec.anymeeting.janus.features.media.annotation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.serializer

import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.attendee.AttendantIdLong
import net.evvotec.anymeeting.janus.data.model.attendee.Content
import net.evvotec.anymeeting.janus.data.model.attendee.ContentState
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.IAnnotationEvent
import net.evvotec.anymeeting.janus.data.model.node.message.annotations.MessageAnnotationsSupported
import net.evvotec.anymeeting.janus.data.model.node.message.annotations.MessageAnnotationsSuspended
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionAnnotationIn
import net.evvotec.anymeeting.janus.features.media.video.screenshare.IScreenshareInManager
import net.evvotec.anymeeting.janus.features.media.video.screenshare.IScreenshareOutManager
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.createSharedFlow
import net.evvotec.anymeeting.janus.util.emitTo
import net.evvotec.anymeeting.janus.util.listDiff
import net.evvotec.anymeeting.janus.util.mapItemsNotNull
import net.evvotec.anymeeting.janus.util.resetOnCompletion
import net.evvotec.anymeeting.janus.util.resetOnCompletionCurrent
import net.evvotec.anymeeting.janus.util.whenNotNull
import net.evvotec.anymeeting.janus.util.addToSet

internal class AnnotationInManager(
    private val socketConnection: SocketConnection,
    private val rtcConnectionFactory: RtcConnectionFactory,
) : IAnnotationInManager {

    private lateinit var currentUserContent: Flow<Content?>
    private lateinit var screenshareOutFlow: Flow<*>
    private lateinit var annotationOutFlow: Flow<*>

    /**
     * Single source of truth for live incoming connections; the collectors in bindScope start,
     * stop, prune and merge messages based on changes to this set.
     */
    private val connections = MutableStateFlow<Set<PeerConnectionAnnotationIn>>(emptySet())

    private val suspended = MutableStateFlow(false)
    private val annotationEvents = createSharedFlow<IAnnotationEvent>()

    override fun bindScope(scope: CoroutineScope) {
        suspended.resetOnCompletion(false).launchIn(scope)
        // currentUserContent is null unless the content belongs to the current user, so the
        // supported message is sent only for the current user's running content, once per such
        // emission.
        currentUserContent.filter { it?.status == ContentState.RUNNING }.collectIn(scope) {
            socketConnection.sendMessage(MessageAnnotationsSupported())
        }
        // distinctUntilChanged means a suspended message goes out only when the value differs from
        // the previous one sent.
        currentUserContent.whenNotNull { suspended }.distinctUntilChanged().collectIn(scope) { suspended ->
            socketConnection.sendMessage(MessageAnnotationsSuspended(suspended))
        }

        // Drop connections that have been disposed
        connections.resetOnCompletionCurrent()
            .mapItemsNotNull { it.connectionState }
            .transformLatest { states -> emitAll(if (states.isEmpty()) flowOf(emptyList()) else combine(states) { it.toList() }) }
            .onEach { newStates ->
                if(newStates.contains(RtcPeerState.DISPOSED)) {
                    // The filter reads each connection's current state rather than the emitted
                    // list, so every connection already disposed at that moment is removed in one
                    // update.
                    connections.update { connections -> connections.filterNot { it.connectionState.value == RtcPeerState.DISPOSED }.toSet() }
                }
            }.launchIn(scope)

        // Connections dropped from the set, including disposed ones pruned above, are disconnected
        // here, and new ones are started in the bound scope.
        connections.listDiff<PeerConnectionAnnotationIn> { addedConnections, removedConnections ->
            addedConnections.forEach { it.startIn(scope) }
            removedConnections.forEach { it.disconnect() }
        }.launchIn(scope)

        // flatMapLatest re-subscribes whenever the set changes, so events come only from the
        // connections currently in the set.
        connections.flatMapLatest { it.map { connection -> connection.messagesIn }.merge() }.emitTo(annotationEvents).launchIn(scope)

        // Listening for connection requests runs only while the current user's content is running;
        // any other value cancels the listener.
        currentUserContent.flatMapLatest { content ->
            if(content != null && content.isCurrentUser && content.status == ContentState.RUNNING) {
                observeConnections()
            } else {
                emptyFlow()
            }
        }.launchIn(scope)
    }

    override fun setAnnotationEnabled(enabled: Boolean) {
        suspended.value = enabled
    }

    override fun observeConnectionState(): Flow<Set<PeerConnectionAnnotationIn>> = connections

    override fun getAnnotationEvents(): MutableSharedFlow<IAnnotationEvent> = annotationEvents

    override fun setPeers(peers: List<*>) {
        val list = peers.filterIsInstance<IManager>()
        // Precondition: the list must contain a screenshare-in, a screenshare-out and an
        // annotation-out manager, otherwise the cast of the missing one fails.
        currentUserContent = (list.firstOrNull { it is IScreenshareInManager } as IScreenshareInManager)
            .getPauseEvents()
            .map { if(it?.isCurrentUser == true) it else null }

        screenshareOutFlow = (list.firstOrNull { it is IScreenshareOutManager } as IScreenshareOutManager)
            .observeCapture()

        annotationOutFlow = (list.firstOrNull { it is IAnnotationOutManager } as IAnnotationOutManager)
            .observeAnnotations()
    }

    private fun observeConnections(): Flow<AttendantIdLong> =
        observeNewConnectionRequests(NodeEventFilter.ANNOTATION_FILTER)

    /**
     * The serializer lookup happens inside the flow builder, so a lookup failure surfaces as
     * SocketException when the flow is collected, not when this method is called.
     */
    private fun observeNewConnectionRequests(filter: NodeEventFilter): Flow<AttendantIdLong> {
        return flow<AttendantIdLong> {
            val serializer = try {
                JsonParser.json.serializersModule.serializer<AttendantIdLong>()
            } catch (ex: Exception) {
                throw SocketException("serializer not found", ex)
            }
            emitAll(socketConnection.listenNodeEvent(serializer, filter))
        }.onEach { addConnection(it) }
    }

    /**
     * Each requested attendant gets a fresh connection built from the factory's socket and peer
     * factory; the listDiff collector in bindScope starts it once it enters the set.
     */
    private fun addConnection(attendantId: AttendantIdLong) {
        connections.addToSet(
            PeerConnectionAnnotationIn(
            rtcConnectionFactory.socketConnection,
            rtcConnectionFactory.peerFactory,
            attendantId.attendantId
        )
        )
    }
}
