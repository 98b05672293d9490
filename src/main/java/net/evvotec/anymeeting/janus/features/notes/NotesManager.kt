/*
 * Tracks two pieces of notes state for a meeting: the Firebase details used to reach notes and the
 * current notes recipient. Both are held in state flows and exposed to observers, while bindScope
 * connects socket streams that fill them. Firebase details are requested whenever the media
 * session reports a start, and the reply is enriched with meeting identifiers. Recipient changes
 * come from connection info, from node update events, or are requested through sendNotes.
 */
package net.evvotec.anymeeting.janus.features.notes

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.errors.RequestError
import net.evvotec.anymeeting.janus.data.model.node.message.notes.MessageGetFirebaseInfo
import net.evvotec.anymeeting.janus.data.model.node.message.notes.MessageSetNotesRecipient
import net.evvotec.anymeeting.janus.data.model.node.message.notes.data.NotesRecipient
import net.evvotec.anymeeting.janus.data.model.node.message.notes.data.NotesRecipientUpdate
import net.evvotec.anymeeting.janus.data.model.notes.FirebaseInfo
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.features.media.IMediaManager
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.emitRequestErrors
import net.evvotec.anymeeting.janus.util.emitToWithTransform

internal class NotesManager(
    private val socketConnection: SocketConnection
) : INotesManager {

    private lateinit var sessionStarted: Flow<Boolean>
    /**
     * Stays null until the first "firebase-info" node event arrives after a session start.
     */
    private val firebaseInfo = MutableStateFlow<FirebaseInfo?>(null)
    /**
     * Starts at ALL and is overwritten by connection info and by recipient-update events,
     * whichever emits last.
     */
    private val notesRecipient = MutableStateFlow(NotesRecipient.ALL)

    override fun bindScope(scope: CoroutineScope) {
        with(socketConnection) {
            // A missing connection info or a null recipient field both fall back to ALL rather
            // than leaving the previous value.
            janusConnectionInfo
                .emitToWithTransform(notesRecipient) { info ->
                    info?.notesRecipients ?: NotesRecipient.ALL
                }
                .launchIn(scope)

            sessionStarted
                .filter { it }
                .collectIn(scope) {
                    // Only true emissions pass, so each session start triggers a fresh Firebase
                    // info request.
                    sendMessage(MessageGetFirebaseInfo())
                }

            listenNodeEvent<Map<String, JsonElement>>(NodeMessageFilter("firebase-info"))
                .collectIn(scope) { map ->
                    firebaseInfo.value = FirebaseInfo(
                        map.toMutableMap().apply {
                            // When no node connection info is present yet, the received map is
                            // stored without meetingCode and attendantId.
                            nodeConnectionInfo.value?.let { nodeInfo ->
                                this["meetingCode"] = JsonPrimitive(nodeInfo.meetingCode)
                                this["attendantId"] =
                                    JsonPrimitive(nodeInfo.attendantLoginInfo.attendantId)
                            }
                        }
                    )
                }

            // Updates whose recipient is null are dropped by mapNotNull, so the current state is
            // kept.
            listenNodeEvent<NotesRecipientUpdate>(NodeMessageFilter("notes-recipients-updated"))
                .mapNotNull { it.notesRecipient }
                .collectIn(scope, notesRecipient::emit)
        }
    }

    override suspend fun sendNotes(recipient: NotesRecipient) {
        with(socketConnection) {
            // Failures are reported on janusEventsFlow as USER_ACTION_FAILED, and collect suspends
            // the caller until the request flow completes.
            sendRequestWithoutResponse(MessageSetNotesRecipient(recipient), false)
                .emitRequestErrors(janusEventsFlow, RequestError.Type.USER_ACTION_FAILED)
                .collect()
        }
    }

    override fun observeNotes(): Flow<FirebaseInfo?> = firebaseInfo

    override fun observeNotesState(): Flow<NotesRecipient> = notesRecipient

    override fun setPeers(peers: List<*>) {
        val list = peers.filterIsInstance<IManager>()
        // Uses the first peer that is an IMediaManager; a list without one makes the cast throw.
        sessionStarted = (list.firstOrNull { it is IMediaManager } as IMediaManager).getMediaEvents()
    }
}
