package net.evvotec.anymeeting.janus.features.meeting

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.connection.MeetingState
import net.evvotec.anymeeting.janus.data.model.errors.MeetingError
import net.evvotec.anymeeting.janus.data.model.errors.RequestError
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.NodeRequestClientEnd
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.NodeRequestEndMeeting
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo
import net.evvotec.anymeeting.janus.features.IManager

/**
 * Every manager is handed the others once; each meeting gets a scope of its own that the managers
 * are bound to before the connection starts, and leaving cancels it, which resets their state.
 */
internal class MeetingManager(
    private val dispatcher: CoroutineDispatcher,
    private val socketConnection: SocketConnection,
    private val managers: List<IManager>
) : IMeetingManager {

    private var scope: CoroutineScope? = null

    // The managers' flows read one another's from the start: screens observe them before a meeting.
    init {
        managers.forEach { it.setPeers(managers) }
    }

    override val conferenceState: Flow<MeetingState> = socketConnection.meetingState

    override fun connect(connectionInfo: NodeConnectionInfo) {
        scope?.cancel()
        val meetingScope = CoroutineScope(SupervisorJob() + dispatcher)
        managers.forEach { it.bindScope(meetingScope) }
        meetingScope.launch { socketConnection.connect(connectionInfo) }
        scope = meetingScope
    }

    override fun quitMeeting(endForAll: Boolean) {
        if (endForAll) socketConnection.sendMessage(NodeRequestEndMeeting())
        socketConnection.getAttendantLoginInfo()?.let { socketConnection.sendMessage(NodeRequestClientEnd(it.attendantId)) }
        scope?.cancel()
        scope = null
        socketConnection.close()
    }

    override fun observeMeetingErrors(): Flow<MeetingError> = socketConnection.nodeEventsFlow

    override fun observeRequestErrors(): Flow<RequestError> = socketConnection.janusEventsFlow
}
