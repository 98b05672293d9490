/*
 * Turns this client's Janus traffic into FireFlow messages and sends them over the same socket,
 * along with a note when a meeting is first seen and periodic media statistics. `setPeers` must
 * run before `bindScope`, because `bindScope` reads the two lateinit flows that `setPeers`
 * assigns. `bindScope` starts three pipelines in the given scope. One copies connection details
 * into the shared fields of `FireFlowMapper` and `FireFlowStatsMapper`. One merges connection
 * states, incoming events and outgoing requests into `FireFlowJanusEvent`s. One reports throttled
 * `MediaStats` snapshots. Every pipeline reads the shared fields when it builds a message and
 * sends through `sendMessage`.
 */
package net.evvotec.anymeeting.janus.features.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.encodeToJsonElement
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.JanusAllEventsFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStats
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsAudioIn
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsItem
import net.evvotec.anymeeting.janus.data.model.connection.ConnectionState
import net.evvotec.anymeeting.janus.data.model.fireflow.FireFlowCreateStatsEvent
import net.evvotec.anymeeting.janus.data.model.fireflow.FireFlowEvent
import net.evvotec.anymeeting.janus.data.model.fireflow.FireFlowJanusEvent
import net.evvotec.anymeeting.janus.data.model.fireflow.FireFlowMessage
import net.evvotec.anymeeting.janus.data.model.fireflow.FireFlowNote
import net.evvotec.anymeeting.janus.data.model.fireflow.FireFlowStatsEvent
import net.evvotec.anymeeting.janus.data.model.fireflow.FireFlowStatsExtra
import net.evvotec.anymeeting.janus.data.model.janus.JanusSocketRequest
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEvent
import net.evvotec.anymeeting.janus.data.model.mapper.FireFlowMapper
import net.evvotec.anymeeting.janus.data.model.mapper.FireFlowStatsMapper
import net.evvotec.anymeeting.janus.data.model.node.event.NodeEventInitialPayload
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.features.media.IMediaManager
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.logErrors
import net.evvotec.anymeeting.janus.util.onChange
import net.evvotec.anymeeting.janus.util.throttle
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

/**
 * Holds no meeting state itself; the identifiers it stamps on messages are read from
 * `FireFlowMapper` and `FireFlowStatsMapper` at send time.
 */
internal class FireFlowManager(
    private val socket: SocketConnection,
    private val rtcPeerFactory: IRtcPeerFactory
) : IFireFlowManager {

    /**
     * Used only by `sendMessage` to log failed sends.
     */
    private val logger: AppLogger = LoggerFactory.createLogger(TAG, "FireFlow socket")

    /**
     * Both flows are assigned only in `setPeers`; reading them earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var sessionStarted: Flow<Boolean>
    private lateinit var mediaStats: Flow<MediaStats>

    override fun bindScope(scope: CoroutineScope) {
        // `combine` waits until all three flows have emitted once, then calls
        // `updateFireFlowConfiguration` with the latest triple on every further change.
        combine(
            socket.janusConnectionInfo,
            socket.nodeConnectionInfo,
            sessionStarted
        ) { janusInfo, nodeInfo, sessionStarted ->
            updateFireFlowConfiguration(janusInfo, nodeInfo, sessionStarted)
        }
            .onCompletion {
                // Clearing the meeting id when the pipeline ends stops the Janus-event branch and
                // `reportFireFlowEvent` from sending. It also makes the next node info count as a
                // new meeting, so the note is sent again.
                FireFlowMapper.meetingId = ""
            }
            .launchIn(scope)
        // The three sources are collected concurrently, so messages from different sources are not
        // ordered relative to each other.
        merge(
            socket.janusState
                .mapNotNull { state ->
                    // ConnectionState to FireFlow state name
                    val status = when (state) {
                        // States not listed here map to null in the `else` branch and produce no
                        // message, e.g. `STARTED` becomes "connected".
                        ConnectionState.RECONNECTING -> "reconnecting"
                        ConnectionState.STARTING -> "connecting"
                        ConnectionState.STARTED -> "connected"
                        ConnectionState.DISCONNECTED -> "disconnected"
                        ConnectionState.ERROR -> "error"
                        else -> return@mapNotNull null
                    }
                    // Server and instance come from the mapper at emission time, so a state change
                    // seen before configuration carries whatever values the mapper holds then.
                    FireFlowJanusEvent(
                        text = status,
                        related = null,
                        extra = JsonObject(
                            mapOf(
                                "server" to JsonPrimitive(FireFlowMapper.baseUrl),
                                "instance" to JsonPrimitive(FireFlowMapper.token)
                            )
                        ).toString(),
                        dest = FireFlowMapper.userId,
                        env = FireFlowMapper.sessionId,
                        session = FireFlowMapper.meetingId,
                        src = FireFlowMapper.host,
                        time = System.currentTimeMillis()
                    )
                },
            socket.listenJanusEvent<JanusEvent>(JanusAllEventsFilter())
                .mapNotNull {
                    // Incoming events are dropped until `updateFireFlowConfiguration` has stored a
                    // meeting code.
                    if (FireFlowMapper.meetingId.isEmpty()) return@mapNotNull null
                    // Both the raw text and the `janus` field are required; the raw text is
                    // forwarded unchanged as `extra`.
                    val raw = it.raw ?: return@mapNotNull null
                    val action = it.janus ?: return@mapNotNull null
                    // If the raw text does not parse as a JSON object, `newAction` becomes null
                    // and the event is dropped.
                    val json = runCatching {
                        JsonParser.parser.decodeFromString<JsonObject>(raw)
                    }.getOrNull()
                    // The checks run in order and the first match wins. For example,
                    // `{"janus":"event","plugindata":{"data":{"videoroom":"joined"}}}` gives
                    // "event:joined", but an `error` key in the same data would give "error:…"
                    // instead.
                    val newAction: String? = when {
                        json != null -> {
                            val pluginData = FireFlowMapper.getJsonObject("plugindata", json)
                            val data = pluginData?.let { FireFlowMapper.getJsonObject("data", it) }
                            when {
                                data != null && data.containsKey("error") -> {
                                    "error:${FireFlowMapper.getString("error", data)}"
                                }

                                // A nested `result.event` outranks the plugin-name keys below it,
                                // even when one of those keys is also present.
                                data != null && FireFlowMapper.getJsonObject("result", data)?.containsKey("event") == true -> {
                                    "event:${FireFlowMapper.getJsonObject("result", data)?.let { FireFlowMapper.getString("event", it) }}"
                                }

                                data != null && data.containsKey("anymeeting") -> {
                                    "event:${FireFlowMapper.getString("anymeeting", data)}"
                                }

                                data != null && data.containsKey("videoroom") -> {
                                    "event:${FireFlowMapper.getString("videoroom", data)}"
                                }

                                data != null && data.containsKey("sip") -> {
                                    "event:${FireFlowMapper.getString("sip", data)}"
                                }

                                // Reached only when no earlier data branch matched; media
                                // notifications combine the `type` and `receiving` values, e.g.
                                // "media:audio:" followed by the receiving value.
                                action == "media" && json.containsKey("type") -> {
                                    "media:${FireFlowMapper.getString("type", json)}:${FireFlowMapper.getString("receiving", json)}"
                                }

                                else -> action
                            }
                        }

                        else -> null
                    }
                    if (newAction == null) return@mapNotNull null
                    // Incoming direction: the Janus host is the source, this user is the
                    // destination, and the transaction ties the event to the request that caused
                    // it.
                    FireFlowJanusEvent(
                        text = newAction,
                        related = it.transaction,
                        extra = raw,
                        dest = FireFlowMapper.userId,
                        env = FireFlowMapper.sessionId,
                        session = FireFlowMapper.meetingId,
                        src = FireFlowMapper.host,
                        time = System.currentTimeMillis()
                    )
                },
            socket.messageHistory
                .mapNotNull { message ->
                    if (message !is JanusSocketRequest<*>) return@mapNotNull null
                    // Only `JanusSocketRequest`s from the history are reported; other messages
                    // return null above.
                    val transaction = message.header.transaction
                    val payload = message.toJson()
                    // The label starts as the header's `janus` value and is refined only for
                    // "message" requests whose body has a `request` string.
                    var action = message.header.janus
                    // Unlike the incoming path, an unparseable payload still produces a message,
                    // with the header label kept.
                    val json = runCatching {
                        JsonParser.parser.decodeFromString<JsonObject>(payload)
                    }.getOrNull()
                    if (json != null) {
                        val body = FireFlowMapper.getJsonObject("body", json)
                        if (body != null) {
                            val request = FireFlowMapper.getString("request", body)
                            if (action == "message" && request != null) {
                                action = when {
                                    // Configure requests are labelled by the first key found, in
                                    // the order keyframe, substream, bitrate. A body with both
                                    // `bitrate` and `keyframe` becomes
                                    // "message:configure:keyframe"; one with neither becomes
                                    // "message:configure".
                                    request == "configure" && body.containsKey("keyframe") -> {
                                        "message:configure:keyframe"
                                    }

                                    request == "configure" && body.containsKey("substream") -> {
                                        "message:configure:simulcast"
                                    }

                                    request == "configure" && body.containsKey("bitrate") -> {
                                        "message:configure:bitrate"
                                    }

                                    else -> "message:${FireFlowMapper.getString("request", body)}"
                                }
                            }
                        }
                    }
                    // Outgoing direction swaps source and destination. No meeting check applies
                    // here, so requests sent before configuration carry an empty session.
                    FireFlowJanusEvent(
                        text = action,
                        related = transaction,
                        extra = payload,
                        dest = FireFlowMapper.host,
                        env = FireFlowMapper.sessionId,
                        session = FireFlowMapper.meetingId,
                        src = FireFlowMapper.userId,
                        time = System.currentTimeMillis()
                    )
                }
        ).collectIn(scope) {
            // Messages are sent one at a time in collection order, and each send suspends this
            // collector until it finishes.
            sendMessage(it)
        }

        // Each snapshot that passes `throttle` (given 10000) goes through two steps in order.
        // `onChange` hands the previous and current snapshots to `sendStatsCreatedEvents`, then
        // `onEach` reports the snapshot's own stats.
        mediaStats
            .throttle(10000)
            .onChange { prev, current -> sendStatsCreatedEvents(prev, current) }
            .onEach { sendStatsEvents(it) }
            .launchIn(scope)
    }

    /**
     * Builds an event only while a meeting code is stored; otherwise null reaches `sendMessage`
     * and nothing is sent.
     */
    override suspend fun reportFireFlowEvent(text: String) {
        sendMessage(
            FireFlowMapper.meetingId.takeIf { it.isNotEmpty() }?.let {
                FireFlowEvent(
                    env = FireFlowMapper.sessionId,
                    text = text,
                    items = listOf(FireFlowMapper.userId),
                    session = FireFlowMapper.meetingId,
                    time = System.currentTimeMillis()
                )
            }
        )
    }

    /**
     * Accepts null so that callers can pass the result of optional builders directly.
     */
    private suspend fun sendMessage(message: FireFlowMessage?) {
        if (message == null) return
        // `collect` runs the send flow to completion, so the caller suspends until the send has
        // finished or its error has been logged.
        socket.sendRequestWithoutResponse(message, true).logErrors(logger).collect()
    }

    /**
     * Picks the first media manager and the first analytics manager among the peers. Both must be
     * present, or the cast of the missing one fails.
     */
    override fun setPeers(peers: List<*>) {
        val list = peers.filterIsInstance<IManager>()
        sessionStarted = (list.firstOrNull { it is IMediaManager } as IMediaManager).getMediaEvents()
        mediaStats = (list.firstOrNull { it is IMeetingAnalyticsManager } as IMeetingAnalyticsManager).eventFlow
    }

    private suspend fun updateFireFlowConfiguration(
        connectionInfo: NodeEventInitialPayload?,
        nodeInfo: NodeConnectionInfo?,
        sessionStarted: Boolean,
    ) {
        // The token is refreshed on every emission, even when the meeting is unchanged.
        FireFlowMapper.token = rtcPeerFactory.getIceServerUrl().orEmpty()
        // Identifiers are rewritten, and the note sent, only when the meeting code differs from
        // the stored one, so repeated emissions for the same meeting send nothing.
        if (nodeInfo != null && connectionInfo != null && nodeInfo.meetingCode != FireFlowMapper.meetingId) {
            FireFlowMapper.baseUrl = connectionInfo.phoneInfo.server
            // Host and domain are the stripped server and node URLs, given the "JS." and "NS."
            // prefixes.
            FireFlowMapper.host = "JS.${FireFlowMapper.run { FireFlowMapper.baseUrl.stripHostPrefix() }}"
            FireFlowMapper.domain = "NS.${FireFlowMapper.run { nodeInfo.url.stripHostPrefix() }}"
            FireFlowMapper.userId = "C.${nodeInfo.attendantLoginInfo.attendantId}"
            // From here on, incoming events and `reportFireFlowEvent` are no longer dropped.
            FireFlowMapper.meetingId = nodeInfo.meetingCode

            // Announces the user and domain once for each new meeting code.
            sendMessage(
                FireFlowNote(
                    env = FireFlowMapper.sessionId,
                    items = listOf(FireFlowMapper.userId, FireFlowMapper.domain),
                    session = FireFlowMapper.meetingId,
                    time = System.currentTimeMillis()
                )
            )
        }
        // Stats settings are refreshed only after the session has started and every input is
        // present; otherwise earlier values stay in place.
        val userAgent = rtcPeerFactory.getUserAgent()
        val nodeUrl = rtcPeerFactory.getNodeUrl()
        if (sessionStarted && userAgent != null && nodeUrl != null && connectionInfo != null && nodeInfo != null) {
            val loginInfo = nodeInfo.attendantLoginInfo
            // The third field is true only when the attendant type is exactly "host".
            FireFlowStatsMapper.statsAttendee = FireFlowStatsExtra.StatsAttendee(
                loginInfo.attendantName,
                loginInfo.email,
                loginInfo.attendantType == "host"
            )
            FireFlowStatsMapper.statsConfig = FireFlowStatsExtra.StatsConfig(
                iceTransportPolicy = userAgent,
                sdpSemantics = nodeUrl,
                iceServers = connectionInfo.iceServers.map {
                    FireFlowStatsExtra.StatIceServers(it.url, username = it.username, credential = it.credential)
                }
            )
        }
    }

    /**
     * Sends a create event only for peers new since the previous snapshot. The first snapshot
     * announces all of them; for example, previous peers A and B with current A and C create only
     * C.
     */
    private suspend fun sendStatsCreatedEvents(prev: MediaStats?, stats: MediaStats) {
        val items = if (prev != null) {
            stats.items.filter { map -> prev.items.none { (it as? MediaStatsItem)?.peerId == (map as? MediaStatsItem)?.peerId } }
        } else {
            stats.items
        }
            .filterIsInstance<MediaStatsItem>()
            .filter { it !is MediaStatsAudioIn }
            .mapNotNull { item ->
                val attendee = FireFlowStatsMapper.statsAttendee
                // Until both stats settings are set, no create event is built. A peer first seen
                // then is not announced later either, because on later snapshots it is already in
                // `prev`.
                val config = FireFlowStatsMapper.statsConfig
                val payload = if (attendee != null && config != null) {
                    JsonParser.encoder.encodeToJsonElement(
                        FireFlowStatsExtra(
                            attendee,
                            config,
                            item.peerId,
                            System.currentTimeMillis(),
                            "${FireFlowMapper.path}/${FireFlowMapper.meetingId}"
                        )
                    )
                } else {
                    null
                }
                payload?.let {
                    FireFlowCreateStatsEvent(
                        env = FireFlowMapper.sessionId,
                        text = "create:${FireFlowStatsMapper.run { item.getMediaType() }}",
                        extra = it,
                        items = FireFlowStatsMapper.run { item.buildStatsKeys() },
                        session = FireFlowMapper.meetingId
                    )
                }
            }

        // Create events go out one at a time, in item order.
        items.forEach {
            sendMessage(it)
        }
    }

    private suspend fun sendStatsEvents(stats: MediaStats) {
        // Each item is mapped inside its own `runCatching`, so one failing item is dropped without
        // stopping the others.
        stats.items.mapNotNull {
            runCatching {
                // Audio-in items and items that are not `MediaStatsItem`s send no stats, matching
                // the filter used for create events.
                if (it is MediaStatsItem && it !is MediaStatsAudioIn) {
                    val action = "stats:${FireFlowStatsMapper.run { it.getMediaType() }}"
                    val keys = FireFlowStatsMapper.run { it.buildStatsKeys() }
                    // If the serializer returns null, no event is built for that item.
                    FireFlowStatsMapper.serializeStats(it)?.let { payload ->
                        FireFlowStatsEvent(
                            env = FireFlowMapper.sessionId,
                            text = action,
                            extra = payload,
                            items = keys,
                            session = FireFlowMapper.meetingId
                        )
                    }
                } else {
                    null
                }
            }.getOrNull()
        }.forEach {
            sendMessage(it)
        }
    }

    companion object {
        private const val TAG = "FireFlowManager"
    }
}
