/*
 * Meeting-list widget. On each update it rebuilds every given widget through
 * AppWidgetViewProvider.updateViews. On a refresh broadcast, sent by the button that updateViews
 * wires to this class in the connected state, it re-runs that for every placed instance.
 */
package net.evvotec.anymeeting.calendar.appwidget.provider

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import net.intermedia.mobile_callscape.R

internal class CalendarAppWidget : BaseAppWidget() {

    companion object {
        /**
         * FullCalendarAppWidget also uses this action string. Refresh intents are explicit to one
         * class, so each provider handles only its own.
         */
        const val refreshAction = "REFRESH_ACTION"
    }

    override val widgetType: String
        get() = "meeting list"

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent?.action == refreshAction) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Looks up all placed instances instead of reading extras, because the refresh intent
            // carries no widget id.
            val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, CalendarAppWidget::class.java))
            if (ids.isNotEmpty()) {
                onUpdate(context, appWidgetManager, ids)
                // This makes each list's RemoteViewsFactory reload its data. updateAppWidget alone
                // would keep the old rows.
                appWidgetManager.notifyAppWidgetViewDataChanged(ids, R.id.calendarList)
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val appWidgetViewProvider = AppWidgetViewProvider(context)
        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.widget_calendar_app)
            // Passing this class makes the refresh button broadcast back to this provider.
            appWidgetViewProvider.updateViews(appWidgetId, views, CalendarAppWidget::class.java)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
