package net.evvotec.sip.ui.mvp.model.settings

import android.content.Context
import android.text.format.DateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Formats the silent mode schedule for the settings screens: times of day (milliseconds since
 * midnight) in the device's 12/24-hour form, and week days (Calendar.DAY_OF_WEEK values) by name.
 */
class SettingsDataMapper(val context: Context) {

    val locale: Locale = context.resources.configuration.locales[0]

    val calendar: Calendar = Calendar.getInstance(locale)

    /** The seven week days, starting with the locale's first day of the week. */
    val weekDays: List<Int> = (0 until 7).map { (calendar.firstDayOfWeek - 1 + it) % 7 + 1 }

    fun formatTime(time: Long): String {
        val format = DateFormat.getTimeFormat(context)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(time)
    }

    /** Short names of [days] in week order, comma separated. */
    fun formatDays(days: Collection<Int>): String = weekDays.filter { it in days }.joinToString(", ") {
        calendar.set(Calendar.DAY_OF_WEEK, it)
        calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, locale).orEmpty()
    }
}
