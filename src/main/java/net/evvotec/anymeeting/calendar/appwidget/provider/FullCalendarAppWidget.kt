/*
 * Combined widget with the meeting list and the action buttons in one layout. updateViews fills
 * the list and empty state, then bindButtons wires the buttons onto the same RemoteViews before it
 * is pushed. It reacts to the same refresh action as CalendarAppWidget, but only for its own
 * instances.
 */
package net.evvotec.anymeeting.calendar.appwidget.provider

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import net.intermedia.mobile_callscape.R

internal class FullCalendarAppWidget : BaseAppWidget() {
    override val widgetType: String
        get() = "combined"

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent?.action == CalendarAppWidget.refreshAction) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Queries ids for this class only, so a refresh from a combined widget leaves
            // list-only widgets untouched.
            val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, FullCalendarAppWidget::class.java))
            if (ids.isNotEmpty()) {
                onUpdate(context, appWidgetManager, ids)
                // Triggers the list factory to reload its rows after the views have been replaced.
                appWidgetManager.notifyAppWidgetViewDataChanged(ids, R.id.calendarList)
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val appWidgetViewProvider = AppWidgetViewProvider(context)
        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.widget_calendar_app_full)
            // Passing this class routes the refresh button's broadcast back here rather than to
            // CalendarAppWidget.
            appWidgetViewProvider.updateViews(appWidgetId, views, FullCalendarAppWidget::class.java)
            // Must run before updateAppWidget, because the views are sent as they stand at that
            // call.
            appWidgetViewProvider.bindButtons(appWidgetId, views)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
