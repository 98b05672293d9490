/*
 * Base for the widget providers. It logs an analytics event when a widget is added or removed,
 * tagged with the subclass's widgetType.
 */
package net.evvotec.anymeeting.calendar.appwidget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import net.evvotec.logger.Analytics

internal abstract class BaseAppWidget : AppWidgetProvider() {
    abstract val widgetType: String

    override fun onReceive(context: Context, intent: Intent?) {
        // Calling super first keeps AppWidgetProvider's dispatch to onUpdate, onEnabled, onDeleted
        // and the other callbacks.
        super.onReceive(context, intent)
        when (intent?.action) {
            // ENABLED arrives only when the first instance of this provider is placed, while
            // DELETED arrives on each removal.
            AppWidgetManager.ACTION_APPWIDGET_ENABLED -> {
                Analytics.logEvent("Mobile App - Add widget") {
                    this.putString("type", widgetType)
                }
            }
            AppWidgetManager.ACTION_APPWIDGET_DELETED -> {
                Analytics.logEvent("Mobile App - Delete widget") {
                    this.putString("type", widgetType)
                }
            }
        }
    }
}
