/*
 * Keeps the two calendar home-screen widgets current. refreshWidgets tells every placed instance
 * of each provider that its list data changed. scheduleRefresh arms a one-shot alarm that
 * broadcasts REFRESH_ACTION to each provider at the given wall-clock time. Both methods loop over
 * the same widgetProviders array.
 */
package net.evvotec.anymeeting.calendar.data.repository

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.appwidget.model.mapper.WidgetDataMapper
import net.evvotec.anymeeting.calendar.appwidget.provider.CalendarAppWidget
import net.evvotec.anymeeting.calendar.appwidget.provider.FullCalendarAppWidget
import net.evvotec.anymeeting.calendar.domain.repository.IWidgetRepository
import net.evvotec.anymeeting.common.data.cache.PrefsStorage

class WidgetRepository(
    private val context: Context,
    private val prefsStorage: PrefsStorage
) : IWidgetRepository {
    override fun refreshWidgets(isAuthenticated: Boolean) {
        if (isAuthenticated) {
            // Only authenticated refreshes reset the stored last-update time to 0; otherwise the
            // widgets are just notified.
            prefsStorage.storeLong("LAST_WIDGET_UPDATE", 0)
        }
        widgetProviders.forEach(::updateWidgetDataForAllInstances)
    }

    override fun scheduleRefresh(time: Long) {
        (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.let { alarmManager ->
            widgetProviders.forEach { provider ->
                val intent = Intent(context, provider).apply {
                    this.action = "REFRESH_ACTION"
                }

                val pendingIntent =
                    PendingIntent.getBroadcast(context, 0, intent, WidgetDataMapper.INTENT_FLAGS)
                // The same request code and intent give the same PendingIntent, so cancelling
                // first leaves at most one pending refresh per provider.
                alarmManager.cancel(pendingIntent)
                // RTC does not wake a sleeping device; the broadcast is delivered when the device
                // next wakes.
                alarmManager.set(AlarmManager.RTC, time, pendingIntent)
            }
        }
    }

    private val widgetProviders: Array<Class<*>> = arrayOf(
        CalendarAppWidget::class.java,
        FullCalendarAppWidget::class.java
    )

    private fun updateWidgetDataForAllInstances(providerClass: Class<*>) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, providerClass))
        // This makes the R.id.calendarList collection reload its data; if no widgets are placed,
        // the empty id array does nothing.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.calendarList)
    }
}
