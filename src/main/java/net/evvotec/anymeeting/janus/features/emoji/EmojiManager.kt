/*
 * Tracks meeting reactions and raised hands from socket node events, and sends reaction and hand
 * messages back over the same socket. bindScope wires each incoming stream into private state
 * flows. The initial connection payload and later update events set whether reactions are on and
 * which attendees have raised hands. Current-reaction property changes are pushed to a shared flow
 * of emoji events, and callers read all this state through the observe and get methods. setPeers
 * must run before bindScope, because bindScope reads the sessionStarted flow that setPeers takes
 * from the media peer.
 */
package net.evvotec.anymeeting.janus.features.emoji

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer

import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeePartialProperty
import net.evvotec.anymeeting.janus.data.model.emoji.AttendeeEmoji
import net.evvotec.anymeeting.janus.data.model.emoji.RaisedHands
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.node.event.NodeEventInitialPayload
import net.evvotec.anymeeting.janus.data.model.node.message.emoji.MessageCheckRaiseHand
import net.evvotec.anymeeting.janus.data.model.node.message.emoji.MessageEmoji
import net.evvotec.anymeeting.janus.data.model.node.message.emoji.MessageLowerHand
import net.evvotec.anymeeting.janus.data.model.node.message.emoji.MessageRaiseHand
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.features.media.IMediaManager
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.emitNotNullTo
import net.evvotec.anymeeting.janus.util.resetOnCompletionCurrent
import net.evvotec.anymeeting.janus.util.whenTrue

internal class EmojiManager(private val socketConnection: SocketConnection) : IEmojiManager {
    private val reactions = MutableStateFlow(emptyList<AttendeeEmoji>())
    private val emojiEvents = MutableSharedFlow<AttendeeEmoji>()
    /**
     * True only when the logged-in attendee's id appears in raisedHands; both are always written
     * together.
     */
    private val raisedHand = MutableStateFlow(false)
    private val raisedHands = MutableStateFlow(emptyList<Long>())
    private val reactionsEnabled = MutableStateFlow(false)
    /**
     * Assigned by setPeers; reading it in bindScope before setPeers has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sessionStarted: Flow<Boolean>

    override fun bindScope(scope: CoroutineScope) {
        with(socketConnection) {
            // Null connection info is skipped, so only a received initial payload sets the
            // reactions switch.
            janusConnectionInfo
                .mapNotNull { it }
                .collectIn(scope, ::handleEmojiPayload)
            listenNodeEvent<Boolean>(NodeMessageFilter("meetingReactionsOn-updated"))
                .collectIn(scope) { reactionsEnabled.value = it }
            // Only changes of the attendee's current reaction become emoji events
            listenNodeEvent<AttendeePartialProperty>(NodeMessageFilter("attendee-partial-property"))
                .emitNotNullTo(emojiEvents) {
                    if (it.type == "currentReaction") {
                        // A missing value makes the !! throw; runCatching turns that into null, so
                        // no AttendeeEmoji is built for that event.
                        runCatching { AttendeeEmoji(it.attendantId, it.screenName, it.value?.jsonPrimitive?.content!!) }.getOrNull()
                    } else {
                        null
                    }
                }
                .launchIn(scope)
            reactions
                .resetOnCompletionCurrent()
                .launchIn(scope)

            janusConnectionInfo
                .mapNotNull { it }
                .collectIn(scope, ::handleRaiseHandPayload)

            // Once the media session reports true, the raised-hand check request is sent, and the
            // empty catch drops any error from that request flow.
            sessionStarted
                .whenTrue {
                    sendRequestWithoutResponse(MessageCheckRaiseHand(), false).catch { }
                }
                .launchIn(scope)

            listenNodeEvent<RaisedHands>(NodeMessageFilter("raised-hands-updated"))
                .collectIn(scope, ::handleRaisedHands)
        }
    }

    private fun handleEmojiPayload(payload: NodeEventInitialPayload) {
        reactionsEnabled.value = payload.meetingReactionsOn
    }

    private fun handleRaiseHandPayload(payload: NodeEventInitialPayload) {
        raisedHands.value = payload.raisedHands.orEmpty()
        // Example: raisedHands [3, 7] and attendant id 7 give true; with no login info,
        // contains(null) on a Long list gives false.
        raisedHand.value = payload.raisedHands?.contains(socketConnection.getAttendantLoginInfo()?.attendantId) == true
    }

    private fun handleRaisedHands(raisedHands: RaisedHands) {
        this.raisedHands.value = raisedHands.raisedHands.orEmpty()
        // Applies the same rule as the initial payload, so later updates replace the whole list
        // instead of merging into it.
        raisedHand.value = raisedHands.raisedHands?.contains(socketConnection.getAttendantLoginInfo()?.attendantId) == true
    }

    // Decodes the node events matching the filter into T
    private inline fun <reified T> SocketConnection.listenNodeEvent(filter: NodeEventFilter): Flow<T> = flow {
        // The lookup runs only when the flow is collected, so a type with no serializer fails the
        // collector with a SocketException.
        val serializer = try {
            JsonParser.json.serializersModule.serializer<T>()
        } catch (e: Exception) {
            throw SocketException("serializer not found", e)
        }
        emitAll(listenNodeEvent(serializer, filter))
    }

    override fun observeEmojis(): Flow<Boolean> = reactionsEnabled

    override fun observeRecentEmojis(): Flow<Boolean> = raisedHand

    override fun selectEmoji(attendeeId: Long?) {
        // The given id, null included, is passed straight into the lower-hand message.
        socketConnection.sendMessage(MessageLowerHand(attendeeId))
    }

    override fun getEmojiEvents(): MutableSharedFlow<AttendeeEmoji> = emojiEvents

    override fun resetEmojis() {
        socketConnection.sendMessage(MessageRaiseHand())
    }

    override fun sendEmoji(reaction: String) {
        socketConnection.sendMessage(MessageEmoji(reaction))
    }

    override fun observeSelectedEmoji(): Flow<List<AttendeeEmoji>> = reactions

    override fun observeRaisedHands(): Flow<List<Long>> = raisedHands

    override fun setPeers(peers: List<*>) {
        val list = peers.filterIsInstance<IManager>()
        // Uses the first peer that is an IMediaManager; if no peer is one, the cast of null
        // throws.
        sessionStarted = (list.firstOrNull { it is IMediaManager } as IMediaManager).getMediaEvents()
    }
}
