/*
 * Holds one upcoming meeting as a MeetingItem with its external link, codes and attendees;
 * identity comes from the first key present of external event id, meeting code, or URL plus start
 * time, and equals and hashCode follow the same order so they agree.
 */
package net.evvotec.anymeeting.calendar.domain.model.conference

import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper

data class ScheduledMeeting(
    override val meetingTitle: StringWrapper?,
    override val startTime: Long,
    override val duration: Long,
    override val organizerName: String?,
    val isOrganizer: Boolean,
    val isStarted: Boolean,
    val canBeStarted: Boolean = false,
    val isLoading: Boolean = false,
    val meetingService: MeetingService? = null,
    val isPhoneCall: Boolean,
    val meetingUrl: String?,
    val externalEmail: String?,
    val externalMeetingType: ExternalMeetingType?,
    val meetingCode: String?,
    val meetingPassword: String?,
    val externalEventId: String?,
    val shortcut: String?,
    val attendees: List<AttendeeInfo>?,
    val isHidden: Boolean = false
) : MeetingItem() {

    override fun equals(other: Any?) =
        if (this === other) true
        else if (javaClass != other?.javaClass) false
        else {
            other as ScheduledMeeting

            // The event id wins: if either side has one, only the ids are compared, so an id
            // against a null id is unequal.
            if (externalEventId == null && other.externalEventId == null) {
                if (meetingCode == null && other.meetingCode == null) {
                    // With no id or code on either side, the URL and start time must both match;
                    // e.g. the same URL at start times 1000 and 2000 gives two different meetings.
                    if (meetingUrl != null || other.meetingUrl != null) {
                        other.meetingUrl == meetingUrl && other.startTime == startTime
                    } else {
                        // With no key at all, distinct instances are never equal; only the same
                        // reference matches.
                        false
                    }
                } else {
                    other.meetingCode == meetingCode
                }
            } else {
                other.externalEventId == externalEventId
            }
        }

    override fun hashCode(): Int {
        if (externalEventId != null) {
            return externalEventId.hashCode()
        }

        if (meetingCode != null) {
            return meetingCode.hashCode()
        }

        if (meetingUrl != null) {
            var result = meetingUrl.hashCode()
            result = 31 * result + startTime.hashCode()
            return result
        }

        // No key: falls back to the superclass hash.
        return super.hashCode()
    }

    /**
     * Leaves out isHidden.
     */
    override fun toString(): String =
        "ScheduledMeeting(meetingTitle=$meetingTitle, startTime=$startTime, duration=$duration, " +
            "organizerName=$organizerName, isOrganizer=$isOrganizer, isStarted=$isStarted, " +
            "canBeStarted=$canBeStarted, isLoading=$isLoading, meetingService=$meetingService, " +
            "isPhoneCall=$isPhoneCall, meetingUrl=$meetingUrl, externalEmail=$externalEmail, " +
            "externalMeetingType=$externalMeetingType, meetingCode=$meetingCode, " +
            "meetingPassword=$meetingPassword, externalEventId=$externalEventId, shortcut=$shortcut, " +
            "attendees=$attendees)"
}
