/*
 * Converts calendar models into request objects and builds a generic error alert. An instance
 * turns a scheduled meeting's epoch-millisecond start and start-plus-duration into UTC timestamp
 * strings and keeps only attendees that have an email. The companion maps a NewMeetingInfo into a
 * ScheduleMeetingRequest field by field and needs no instance.
 */
package net.evvotec.anymeeting.calendar.ui.model.mapper

import android.content.Context
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.data.model.calendar.MeetingParticipant
import net.evvotec.anymeeting.calendar.data.model.calendar.ScheduleMeetingRequest
import net.evvotec.anymeeting.calendar.data.model.firebird.MeetingParamsAttendeeRequest
import net.evvotec.anymeeting.calendar.data.model.firebird.MeetingParamsCalendarRequest
import net.evvotec.anymeeting.calendar.data.model.firebird.MeetingParamsRequest
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.calendar.ui.model.NewMeetingInfo
import net.evvotec.anymeeting.common.ui.MeetingIntentParser
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class CalendarDataMapper(private val appContext: Context) {
    /**
     * Built once in init and reused by every toMeetingParamsRequest call on this instance;
     * SimpleDateFormat holds mutable state, so one instance should not format from several threads
     * at once.
     */
    private val dateFormat: SimpleDateFormat
    private val meetingIntentParser = MeetingIntentParser()

    init {
        // The pattern prints a literal Z suffix, so the zone is pinned to GMT to make that suffix
        // true; for example, Date(0) formats as 1970-01-01T00:00:00.000Z.
        dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).also {
            it.timeZone = TimeZone.getTimeZone("GMT")
        }
    }

    fun toMeetingParamsRequest(
        data: ScheduledMeeting,
        timeZone: String?
    ): MeetingParamsRequest {
        // A null timeZone is sent as an empty string rather than left out. The end time is start
        // plus duration, both in milliseconds; a start of 1000 with a duration of 1800000 gives an
        // end of 1801000.
        return MeetingParamsRequest(
            timezone = timeZone ?: "",
            scheduledMeeting = MeetingParamsCalendarRequest(
                externalEventId = data.externalEventId,
                startTime = dateFormat.format(Date(data.startTime)),
                endTime = dateFormat.format(Date(data.startTime + data.duration)),
                attendees = data.attendees?.mapNotNull {
                    // Attendees without an email are dropped, while a null attendee list stays
                    // null instead of becoming empty.
                    val email = it.email ?: return@mapNotNull null
                    // A missing name falls back to the email, so every mapped attendee has a
                    // non-null name.
                    MeetingParamsAttendeeRequest(
                        email = email,
                        name = it.name ?: email
                    )
                }
            )
        )
    }

    companion object {
        /**
         * Copies the values as given with no time conversion, and description is sent as agenda.
         */
        fun toScheduleMeetingRequest(newMeetingInfo: NewMeetingInfo): ScheduleMeetingRequest {
            return ScheduleMeetingRequest(
                title = newMeetingInfo.title,
                startTime = newMeetingInfo.startTime,
                endTime = newMeetingInfo.endTime,
                agenda = newMeetingInfo.description,
                password = newMeetingInfo.password,
                attendees = newMeetingInfo.attendees.map {
                    // The attendee name becomes displayName.
                    MeetingParticipant(displayName = it.name, email = it.email)
                }
            )
        }

        fun unknownErrorMessage(): AlertMessage {
            // Holds string resource ids rather than text, so no Context is needed to build it.
            return AlertMessage(title = StringResourceWrapper(R.string.dialog_unknown_error_title), message = StringResourceWrapper(R.string.dialog_unknown_error_text))
        }
    }
}
