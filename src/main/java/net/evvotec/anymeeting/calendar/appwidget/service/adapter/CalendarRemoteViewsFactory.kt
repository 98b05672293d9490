/*
 * Builds the rows of the calendar widget's list. onDataSetChanged loads a mixed list of meeting
 * items and date separators, and getViewAt turns each entry into one of two row layouts. The
 * coroutine scope lives from onCreate to onDestroy and only runs the background refresh started
 * after each load.
 */
package net.evvotec.anymeeting.calendar.appwidget.service.adapter

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.appwidget.model.DateSeparator
import net.evvotec.anymeeting.calendar.appwidget.model.MeetingItem
import net.evvotec.anymeeting.calendar.domain.interactors.ICalendarWidgetInteractor
import net.evvotec.logger.R as LoggerR

internal class CalendarRemoteViewsFactory(
    private val context: Context,
    private val interactor: ICalendarWidgetInteractor
) : RemoteViewsService.RemoteViewsFactory {

    private var coroutineScope: CoroutineScope? = null
    private var items: List<Any> = listOf()

    override fun getCount(): Int = items.size

    /**
     * The ID is the hash of the meeting URL or of the date, so a row keeps its ID across reloads
     * while that value is unchanged, as hasStableIds promises; an out-of-range position gives 0.
     */
    override fun getItemId(position: Int): Long =
        when (val item = items.getOrNull(position)) {
            is MeetingItem -> item.meetingUrl.hashCode().toLong()
            is DateSeparator -> item.date.hashCode().toLong()
            else -> 0L
        }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewAt(position: Int): RemoteViews? =
        when (val item = items.getOrNull(position)) {
            is MeetingItem -> createMeetingItem(item)
            is DateSeparator -> createDateItem(item)
            else -> null
        }

    /**
     * One type for meeting rows and one for date separators, matching the two layouts built below.
     */
    override fun getViewTypeCount(): Int = 2

    override fun hasStableIds(): Boolean = true

    override fun onCreate() {
        coroutineScope = CoroutineScope(Dispatchers.IO)
    }

    override fun onDataSetChanged() {
        // Blocks until the list is loaded, so getCount and getViewAt read the new items as soon as
        // this method returns.
        runBlocking {
            items = interactor.getMeetingsData() as List<Any>
        }
        // Not awaited, so the list just loaded does not wait for this refresh; a null scope,
        // before onCreate or after onDestroy, skips it.
        coroutineScope?.launch {
            interactor.updateData()
        }
    }

    override fun onDestroy() {
        coroutineScope?.let {
            // Cleared before cancelling, so a later onDataSetChanged sees null and launches
            // nothing.
            coroutineScope = null
            it.cancel()
        }
    }

    private fun createMeetingItem(item: MeetingItem): RemoteViews =
        RemoteViews(context.packageName, R.layout.widget_calendar_app_meeting_item).apply {
            setTextViewText(
                LoggerR.id.title,
                item.title?.resolve(context)
            )
            setTextViewText(
                LoggerR.id.time,
                item.time.resolve(context)
            )
            setTextViewText(
                R.id.startButton,
                item.buttonName.resolve(context)
            )
            // Calls the button's setEnabled by name, because RemoteViews can only reach view
            // methods this way.
            setBoolean(R.id.startButton, "setEnabled", item.canJoin)
            // Each fill-in intent carries only a URL as its data, and the host merges it into the
            // list's pending-intent template when the view is tapped.
            Intent().apply {
                data = item.meetingUrl
            }.also { setOnClickFillInIntent(R.id.startButton, it) }
            Intent().apply {
                data = item.detailsUrl
            }.also { setOnClickFillInIntent(R.id.content, it) }
        }

    private fun createDateItem(item: DateSeparator): RemoteViews =
        RemoteViews(context.packageName, R.layout.widget_calendar_app_date_item).apply {
            setTextViewText(
                R.id.date,
                item.date.resolve(context)
            )
        }
}
