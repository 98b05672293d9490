package net.evvotec.anymeeting.calendar.api

import android.os.Bundle

/**
 * Implemented by the screen that hosts the calendar (a parent fragment or the activity).
 */
interface ICalendarFragmentCallback {
    fun onOpenJoinFragment(args: Bundle)

    fun onOpenMeetingDetailsFragment(args: Bundle)

    fun onScheduleAvailabilityChanged(available: Boolean)
}
