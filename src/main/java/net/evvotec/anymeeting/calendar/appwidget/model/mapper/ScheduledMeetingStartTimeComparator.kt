package net.evvotec.anymeeting.calendar.appwidget.model.mapper

import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting

/**
 * Orders meetings by startTime, ascending, using compareValues.
 */
internal class ScheduledMeetingStartTimeComparator : Comparator<ScheduledMeeting> {
    override fun compare(
        p0: ScheduledMeeting,
        p1: ScheduledMeeting
    ): Int {
        return compareValues(p0.startTime, p1.startTime)
    }
}
