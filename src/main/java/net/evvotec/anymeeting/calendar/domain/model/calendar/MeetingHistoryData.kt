package net.evvotec.anymeeting.calendar.domain.model.calendar

import java.io.Serializable
import net.evvotec.anymeeting.calendar.domain.model.conference.AttendeeInfo

/**
 * The details of a past meeting: who took part, its recording and the user's part in it.
 */
data class MeetingHistoryData(
    val participants: Collection<AttendeeInfo>,
    val recordingUrl: String?,
    val isChatEnabled: Boolean?,
    val isOrganiser: Boolean?,
    val isYourParticipant: Boolean?
) : Serializable
