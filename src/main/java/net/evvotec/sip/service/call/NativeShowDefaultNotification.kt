/*
 * Provides the fallback notification for NativeCallConnectionService. It makes sure the
 * "active_call" channel exists, builds the fallback calls-service notification and shows it in the
 * foreground with id 9 and the RingingCall role.
 */
package net.evvotec.sip.service.call

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.model.notifications.manager.NotificationsMapper
import net.evvotec.sip.service.ServiceRole
import net.evvotec.sipdata.utils.log.AppFeature

internal class NativeShowDefaultNotification(
    private val receiver: NativeCallConnectionService
) : () -> Unit {
    override fun invoke() {
        val notificationManager = receiver.getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager
        // Created only when missing, so later invocations skip this block and leave the existing
        // channel as it is.
        if (notificationManager.getNotificationChannel("active_call") == null) {
            val name = receiver.getString(R.string.notification_channel_call_active_title)
            // Minimum importance, with vibration and sound disabled below, keeps this channel's
            // notifications silent.
            val importance = NotificationManager.IMPORTANCE_MIN
            val mChannel = NotificationChannel("active_call", name, importance)
            mChannel.enableLights(true)
            mChannel.lightColor = Color.GREEN
            mChannel.enableVibration(false)
            mChannel.setSound(null, null)
            mChannel.setShowBadge(false)
            notificationManager.createNotificationChannel(mChannel)
        }
        val id = 9
        receiver.logger.trace("Display default notification with id $id", AppFeature.User.Calls)
        val notification = NotificationsMapper(receiver, null, null, null, null)
            .transformFallbackCallsServiceNotification()
        // Goes through showForegroundNotification, so on API 31 and later a refused foreground
        // start stops the service instead of throwing.
        receiver.showForegroundNotification(id, notification, ServiceRole.RingingCall)
    }
}
