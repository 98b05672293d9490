/*
 * Publishes annotations over an outgoing peer connection for the primary shared screen and tracks
 * whether annotating is enabled or suspended. setPeers must run before bindScope, because
 * bindScope reads the lateinit flows content, primaryScreenShareData and freeSwitchState. Within
 * bindScope, changes to connectionId build a new PeerConnectionAnnotationOut, and the previous
 * connection is disconnected while the new one is started. sendAnnotation and clearAnnotations
 * drive the whole chain by setting connectionId. Socket node messages, node requests and content
 * status set the enabled and suspended flags that observers read.
 */
package net.evvotec.anymeeting.janus.features.media.annotation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.CoroutineScope

import kotlinx.serialization.serializer

import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.attendee.Content
import net.evvotec.anymeeting.janus.data.model.attendee.ContentState
import net.evvotec.anymeeting.janus.data.model.errors.RequestError
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.AnnotationSupportsState
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.AnnotationSuspendState
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.ColorEvent
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.IAnnotationEvent
import net.evvotec.anymeeting.janus.data.model.node.message.annotations.MessageAnnotationsEnabled
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.features.media.IMediaManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionAnnotationOut
import net.evvotec.anymeeting.janus.features.media.peer.connection.SipCommand
import net.evvotec.anymeeting.janus.features.media.video.screenshare.IScreenshareInManager
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.emitToWithTransform
import net.evvotec.anymeeting.janus.util.errorFlow
import net.evvotec.anymeeting.janus.util.onChange
import net.evvotec.anymeeting.janus.util.resetOnCompletionCurrent
import net.evvotec.anymeeting.janus.util.whenNotNull
import net.evvotec.anymeeting.janus.util.whenTrue

internal class AnnotationOutManager(
    private val socketConnection: SocketConnection,
    private val rtcConnectionFactory: RtcConnectionFactory
) : IAnnotationOutManager {

    /**
     * The current outgoing connection, or null when there is none; it is only replaced through
     * connectionId in bindScope.
     */
    private val publisherConnection = MutableStateFlow<PeerConnectionAnnotationOut?>(null)
    private val connectionId = MutableStateFlow<Long?>(null)
    /**
     * This flow itself is passed to each new connection, so colour changes from sendAnnotation or
     * a ColorEvent reach whichever connection is current.
     */
    private val penColor = MutableStateFlow("#F00")
    private val publisherConnections = publisherConnection.map { listOfNotNull(it) }

    /**
     * flatMapLatest follows the newest connection's state and emits DISPOSED whenever there is no
     * connection.
     */
    override fun getState() = publisherConnection.flatMapLatest { it?.connectionState ?: flowOf(RtcPeerState.DISPOSED) }

    /**
     * Assigned in setPeers; reading these in bindScope before setPeers throws
     * UninitializedPropertyAccessException.
     */
    lateinit var content: Flow<Content?>
    lateinit var primaryScreenShareData: Flow<VideoConnectionInfo?>
    lateinit var freeSwitchState: Flow<Boolean>

    private val annotationEnabled = MutableStateFlow(false)
    private val annotationSuspended = MutableStateFlow(false)

    companion object {}

    override fun bindScope(scope: CoroutineScope): Unit = with(scope) {
        annotationEnabled.resetOnCompletionCurrent().launchIn(scope = this)
        annotationSuspended.resetOnCompletionCurrent().launchIn(scope = this)

        // Each time the video state is true, the node is asked for the suspend state with a 10000
        // ms timeout. A serializer lookup or send failure becomes an error flow, and catch ends
        // that request silently so the outer collection keeps running.
        freeSwitchState.whenTrue {
            val requestFlow = try {
                val serializer = try {
                    JsonParser.json.serializersModule.serializer<AnnotationSuspendState>()
                } catch (e: Exception) {
                    throw SocketException("serializer not found", e)
                }
                socketConnection.sendRequest(MessageAnnotationsEnabled(), serializer, 10000L)
            } catch (e: Exception) {
                errorFlow(e)
            }
            requestFlow.catch { /* ignore when error */ }
        }.collectIn(scope = this) { state: AnnotationSuspendState -> annotationSuspended.value = state.suspended == true }

        content.collectIn(scope = this) { content: Content? ->
            if (content?.status == null || content.status == ContentState.STOPPED) {
                annotationEnabled.value = false
                annotationSuspended.value = false
            }
        }

        // These two messages toggle suspension only; their payload is not read.
        socketConnection.listenNodeMessages("sa-suspend")
            .collectIn(scope = this) { annotationSuspended.value = true }

        socketConnection.listenNodeMessages("sa-continue")
            .collectIn(scope = this) { annotationSuspended.value = false }

        val nodeFetchStateFilter = NodeMessageFilter("sa-sharer-supports-annotation")
        // The serializer lookup sits inside the flow builder, so a failure surfaces when the flow
        // is collected rather than when bindScope is called.
        flow<AnnotationSupportsState> {
            val serializer = try {
                JsonParser.json.serializersModule.serializer<AnnotationSupportsState>()
            } catch (e: Exception) {
                throw SocketException("serializer not found", e)
            }
            emitAll(socketConnection.listenNodeEvent(serializer, nodeFetchStateFilter))
        }.collectIn(scope = this) { event: AnnotationSupportsState ->
            annotationEnabled.emit(event.enabled)
            annotationSuspended.emit(!event.enabled)
        }

        // On each change the old connection is disconnected before the new one is started in the
        // bound scope.
        publisherConnection.resetOnCompletionCurrent().onChange { oldPeerConnection: PeerConnectionAnnotationOut?, currentPeerConnection: PeerConnectionAnnotationOut? ->
            oldPeerConnection?.disconnect()
            currentPeerConnection?.startIn(scope = this)
        }.launchIn(scope = this)

        // A non-null id builds a fresh connection with the shared penColor. A null id maps to
        // null, which disconnects the previous connection.
        connectionId.resetOnCompletionCurrent().emitToWithTransform(publisherConnection) { id: Long? ->
            id?.let {
                PeerConnectionAnnotationOut(
                    rtcConnectionFactory.socketConnection,
                    rtcConnectionFactory.peerFactory,
                    penColor,
                    it
                )
            }
        }.launchIn(scope = this)

        // On a publisher error, report it and restart once the shared screen video is connected
        publisherConnection.whenNotNull { it.events }.flatMapLatest { t: Throwable ->
            postError(t)
            // For example, an error followed by the screen share becoming connected gives false
            // then true, and Restart is sent once. distinctUntilChanged stops repeated restarts
            // while the share stays connected.
            primaryScreenShareData.map { it?.state?.isConnected() == true }.distinctUntilChanged()
        }.onEach { restart ->
            if (restart) publisherConnection.value?.emitSipCommand(SipCommand.Restart)
        }.launchIn(scope = this)
    }

    override fun observeConnectionState() = publisherConnections

    override suspend fun sendAnnotation(color: String) {
        penColor.value = color
        // first() suspends until the screen-share state emits. A null state or attendeeId leaves
        // connectionId null.
        connectionId.value = primaryScreenShareData.first()?.attendeeId
        // On success the method returns. Otherwise ANNOTATION_START_ERROR is reported and also
        // thrown to the caller.
        if (connectionId.value != null) return
        val throwable = RequestError(RequestError.Type.ANNOTATION_START_ERROR)
        postError(throwable)
        throw throwable
    }

    override fun clearAnnotations() {
        connectionId.value = null
    }

    /**
     * Only RequestError is forwarded to janusEventsFlow, and it also clears connectionId, which
     * tears down the connection. Any other throwable is ignored here.
     */
    private suspend fun postError(t: Throwable) = when (t) {
        is RequestError -> {
            socketConnection.janusEventsFlow.emit(t)
            clearAnnotations()
        }
        else -> Unit
    }

    override fun publishAnnotation(annotationEvent: IAnnotationEvent) {
        (annotationEvent as? ColorEvent)?.run { penColor.value = updatedColor }
        // With no current connection the event is dropped, though a ColorEvent's colour has still
        // been stored in penColor.
        publisherConnection.value?.run {
            logger.v("sendAnnotationEvent: $annotationEvent")
            dataChannelEvents.tryEmit(annotationEvent)
        }
    }

    override fun observeAnnotations() = annotationEnabled
    override fun observeAnnotationErrors() = annotationSuspended

    /**
     * Takes the first IScreenshareInManager and the first IMediaManager from peers and wires their
     * flows into the lateinit fields used by bindScope.
     */
    override fun setPeers(peers: List<*>) {
        val list = peers.filterIsInstance<IManager>()
        (list.firstOrNull { it is IScreenshareInManager } as IScreenshareInManager).run {
            content = getPauseEvents()
            primaryScreenShareData = observeState()
        }
        freeSwitchState = (list.firstOrNull { it is IMediaManager } as IMediaManager).getVideoState()
    }
}
