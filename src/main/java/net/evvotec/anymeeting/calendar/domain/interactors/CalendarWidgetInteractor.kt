/*
 * Supplies the calendar widget with meetings for a window that starts at the current day as set by
 * clearTimeOfDay and ends two days later. updateData fetches that window from the API into the
 * local database, but only if the last successful fetch is older than the throttle interval.
 * getMeetingsData reads the same window from the database only, schedules the next widget refresh,
 * and turns each meeting into an item with a launch link and a details link. It returns these
 * items sorted and interleaved with day separators. The time of the last successful fetch is kept
 * in prefs under "LAST_WIDGET_UPDATE", and both entry points return early when the user lacks
 * calendar access.
 */
package net.evvotec.anymeeting.calendar.domain.interactors

import android.net.Uri
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import kotlin.math.min
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.calendar.appwidget.model.DateSeparator
import net.evvotec.anymeeting.calendar.appwidget.model.MeetingItem
import net.evvotec.anymeeting.calendar.appwidget.model.mapper.WidgetDataMapper
import net.evvotec.anymeeting.calendar.domain.model.calendar.ScheduledMeetingsRequest
import net.evvotec.anymeeting.calendar.domain.model.conference.ExternalMeetingType
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.calendar.domain.repository.IAuthRepository
import net.evvotec.anymeeting.calendar.domain.repository.ICalendarApiRepository
import net.evvotec.anymeeting.calendar.domain.repository.IDBRepository
import net.evvotec.anymeeting.calendar.domain.repository.IWidgetRepository
import net.evvotec.anymeeting.common.data.cache.PrefsStorage
import net.evvotec.anymeeting.extensions.data.clearTimeOfDay
import net.evvotec.anymeeting.extensions.data.isSameDay
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

class CalendarWidgetInteractor(
    val authRepository: IAuthRepository,
    private val calendarApiRepository: ICalendarApiRepository,
    private val dbRepository: IDBRepository,
    private val widgetRepository: IWidgetRepository,
    private val prefsStorage: PrefsStorage,
) : ICalendarWidgetInteractor {

    private val logger: AppLogger = LoggerFactory.createLogger("CalendarWidgetInteractor", feature = "WidgetImpl")

    companion object {
        // Minimum gap of 15 seconds between API reloads, measured against the stored
        // "LAST_WIDGET_UPDATE" time.
        private const val WIDGET_TIME_LIMIT = 15 * 1000L
        // 15-minute lead: a meeting becomes startable this long before its start, and the next
        // refresh is scheduled for that moment.
        private const val CLEAR_UP_TIME_MS = 15 * 60 * 1000L
    }

    /**
     * Both entry points use this so the database write and read cover the same window; for
     * example, at 14:30 on day D the range runs from D 00:00 to D+2 00:00.
     */
    private fun createDefaultRequest(): ScheduledMeetingsRequest =
        with(Calendar.getInstance()) {
            clearTimeOfDay()
            val firstDayOfRequest = time
            add(Calendar.DAY_OF_MONTH, 2)
            val lastDayOfRequest = time
            ScheduledMeetingsRequest(firstDayOfRequest, lastDayOfRequest)
        }

    override suspend fun updateData() {
        val userInfo = authRepository.getUserInfo()
        // A null user counts as having no access, so nothing is fetched.
        if (userInfo?.hasCalendarAccess != true) {
            return
        }
        val range = createDefaultRequest()
        val canReload = System.currentTimeMillis() - prefsStorage.getLong(
            "LAST_WIDGET_UPDATE"
        ) > WIDGET_TIME_LIMIT
        logger.d("start loading data [canReload:$canReload range:$range]")
        if (canReload) {
            // loadMeetings catches its own errors, so the widgets are still refreshed after a
            // failed fetch and redraw from whatever the database holds.
            loadMeetings(range)
            widgetRepository.refreshWidgets(false)
        }
    }

    override suspend fun getMeetingsData(): Serializable {
        val userInfo = authRepository.getUserInfo()
        if (userInfo?.hasCalendarAccess != true) {
            logger.w("no calendar access")
            return emptyList<Any>() as Serializable
        }

        val range = createDefaultRequest()
        logger.d("start getting data from db [range:$range]")
        // Reads the database only; fresh data depends on updateData having run.
        val cachedMeetings = getCachedMeetings(range)

        // refresh at the next full hour or at the nearest meeting event, whichever comes first
        val nextRefresh = with(Calendar.getInstance()) {
            // Because the minute is always 0..59, the expression below always equals 60, and
            // Calendar rolls it into the next hour; for example, 14:37:12 becomes 15:00:00.000,
            // and 14:00 becomes 15:00.
            val currentMinutes = get(Calendar.MINUTE)
            set(Calendar.MINUTE, 60 - currentMinutes % 60 + currentMinutes)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            timeInMillis
        }

        val earliestMeetingMs = cachedMeetings
            .map {
                val meetingStartSubTime = it.startTime - CLEAR_UP_TIME_MS
                when {
                    // A meeting that has already ended needs no refresh, so it gives the largest
                    // value and never wins the minimum.
                    it.startTime + it.duration <= System.currentTimeMillis() -> Long.MAX_VALUE

                    // The meeting is running or starts within 15 minutes, so refresh when it ends;
                    // for a 16:00 start lasting 60 min at 15:50, this gives 17:00.
                    meetingStartSubTime <= System.currentTimeMillis() -> {
                        it.startTime + it.duration
                    }

                    else -> {
                        // Otherwise refresh when the 15-minute lead begins; a 16:00 start at 14:37
                        // gives 15:45.
                        meetingStartSubTime
                    }
                }
            }
            .reduceOrNull { acc, value ->
                if (acc > value) {
                    value
                } else {
                    acc
                }
            }
            ?: Long.MAX_VALUE

        // For example, an hourly value of 15:00 and a meeting value of 15:45 schedule the refresh
        // for 15:00.
        val refreshTime = min(nextRefresh, earliestMeetingMs)
        logger.d("schedule refresh on $refreshTime")
        widgetRepository.scheduleRefresh(refreshTime)

        // Sorting by start time is required so that the separator loop below sees each day's
        // meetings together.
        val items = cachedMeetings
            .sortedBy { it.startTime }
            .mapNotNull {
                if (it.isHidden) {
                    return@mapNotNull null
                }
                // The launch link falls back to shortcut, but the details link below uses
                // meetingCode alone.
                val meetingCode = it.meetingCode ?: it.shortcut
                val external = it.externalEventId
                val isOrganizer = it.isOrganizer
                val meetingUrl = if (meetingCode != null) {
                    // Organizers get a start link that carries the external event id; others get a
                    // join link that carries the password when there is one.
                    if (isOrganizer) {
                        Uri.parse(EnvConfig.getBaseUrl()).buildUpon().apply {
                            appendPath("start")
                            appendQueryParameter("auto_join", "true")
                            if (external != null) {
                                appendQueryParameter("external_event_id", external)
                            }
                            appendQueryParameter("meeting_code", meetingCode)
                        }.build()
                    } else {
                        Uri.parse(EnvConfig.getBaseUrl()).buildUpon().apply {
                            appendPath("join")
                            appendQueryParameter("auto_join", "true")
                            appendQueryParameter("meeting_code", meetingCode)
                            val password = it.meetingPassword
                            if (password != null) {
                                appendQueryParameter("meeting_password", password)
                            }
                        }.build()
                    }
                } else {
                    // Without a code, the stored URL is used; a parse that throws or yields null
                    // drops the meeting from the list.
                    runCatching { Uri.parse(it.meetingUrl) }.getOrNull()
                } ?: return@mapNotNull null

                val detailsUrl = Uri.parse(EnvConfig.getBaseUrl()).buildUpon().apply {
                    appendPath("details")
                    if (external != null) {
                        appendQueryParameter("external_event_id", external)
                    }
                    val ownCode = it.meetingCode
                    if (ownCode != null) {
                        appendQueryParameter("meeting_code", ownCode)
                    }
                }.build()

                // A null type counts as an internal meeting.
                val isExternalMeeting = it.externalMeetingType.let { e ->
                    e != null && e != ExternalMeetingType.ANYMEETING
                }
                val isStarted = it.isStarted
                val startTime = it.startTime
                // True for the organizer of a started meeting, or when the start is less than 15
                // minutes away, which includes any meeting whose start has passed; a 16:00 start
                // at 15:50 gives 10 min, so true.
                val isAvailableToStart = (isStarted && isOrganizer)
                        || (startTime - System.currentTimeMillis()) < CLEAR_UP_TIME_MS
                val timeText = StringResourceWrapper(
                    R.string.widget_meeting_time_duration,
                    WidgetDataMapper.timeFormat.format(Date(startTime)),
                    WidgetDataMapper.timeFormat.format(Date(startTime + it.duration))
                )
                // Start or Enter is offered only to organizers of internal meetings; everyone else
                // sees Join.
                val buttonText = if (isOrganizer && !isExternalMeeting) {
                    if (isStarted) {
                        StringResourceWrapper(R.string.home_meetings_button_enter)
                    } else {
                        StringResourceWrapper(R.string.home_meetings_button_start)
                    }
                } else {
                    StringResourceWrapper(R.string.button_join)
                }
                // The start time is passed on as timeMs, which the separator loop groups by.
                MeetingItem(
                    it.meetingTitle,
                    timeText,
                    buttonText,
                    isAvailableToStart,
                    meetingUrl,
                    detailsUrl,
                    it.startTime
                )
            }

        // insert a date separator before the first meeting of each day
        val result = ArrayList<Any>()
        var previous: MeetingItem? = null
        for (item in items) {
            // A separator is inserted whenever isSameDay reports that this item's day differs from
            // the previous item's.
            if (!item.timeMs.isSameDay(previous?.timeMs)) {
                val now = Calendar.getInstance().timeInMillis
                // The title is Today, Tomorrow, or otherwise the formatted day name.
                val title: StringWrapper = if (now.isSameDay(item.timeMs)) {
                    StringResourceWrapper(R.string.schedule_meeting_today_title)
                } else {
                    val tomorrow = Calendar.getInstance()
                    tomorrow.add(Calendar.DAY_OF_MONTH, 1)
                    if (tomorrow.timeInMillis.isSameDay(item.timeMs)) {
                        StringResourceWrapper(R.string.schedule_meeting_tomorrow_title)
                    } else {
                        StringObjectWrapper(WidgetDataMapper.dayNameFormat.format(item.timeMs))
                    }
                }
                result.add(DateSeparator(title))
            }
            result.add(item)
            previous = item
        }

        // An ArrayList mixing DateSeparator and MeetingItem, which satisfies the Serializable
        // return type.
        return result
    }

    private suspend fun getCachedMeetings(
        range: ScheduledMeetingsRequest,
    ): List<ScheduledMeeting> {
        // Queries by the range bounds in epoch milliseconds.
        return dbRepository.query(
            range.startDate.time,
            range.endDate.time
        ).also {
            logger.d("DB: for range:$range loaded ${it.size}")
        }
    }

    private suspend fun loadMeetings(range: ScheduledMeetingsRequest) {
        try {
            val response = calendarApiRepository.getScheduledMeetings(range)
            // Replaces the stored meetings for the range with the API response.
            dbRepository.replaceDate(response, range.startDate.time, range.endDate.time)
            // The timestamp is stored only after a successful replace, so a failed fetch does not
            // start the throttle and the next updateData tries again.
            prefsStorage.storeLong(
                "LAST_WIDGET_UPDATE",
                System.currentTimeMillis()
            )
            logger.d("API: for range:$range loaded ${response.size}")
        } catch (error: Exception) {
            // Errors are logged and swallowed, so callers never see a failed fetch.
            logger.w("reload widget meetings failed", error)
        }
    }
}
