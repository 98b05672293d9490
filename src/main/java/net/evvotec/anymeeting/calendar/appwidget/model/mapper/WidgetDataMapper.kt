/*
 * Shared helpers that build the PendingIntents the widgets fire, and that hold the formatters for
 * meeting times. Each intent uses the view action with an optional URL. It is aimed at this app's
 * own launcher activity, so the app opens the link itself.
 */
package net.evvotec.anymeeting.calendar.appwidget.model.mapper

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import net.evvotec.anymeeting.EnvConfig
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

internal object WidgetDataMapper {

    // The list item template gets filled in per item, so it has to stay mutable on Android 12+
    val INTENT_FLAGS: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    } else {
        // Before Android 12, PendingIntents are mutable by default, so only the update flag is
        // needed.
        PendingIntent.FLAG_UPDATE_CURRENT
    }

    /**
     * Captures the default locale when the object is first loaded, so later locale changes are not
     * picked up.
     */
    val timeFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
    /**
     * With no locale given, it uses the default locale at construction, and EEEE yields the full
     * weekday name.
     */
    val dayNameFormat = SimpleDateFormat("EEEE")

    fun createConnectIntent(context: Context, appWidgetId: Int): PendingIntent {
        return createPendingIntent(context, appWidgetId, "${EnvConfig.getBaseUrl()}/calendar_connect")
    }

    fun createPendingIntent(
        context: Context,
        appWidgetId: Int,
        url: String?
    ): PendingIntent {
        val intent = Intent(Intent.ACTION_VIEW)
        url?.let {
            intent.data = Uri.parse(it)
        }
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // If the package has no launch intent, the component stays null and the intent resolves by
        // action and URL alone.
        intent.component = launchIntent?.component

        // With request code 0 and FLAG_UPDATE_CURRENT, intents that differ only in extras, such as
        // the widget id, map to one PendingIntent whose extras get replaced. Intents with
        // different URLs stay distinct.
        return PendingIntent.getActivity(context, 0, intent, INTENT_FLAGS)
    }
}
