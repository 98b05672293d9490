package net.evvotec.anymeeting.calendar.data.model.common

/**
 * A past meeting as the meeting service lists it.
 */
data class HistoryMeetingData(
    val title: String?,
    val internalMeetingTitle: String?,
    val startDate: String?,
    val endDate: String?,
    val isOrganizer: Boolean?,
    val host: MeetingHost?,
    val organizerId: Int?,
    val isEmbedded: Boolean?,
    val isAllowAnonymous: Boolean?,
    val isWaitingRoomEnabled: Boolean?,
    val isAllowJoinAfterHost: Boolean?
)
