/*
 * Widget that shows only the new, join and schedule buttons. Each update builds a fresh
 * RemoteViews per id and replaces that widget's whole layout.
 */
package net.evvotec.anymeeting.calendar.appwidget.provider

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import net.intermedia.mobile_callscape.R

internal class ButtonsAppWidget : BaseAppWidget() {
    override val widgetType: String
        get() = "buttons"

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // One provider instance serves every id in this batch, since bindButtons keeps no
        // per-widget state.
        val appWidgetViewProvider = AppWidgetViewProvider(context)
        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.widget_meeting_app)
            appWidgetViewProvider.bindButtons(appWidgetId, views)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
