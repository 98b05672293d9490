/*
 * Turns a minute count into a short duration label resource, choosing an hours-and-minutes,
 * hours-only or minutes-only form.
 */
package net.evvotec.anymeeting.calendar.ui.model.mapper

import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper

object DateMapper {
    fun formatDuration(mins: Int): StringResourceWrapper {
        val hours = mins / 60
        val minutes = mins % 60

        // 90 gives 1 hour 30 minutes, 120 gives the hours-only form with 2, and 45 gives the
        // minutes-only form. Because division truncates toward zero, 0 and negative input fall to
        // the minutes branch; -90 yields -30.
        return when {
            hours > 0 && minutes > 0 -> StringResourceWrapper(
                R.string.home_calendar_duration_short_hour_min,
                hours,
                minutes
            )

            hours > 0 -> StringResourceWrapper(
                R.string.home_calendar_duration_short_hour,
                hours
            )

            else -> StringResourceWrapper(
                R.string.home_calendar_duration_short_min,
                minutes
            )
        }
    }
}
