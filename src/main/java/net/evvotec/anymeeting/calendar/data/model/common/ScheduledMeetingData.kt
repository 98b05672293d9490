package net.evvotec.anymeeting.calendar.data.model.common

import net.evvotec.anymeeting.calendar.data.model.calendar.MeetingParticipant

/**
 * A calendar event as the calendar and meeting services return it; dates are ISO 8601 text.
 */
data class ScheduledMeetingData(
    val eventId: String?,
    val title: String?,
    val startDate: String?,
    val endDate: String?,
    val url: String?,
    val isOrganizer: Boolean?,
    val host: MeetingHost?,
    val externalMeetingType: String?,
    val properties: Properties?,
    val attendees: List<MeetingParticipant>?
) {
    /**
     * The meeting behind the event: its code, password, type ("PhoneConference" ...) and status
     * ("NotStarted", "Active", "Completed", "Archived").
     */
    data class Properties(
        val meetingCode: String?,
        val password: String?,
        val meetingType: String?,
        val status: String?
    )
}

data class MeetingHost(val name: String?, val email: String?, val shortcut: String?)
