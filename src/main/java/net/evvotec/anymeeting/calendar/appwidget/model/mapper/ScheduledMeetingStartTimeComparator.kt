/*
 * Orders scheduled meetings by ascending start time, so widget rows can be sorted chronologically.
 */
package net.evvotec.anymeeting.calendar.appwidget.model.mapper

import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting

internal class ScheduledMeetingStartTimeComparator : Comparator<ScheduledMeeting> {
    override fun compare(
        first: ScheduledMeeting,
        second: ScheduledMeeting
    ): Int {
        // If startTime can be null, compareValues puts null before any value.
        return compareValues(first.startTime, second.startTime)
    }
}
