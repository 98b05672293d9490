/*
 * Builds one fixed notification on the "info" channel. Its title is the app name, its text is the
 * message-sending status string, and its color comes from the current theme's primary attribute.
 * Each call to build returns a new Notification, and nothing is kept between calls.
 */
package net.evvotec.sip.data.model.notifications.manager

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.repository.notifications.IInfoNotificationsBuilder
import net.evvotec.sip.ui.util.ContextUtils

class InfoNotificationsBuilder(
    private val context: Context
) : IInfoNotificationsBuilder {

    override fun build(): Notification {
        with(NotificationCompat.Builder(context, "info")) {
            // Auto-cancel is off, so tapping the notification leaves it in place.
            setAutoCancel(false)

            setSmallIcon(R.drawable.ic_notification)

            setCategory(NotificationCompat.CATEGORY_SERVICE)
            setContentTitle(context.getString(R.string.app_name))
            setContentText(context.getString(R.string.message_status_sending))
            setColor(
                ContextUtils.getThemeColor(
                    context = context,
                    attribute = R.attr.uiPrimaryMain
                )
            )

            // Keeps the notification on this device and stops it from being bridged to connected
            // devices.
            setLocalOnly(true)

            return build()
        }
    }

    companion object
}
