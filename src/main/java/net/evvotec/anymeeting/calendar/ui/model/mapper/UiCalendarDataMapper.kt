/*
 * Builds MeetingDetails for display from either a past (history) meeting or a scheduled meeting,
 * mixing in optional history data. History meetings get a link made from the base URL and access
 * code, plus a recording loading state. Scheduled meetings list the organizer first among
 * attendees and show the password only to the organizer. The date and time formatters in the
 * companion are shared default-locale instances.
 */
package net.evvotec.anymeeting.calendar.ui.model.mapper

import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.calendar.domain.model.calendar.MeetingHistoryData
import net.evvotec.anymeeting.calendar.domain.model.conference.AttendeeInfo
import net.evvotec.anymeeting.calendar.domain.model.conference.HistoryMeeting
import net.evvotec.anymeeting.calendar.domain.model.conference.MeetingItem
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.calendar.ui.model.LoadingStatus
import net.evvotec.anymeeting.calendar.ui.model.MeetingDetails
import net.evvotec.anymeeting.calendar.ui.model.VisibilityStatus
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper
import java.text.DateFormat

/**
 * providerNames is an instance member, unlike the companion functions, so reading it needs an
 * instance. Several keys share one display name, and an unknown key returns null from get.
 */
class UiCalendarDataMapper {
    // Calendar provider keys mapped to their display names
    val providerNames = mapOf(
        "gmail" to "Gmail",
        "eas" to "Microsoft",
        "ews" to "Microsoft",
        "outlook" to "Outlook.com",
        "yahoo" to "Yahoo",
        "icloud" to "iCloud",
        "aol" to "AOL Mail",
        "fastmail" to "FastMail",
        "gandi" to "GandiMail",
        "gmx" to "GMX",
        "mail.ru" to "Mail.ru",
        "yandex" to "Yandex.Mail",
        "godaddy" to "GoDaddy Mail",
        "hover" to "Hover.com",
        "namecheap" to "Namecheap",
        "bluehost" to "Bluehost",
        "soverin" to "Soverin",
        "zimbra" to "Zimbra",
        "123_reg" to "123-reg",
        "126" to "126",
        "qq" to "QQ Mail",
        "formal" to "QQ Mail",
        "qq_enterprise" to "QQ Mail",
        "aliyun" to "Aliyun",
        "163" to "NetEase 163",
        "163_ym" to "NetEase 163",
        "163_qiye" to "NetEase 163",
        "yeah.net" to "Yeah.net",
        "139" to "139.com"
    )

    companion object {
        // Both formatters are created once with the default locale when the companion first loads,
        // so a later locale change does not update them.
        val dateFormat = DateFormat.getDateInstance()
        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

        // Returns null for any MeetingItem that is neither a HistoryMeeting nor a
        // ScheduledMeeting. When historyData is null, history attendees are empty, recordingUrl is
        // null, and both visibility statuses are built from null.
        fun toMeetingDetails(meeting: MeetingItem, historyData: MeetingHistoryData?): MeetingDetails? {
            return when (meeting) {
                is HistoryMeeting -> {
                    // The link is the base URL, a slash, then the access code.
                    MeetingDetails(
                        isHistoryMeeting = true,
                        url = "${EnvConfig.getBaseUrl()}/${meeting.accessCode}",
                        code = meeting.accessCode,
                        title = meeting.meetingTitle,
                        startTime = meeting.startTime,
                        duration = meeting.duration,
                        attendeesCount = meeting.participantsCount,
                        attendees = historyData?.participants ?: emptySet(),
                        recordingUrl = historyData?.recordingUrl,
                        recordingVisibilityStatus = VisibilityStatus.from(historyData?.isOrganiser),
                        notesVisibilityStatus = VisibilityStatus.from(historyData?.isChatEnabled),
                        recordingState = if (historyData?.recordingUrl == null &&
                            meeting.hasRecording && meeting.isHost
                        ) {
                            // LOADING appears only when no recording URL is known yet, the meeting
                            // has a recording and the user is host. A host with null historyData
                            // gets LOADING, and a non-host gets READY even without a URL.
                            LoadingStatus.LOADING
                        } else {
                            LoadingStatus.READY
                        }
                    )
                }
                is ScheduledMeeting -> {
                    // attendeesCount counts only the attendee list, so it leaves out the organizer
                    // entry added below.
                    MeetingDetails(
                        isHistoryMeeting = false,
                        url = meeting.meetingUrl,
                        code = meeting.meetingCode,
                        title = meeting.meetingTitle,
                        startTime = meeting.startTime,
                        duration = meeting.duration,
                        attendeesCount = meeting.attendees?.size ?: 0,
                        attendees = mutableSetOf<AttendeeInfo>().also {
                            // The organizer goes in first, marked as host, with externalEmail as
                            // its email. The set keeps insertion order, and an attendee equal to
                            // an earlier one under AttendeeInfo's equals is not added twice.
                            if (meeting.organizerName != null) {
                                it.add(
                                    AttendeeInfo(
                                        email = meeting.externalEmail,
                                        name = meeting.organizerName,
                                        isHost = true
                                    )
                                )
                            }
                            meeting.attendees?.let { attendees ->
                                it.addAll(attendees)
                            }
                        },
                        password = if (meeting.isOrganizer) {
                            // Only the organizer sees the password. Everyone else gets null.
                            meeting.meetingPassword
                        } else {
                            null
                        },
                        recordingVisibilityStatus = VisibilityStatus.from(historyData?.isOrganiser),
                        notesVisibilityStatus = VisibilityStatus.from(historyData?.isChatEnabled)
                    )
                }
                else -> {
                    // Other meeting types yield no details.
                    null
                }
            }
        }
    }
}
