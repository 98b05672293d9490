package net.evvotec.anymeeting.calendar.domain.model.conference

import java.io.Serializable
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper

/**
 * A meeting in the calendar: scheduled ([ScheduledMeeting]) or past ([HistoryMeeting]).
 */
abstract class MeetingItem : Serializable {
    abstract val meetingTitle: StringWrapper?
    abstract val startTime: Long
    abstract val duration: Long
    abstract val organizerName: String?
}
