package net.evvotec.sip.data.repository.settings.silentmode

import java.util.Calendar

class SilentModeEventTimesCalculator {
    companion object {
        /** Moves the calendar on, from its own day, to the first day whose day of week is a silent day; unchanged when there is none. */
        @JvmStatic
        fun setNextDay(calendar: Calendar, silentDays: Set<Int>) {
            if (silentDays.isEmpty()) return
            while (calendar.get(Calendar.DAY_OF_WEEK) !in silentDays) calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
    }
}
