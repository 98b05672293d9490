/*
 * Fills a calendar widget's RemoteViews to match the user's sign-in state, and wires the
 * quick-action buttons. updateViews builds a CalendarWidgetInteractor from the calendar component
 * on first use. It then sets the list's empty view and click template, and picks one of four
 * states: not registered, inactive, calendar not connected, or connected. Only the connected state
 * adds a refresh button and attaches the list to CalendarWidgetService. bindButtons works on its
 * own and only wires three URL buttons. Each widget onUpdate makes a new instance, so the
 * interactor is rebuilt once per update batch.
 */
package net.evvotec.anymeeting.calendar.appwidget.provider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.calendar.appwidget.model.mapper.WidgetDataMapper
import net.evvotec.anymeeting.calendar.appwidget.service.CalendarWidgetService
import net.evvotec.anymeeting.calendar.di.Component
import net.evvotec.anymeeting.calendar.domain.interactors.CalendarWidgetInteractor

internal class AppWidgetViewProvider(private val context: Context) {

    /**
     * Set on the first updateViews call and reused for later widget ids handled by the same
     * instance.
     */
    private lateinit var interactor: CalendarWidgetInteractor

    fun updateViews(appWidgetId: Int, views: RemoteViews, widgetClass: Class<out Any>) {
        // If calendarComponent is still null after initFromAppContext, interactor stays unset and
        // the first read of it below throws UninitializedPropertyAccessException.
        if (!::interactor.isInitialized) {
            Component.initFromAppContext(context)
            Component.calendarComponent?.let {
                interactor = CalendarWidgetInteractor(
                    it.authRepositoryProvider.get(),
                    it.calendarApiRepositoryProvider.get(),
                    it.dbRepositoryProvider.get(),
                    it.widgetRepositoryProvider.get(),
                    it.userPrefsStorageProvider.get()
                )
            }
        }
        // An AdapterView shows its empty view when its adapter is null or empty. In the first
        // three states no adapter is set, so only the empty view appears.
        views.setEmptyView(R.id.calendarList, R.id.emptyView)
        // The URL is null here because each list row supplies its own data through a fill-in
        // intent.
        views.setPendingIntentTemplate(
            R.id.calendarList,
            WidgetDataMapper.createPendingIntent(context, appWidgetId, null)
        )

        // The checks run in order: no user info, then an inactive user, then not authenticated.
        // The first match wins, so an inactive user never sees the connect prompt.
        if (interactor.authRepository.getUserInfo() == null) {
            views.setTextViewText(
                R.id.emptyViewText,
                context.getString(R.string.widget_meeting_placeholder_not_registered)
            )
            views.setTextViewText(R.id.emptyViewButton, context.getString(R.string.button_login_start))
            views.setOnClickPendingIntent(R.id.emptyViewButton, WidgetDataMapper.createConnectIntent(context, appWidgetId))
            views.setViewVisibility(R.id.emptyViewButton, View.VISIBLE)
        } else if (interactor.authRepository.getUserInfo()?.isActive != true) {
            views.setTextViewText(R.id.emptyViewText, context.getString(R.string.widget_meeting_placeholder_empty))
            views.setViewVisibility(R.id.emptyViewButton, View.GONE)
        } else if (!interactor.authRepository.isAuthenticated()) {
            views.setTextViewText(
                R.id.emptyViewText,
                context.getString(R.string.widget_meeting_placeholder_no_calendar)
            )
            views.setTextViewText(
                R.id.emptyViewButton,
                context.getString(R.string.settings_calendar_not_connected_text)
            )
            views.setOnClickPendingIntent(
                R.id.emptyViewButton,
                WidgetDataMapper.createConnectIntent(context, appWidgetId)
            )
            views.setViewVisibility(R.id.emptyViewButton, View.VISIBLE)
        } else {
            // Connected state: this text shows only when the list service returns no rows, and the
            // button then offers a refresh.
            views.setTextViewText(R.id.emptyViewText, context.getString(R.string.widget_meeting_placeholder_empty))
            views.setTextViewText(R.id.emptyViewButton, context.getString(R.string.widget_meeting_button_refresh))

            // The broadcast is explicit to the widget class passed in, so only that provider's
            // onReceive sees refreshAction and refreshes its own instances.
            val refreshIntent = Intent(context, widgetClass)
            refreshIntent.action = CalendarAppWidget.refreshAction
            // Request code 0 with the same class and action means all widget ids of one class
            // share this broadcast PendingIntent.
            val refreshPendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                refreshIntent,
                WidgetDataMapper.INTENT_FLAGS
            )
            views.setOnClickPendingIntent(R.id.emptyViewButton, refreshPendingIntent)
            views.setViewVisibility(R.id.emptyViewButton, View.VISIBLE)

            val serviceIntent = Intent(context, CalendarWidgetService::class.java)
            with(serviceIntent) {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // Encoding the intent, extras included, into its data URI makes intents for
                // different widget ids unequal under Intent equality. Without this, all widgets
                // would share one list factory.
                data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
            }

            views.setRemoteAdapter(R.id.calendarList, serviceIntent)
        }
    }

    /**
     * Wires the start, join and schedule buttons to URLs under the base URL. Their differing data
     * keeps them as separate PendingIntents despite the shared request code 0.
     */
    fun bindButtons(appWidgetId: Int, views: RemoteViews) {
        views.setOnClickPendingIntent(
            R.id.buttonNew,
            WidgetDataMapper.createPendingIntent(context, appWidgetId, EnvConfig.getBaseUrl() + "/start")
        )
        views.setOnClickPendingIntent(
            R.id.buttonJoin,
            WidgetDataMapper.createPendingIntent(context, appWidgetId, EnvConfig.getBaseUrl() + "/join")
        )
        views.setOnClickPendingIntent(
            R.id.buttonSchedule,
            WidgetDataMapper.createPendingIntent(context, appWidgetId, EnvConfig.getBaseUrl() + "/schedule")
        )
    }
}
