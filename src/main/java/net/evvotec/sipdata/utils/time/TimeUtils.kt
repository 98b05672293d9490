/*
 * Formats and parses times for display and logging: timer values, call durations, coarse duration
 * text, relative days, ISO timestamps and log timestamps. Display helpers rely on Android
 * DateUtils and string resources. Parsing and log formatting use the shared SimpleDateFormat
 * instances declared at the top.
 */
package net.evvotec.sipdata.utils.time

import android.content.Context
import android.text.format.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import net.intermedia.mobile_callscape.R
import net.evvotec.sipdata.utils.extensions.getLocale

object TimeUtils {

    val isoSecondsFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())

    val dateTimeFormat =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    val isoMillisFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())

    val dateTimeMillisFormat =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())

    val utcTimeZone = TimeZone.getTimeZone("UTC")

    /**
     * Formats timer value represented in seconds into human readable string.
     */
    fun formatElapsed(seconds: Long): String {
        // Example: 3725 seconds gives 62 minutes and remainder 5; since minutes reach 60 this
        // prints 01:02:05, while 125 seconds prints 02:05.
        val minutes = seconds / 60
        val remainder = seconds - (minutes * 60)

        return if (minutes >= 60) {
            val hours = minutes / 60
            String.format("%02d:%02d:%02d", hours, minutes - (hours * 60), remainder)
        } else {
            String.format("%02d:%02d", minutes, remainder)
        }
    }

    /**
     * Formats date-time value represented in milliseconds into human readable string.
     */
    fun formatMilliseconds(milliseconds: Long): String = formatTimestampOrNotSet(milliseconds)

    fun formatMinutesSeconds(seconds: Long): String {
        // Zero or negative input prints 0:00, and 65 prints 1:05; only single-digit seconds get
        // the leading zero.
        val sec = if (seconds > 0) seconds % 60 else 0
        val min = if (seconds > 0) seconds / 60 else 0
        return min.toString() + (if (sec > 9) ":" else ":0") + sec
    }

    fun formatCallDuration(context: Context, seconds: Long): String {
        // Example: 3725 seconds splits into sec 5, min 2 and hours 1, choosing the hours string;
        // min wraps at 60 because hours take the rest.
        val sec = (seconds % 60).toInt()
        val min = (seconds / 60 % 60).toInt()
        val hours = (seconds / (60 * 60)).toInt()

        // Negative input fails both the hours and minutes checks and reaches the seconds string
        // with seconds clamped to 0.
        return when  {
            hours > 0 -> context.resources.getString(R.string.duration_call_hours, hours, min, sec)
            min > 0 -> context.resources.getString(R.string.duration_call_minutes, min, sec)
            else -> context.resources.getString(R.string.duration_call_seconds, if (sec > 0) sec else 0)
        }
    }

    /**
     * Rounds down to one unit: 150 seconds shows 2 minutes, 7200 shows 2 hours, and negative input
     * yields an empty string.
     */
    fun formatDurationText(context: Context, seconds: Long) = when {
        seconds < 0 -> ""

        seconds < 60 -> context.getString(R.string.duration_seconds, seconds)

        seconds < 3600 -> context.getString(R.string.duration_minutes, seconds / 60)

        else -> context.getString(R.string.duration_hours, seconds / 3600)
    }

    fun formatIsoTime(milliseconds: Long) = isoSecondsFormat.format(Date(milliseconds))

    fun formatTime(context: Context, milliseconds: Long)
            = DateUtils.formatDateTime(context, milliseconds, DateUtils.FORMAT_SHOW_TIME)

    fun formatTimeOrDate(context: Context, milliseconds: Long)
            = if (DateUtils.isToday(milliseconds)) {
        DateUtils.formatDateTime(context, milliseconds, DateUtils.FORMAT_SHOW_TIME)
    } else {
        DateUtils.formatDateTime(context, milliseconds, DateUtils.FORMAT_NO_YEAR)
    }

    fun formatRelativeTime(context: Context, milliseconds: Long): String = when {
        DateUtils.isToday(milliseconds) -> formatHourMinute(context, milliseconds)

        // Shifting the time forward one day and asking isToday detects yesterday.
        DateUtils.isToday(milliseconds + DateUtils.DAY_IN_MILLIS) ->
            context.getString(R.string.date_yesterday)

        else -> DateUtils.formatDateTime(context, milliseconds, DateUtils.FORMAT_NO_YEAR)
    }

    fun formatRelativeDay(context: Context, milliseconds: Long): String = when {
        DateUtils.isToday(milliseconds) -> context.getString(R.string.date_today)

        DateUtils.isToday(milliseconds + DateUtils.DAY_IN_MILLIS) ->
            context.getString(R.string.date_yesterday)

        else -> DateUtils.formatDateTime(context, milliseconds, DateUtils.FORMAT_NO_YEAR)
    }

    /**
     * Tries the ISO form first and falls back to the space-separated form, both read as UTC. A
     * string matching neither throws ParseException from the fallback parse.
     */
    fun parseTimestamp(timestamp: String): Long {
        return try {
            isoSecondsFormat.parse(timestamp).time
        } catch (ex: ParseException) {
            dateTimeFormat.parse(timestamp).time
        }
    }

    /**
     * Non-positive values print NOT_SET instead of a date near the epoch.
     */
    fun formatTimestampOrNotSet(milliseconds: Long): String {
        return if (milliseconds > 0) {
            dateTimeMillisFormat.format(Date(milliseconds))
        } else
            "NOT_SET"
    }

    /**
     * The name message status logs use for [formatTimestampOrNotSet].
     */
    @JvmStatic
    fun formatTimestamp(milliseconds: Long): String = formatTimestampOrNotSet(milliseconds)

    fun formatHourMinute(context: Context, milliseconds: Long): String {
        val time = Date(milliseconds)
        // Builds a formatter on each call, using the locale returned by context.getLocale().
        return SimpleDateFormat("HH:mm", context.getLocale()).format(time)
    }

    fun formatHoursMinutes(milliseconds: Long): String {
        // Treats the value as a duration, not a clock time: 5,400,000 ms gives 01:30, and hours
        // are not capped at 24.
        return String.format("%02d:%02d",
            (milliseconds / (1000 * 60 * 60)).toInt(),
            (milliseconds % (1000 * 60 * 60) / (1000 * 60)).toInt()
        )
    }

    /**
     * Only these two formats switch to UTC; the millisecond formats keep the default zone.
     */
    init {
        isoSecondsFormat.timeZone = utcTimeZone
        dateTimeFormat.timeZone = utcTimeZone
    }
}
