package net.evvotec.anymeeting.janus.features.meeting

import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.model.connection.MeetingState
import net.evvotec.anymeeting.janus.data.model.errors.MeetingError
import net.evvotec.anymeeting.janus.data.model.errors.RequestError
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo

/** Joins and leaves the meeting and runs every meeting manager for as long as the meeting lasts. */
interface IMeetingManager {
    val conferenceState: Flow<MeetingState>

    fun connect(connectionInfo: NodeConnectionInfo)

    /** Leaves the meeting; [endForAll] ends it for every attendee first. */
    fun quitMeeting(endForAll: Boolean)

    fun observeMeetingErrors(): Flow<MeetingError>

    fun observeRequestErrors(): Flow<RequestError>
}
