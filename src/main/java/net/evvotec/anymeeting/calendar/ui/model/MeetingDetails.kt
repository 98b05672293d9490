/*
 * Bundles a meeting's link, code, timing, attendees, recording and notes, with visibility
 * statuses, into one Serializable value. recordingState defaults to LOADING. attendeesCount is a
 * separate field, so it need not equal the size of attendees, which defaults to empty.
 */
package net.evvotec.anymeeting.calendar.ui.model

import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper
import java.io.Serializable
import net.evvotec.anymeeting.calendar.domain.model.conference.AttendeeInfo

data class MeetingDetails(
    val isHistoryMeeting: Boolean,
    val url: String?,
    val code: String?,
    val password: String? = null,
    val title: StringWrapper?,
    val startTime: Long,
    val duration: Long,
    val attendeesCount: Int,
    val attendees: Collection<AttendeeInfo> = emptyList(),
    val recordingUrl: String? = null,
    val notes: String? = null,
    val notesVisibilityStatus: VisibilityStatus,
    val recordingVisibilityStatus: VisibilityStatus,
    val recordingState: LoadingStatus = LoadingStatus.LOADING
) : Serializable
