/*
 * Returns true only when the status has a calendar account and the isScheduleMeetingEnabled remote
 * flag is true. A null status gives false without reading the flag.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import net.evvotec.anymeeting.calendar.data.model.calendar.UserCalendarStatus
import net.evvotec.anymeeting.meeting.data.model.RemoteConfig

internal object ShowScheduleButtonMapper : (UserCalendarStatus?) -> Boolean {

    override fun invoke(userCalendarStatus: UserCalendarStatus?): Boolean {
        return userCalendarStatus?.calendarAccount != null && RemoteConfig.getBoolean("isScheduleMeetingEnabled")
    }
}
