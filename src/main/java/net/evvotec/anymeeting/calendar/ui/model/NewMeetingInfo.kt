/*
 * Collects the input for a new meeting, with the start and end times kept as strings.
 */
package net.evvotec.anymeeting.calendar.ui.model

data class NewMeetingInfo(
    val title: String,
    val startTime: String,
    val endTime: String,
    val attendees: List<AttendeeEmail>,
    val description: String,
    val password: String
)
