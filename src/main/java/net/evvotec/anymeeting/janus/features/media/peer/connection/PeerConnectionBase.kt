package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeer
import net.evvotec.anymeeting.janus.data.datasource.network.socket.JanusEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.model.errors.JanusRequestException
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEvent
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcDataChannel
import net.evvotec.anymeeting.janus.data.model.analytics.BaseMediaStats
import net.evvotec.anymeeting.janus.data.model.janus.Candidate
import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventDataId
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusAttachPlugin
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusDetachPlugin
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.util.createSharedFlow
import net.evvotec.anymeeting.janus.util.emitTo
import net.evvotec.anymeeting.janus.util.whenNotNull
import net.evvotec.logger.AppLogger

/**
 * One peer connection of the meeting (publisher, subscriber, SIP or annotation). Commands
 * ([SipCommand]) run one at a time in the scope given to [startIn]; the subclass says how it
 * connects, disconnects and restarts. [subscriberConnected] tells that the local description is
 * set, [publisherConnected] that the remote one is.
 */
@OptIn(ExperimentalCoroutinesApi::class)
abstract class PeerConnectionBase {

    internal abstract val logger: AppLogger

    open fun getLogger(): AppLogger = logger

    val connectionState = MutableStateFlow(RtcPeerState.DISCONNECTED)
    val peer = MutableStateFlow<RtcPeer?>(null)
    val pluginHandleId = MutableStateFlow<Long?>(null)
    val events: MutableSharedFlow<Throwable> = createSharedFlow()
    val publisherConnected = MutableStateFlow(false)
    val subscriberConnected = MutableStateFlow(false)

    /** Remote candidates that came by the node, kept until the peer can take them. */
    val recentEvents = MutableSharedFlow<Candidate>(replay = 50, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** ICE connect failures since the last connect. */
    val count = MutableStateFlow(0)
    val iceFailed: Flow<Boolean> = count.map { it > 0 }
    var attempts = 0
    var scope: CoroutineScope? = null

    private val commands = MutableSharedFlow<SipCommand>(replay = 1, extraBufferCapacity = 16)
    val sipCommands: Flow<SipCommand> = commands

    /** The data channel that the remote side opened on the current peer. */
    val dataChannelInFlow: Flow<IRtcDataChannel?> =
        peer.flatMapLatest { it?.observer?.dataChannelFlow ?: flowOf(null) }

    /** The current peer's own data channel, each time it is open. */
    val dataChannelOutFlow: Flow<IRtcDataChannel?> =
        peer.flatMapLatest { it?.localDataChannel ?: flowOf(null) }
            .flatMapLatest { channel -> channel?.let(FilterOpenedChannel) ?: flowOf(null) }

    abstract fun CoroutineScope.connect(): Job

    abstract fun CoroutineScope.disconnect(state: RtcPeerState): Job

    abstract fun CoroutineScope.iceRestart(): Job

    abstract fun CoroutineScope.fullRestart(delay: Long): Job

    abstract suspend fun getStats(): List<BaseMediaStats>

    /** Runs the connection in [scope] until it is disposed; it starts by connecting. */
    suspend fun startIn(scope: CoroutineScope) = PeerConnectionBaseStartIn(this)(scope)

    suspend fun disconnect() = emitSipCommand(SipCommand.Disconnect)

    suspend fun emitSipCommand(command: SipCommand) = commands.emit(command)

    /** A job of the bound scope, started by whoever takes it (see [CommandJobStarter]). */
    fun launchInScope(block: suspend CoroutineScope.() -> Unit): Job? =
        scope?.launch(start = CoroutineStart.LAZY, block = block)

    suspend fun handleConnect() = coroutineScope { connect().join() }

    suspend fun handleDisconnect() = coroutineScope { disconnect(RtcPeerState.DISPOSED).join() }

    suspend fun handleIceRestart() = coroutineScope { iceRestart().join() }

    suspend fun restartSession() = coroutineScope { HandleCommandBlock(this@PeerConnectionBase)(this) }

    fun launchPeerStateObserver(scope: CoroutineScope): Job = scope.connect()

    fun launchPublisherObserver(scope: CoroutineScope, delay: Long): Job = scope.fullRestart(delay)

    /** Takes one stats sample of the connection and logs it. */
    fun launchStatsCollector(scope: CoroutineScope): Job = scope.launch { logger.d("stats ${getStats()}") }

    /** The stats report of the current peer as JSON, or null without a peer. */
    suspend fun getStatsJson(): JsonObject? = peer.value?.getStats()

    /** Attaches the gateway plugin; the handle that the gateway gives goes into [pluginData]. */
    internal suspend fun attachPlugin(socket: SocketConnection, pluginData: PluginData?, message: JanusAttachPlugin) {
        val handle = socket.sendRequest(message, JanusEventDataId.serializer(), 10_000L).first()
        pluginData?.handleId = handle.data.id
        pluginHandleId.value = handle.data.id
    }

    /** Detaches the plugin; a failed detach is only logged. */
    internal suspend fun detachPlugin(socket: SocketConnection, pluginData: PluginData?) {
        socket.sendRequestWithoutResponse(JanusDetachPlugin(pluginData), true)
            .catch { logger.w("detach failed", it) }
            .collect()
        pluginHandleId.value = null
    }

    /** Mirrors the current peer's state into [connectionState] and its errors into [events]. */
    fun launchPeerObservers(scope: CoroutineScope): Job = peer.whenNotNull(scope) { rtcPeer ->
        merge(rtcPeer.observer.stateFlow.emitTo(connectionState), rtcPeer.observer.errorFlow.emitTo(events))
    }

    /** Trickles the current peer's candidates to the gateway plugin. */
    internal fun launchCandidateObservers(scope: CoroutineScope, socket: SocketConnection, pluginData: PluginData?): Job {
        val handler = CollectIceCandidatesHandler(socket, pluginData)
        return peer.whenNotNull(scope) { rtcPeer -> rtcPeer.observer.iceCandidateFlow.onEach { handler(listOf(it)) } }
    }

    /** Errors that the gateway reports for this connection's plugin handle go to [events]. */
    internal fun launchJanusPluginErrorObserver(socket: SocketConnection, scope: CoroutineScope): Job =
        pluginHandleId.whenNotNull(scope) { handleId ->
            socket.listenJanusEvent<JanusEvent>(JanusEventFilter { it.sender == handleId && it.error != null })
                .onEach { events.emit(JanusRequestException(it.error?.code ?: 0, it.error?.reason)) }
        }

    /** Candidates exchanged by the node between [fromId] and [toId] go to the peer once both descriptions are set. */
    internal fun launchIceCandidatesObservers(
        scope: CoroutineScope,
        socket: SocketConnection,
        fromId: Long,
        toId: Long,
        errorHandler: (suspend (Throwable) -> Unit)?
    ) {
        val observer = AnnotationIceCandidateObserver(fromId, toId, this)
        val onError = AnnotationIceCandidateErrorHandler(errorHandler)
        socket.listenAnnotationIceCandidates(NodeMessageFilter("sa-new-ice-candidate"))
            .onEach { observer(it) }
            .catch { onError(this, it) }
            .launchIn(scope)
        val addObserver = LaunchAddIceCandidatesObserver(this)
        peer.whenNotNull(scope) { addObserver(it) }
    }

    /** Sets each description of [descriptions] as the local one. */
    fun observeLocalDescription(onError: (suspend (Throwable) -> Unit)?, descriptions: Flow<JSEP>): Flow<JSEP> {
        val handler = LocalDescriptionHandler(this)
        val errorHandler = LocalDescriptionErrorHandler(this, onError)
        val setObserver = LocalDescriptionSetObserver(this)
        return descriptions.transform<JSEP, JSEP> { handler(this, it) }
            .onEach {
                subscriberConnected.value = true
                setObserver(true)
            }
            .catch { errorHandler(this, it) }
    }

    /** Sets each description of type [errorType] as the remote one; others are skipped. */
    fun Flow<JSEP?>.observeRemoteDescription(
        errorType: String,
        errorHandlerBlock: (suspend (Throwable) -> Unit)?
    ): Flow<JSEP> {
        val handler = RemoteDescriptionHandler(this@PeerConnectionBase, errorType)
        val errorHandler = RemoteDescriptionErrorHandler(errorHandlerBlock)
        val setObserver = RemoteDescriptionSetObserver(this@PeerConnectionBase)
        return transform<JSEP?, JSEP> { handler(this, it) }
            .onEach {
                publisherConnected.value = true
                setObserver(true)
            }
            .catch { errorHandler(this, it) }
    }
}

/** When the connection's scope ends, its peer is released. */
internal fun connectionCompletionAction(base: PeerConnectionBase): suspend FlowCollector<RtcPeerState>.(Throwable?) -> Unit = {
    base.peer.value?.dispose()
    base.peer.value = null
}
