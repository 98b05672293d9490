package net.evvotec.anymeeting.calendar.ui.model

import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper
import java.io.Serializable

/**
 * Java serialization needs every field type, including StringWrapper and AttendeeModel, to be
 * Serializable as well. The recording state starts as LOADING.
 */
internal data class MeetingDetails(
    val isHistoryMeeting: Boolean,
    val url: String?,
    val code: String?,
    val password: String? = null,
    val title: StringWrapper?,
    val startTime: Long,
    val duration: Long,
    val attendeesCount: Int,
    val attendees: Collection<AttendeeModel> = emptyList(),
    val recordingUrl: String? = null,
    val notes: String? = null,
    val notesVisibilityStatus: VisibilityStatus,
    val recordingVisibilityStatus: VisibilityStatus,
    val recordingState: LoadingStatus = LoadingStatus.LOADING
) : Serializable
