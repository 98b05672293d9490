/*
 * Converts scheduled meetings to and from database rows. Two fields are stored as text: the
 * external meeting type as its enum name, and attendees as a JSON array written and read with the
 * same Gson instance. The title is resolved to plain text through the Context before saving, so
 * reading back yields a literal title.
 */
package net.evvotec.anymeeting.calendar.data.model.mapper

import android.content.Context
import com.google.gson.Gson
import net.evvotec.anymeeting.calendar.domain.model.conference.AttendeeInfo
import net.evvotec.anymeeting.calendar.domain.model.conference.ExternalMeetingType
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.common.data.db.meeting.entity.MeetingEntity
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper

class DbDataMapper(
    private val context: Context,
    private val gson: Gson,
) {
    fun toScheduledMeeting(entity: MeetingEntity): ScheduledMeeting =
        ScheduledMeeting(
            meetingTitle = StringObjectWrapper(entity.title),
            startTime = entity.startTime,
            duration = entity.duration,
            isOrganizer = entity.isOrganiser,
            externalEventId = entity.externalId,
            meetingUrl = entity.meetingUrl,
            shortcut = entity.shortcut,
            meetingCode = entity.meetingCode,
            meetingPassword = entity.meetingPassword,
            isPhoneCall = entity.isPhoneCall,
            externalEmail = entity.externalEmail,
            externalMeetingType = entity.externalMeetingType?.let {
                // A stored name that matches no enum constant gives null rather than an exception.
                runCatching { ExternalMeetingType.valueOf(it) }.getOrNull()
            },
            organizerName = entity.organizerName,
            isStarted = entity.isStarted,
            attendees = entity.attendees?.let {
                gson.fromJson(it, Array<AttendeeInfo>::class.java).toList()
            },
        )

    /**
     * A row's external id is the event id or, failing that, the meeting code, and meetings with
     * neither are left out. endTime is start plus duration, so 1,000 and 600,000 give 601,000. A
     * missing link is stored as empty text.
     */
    fun toMeetingEntities(list: List<ScheduledMeeting>) =
        ArrayList<MeetingEntity>().apply {
            list.forEach {
                val eventId = it.externalEventId ?: it.meetingCode
                if (eventId != null) {
                    add(
                        MeetingEntity(
                            externalId = eventId,
                            meetingCode = it.meetingCode,
                            startTime = it.startTime,
                            endTime = it.startTime + it.duration,
                            shortcut = it.shortcut,
                            meetingUrl = it.meetingUrl ?: "",
                            isPhoneCall = it.isPhoneCall,
                            organizerName = it.organizerName,
                            isOrganiser = it.isOrganizer,
                            title = it.meetingTitle?.resolve(context) ?: "",
                            meetingPassword = it.meetingPassword,
                            duration = it.duration,
                            externalEmail = it.externalEmail,
                            externalMeetingType = it.externalMeetingType?.name,
                            attendees = it.attendees?.let(gson::toJson),
                            isStarted = it.isStarted,
                        ),
                    )
                }
            }
        }
}
