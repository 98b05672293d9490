/*
 * Wraps NotificationManagerCompat for the rest of the app: it posts and cancels notifications with
 * logging, reports blocked channels and groups, permission state and the interruption filter, and
 * creates channels and groups in batches. Posting is gated on the app's logged-in state. Posts and
 * cancels both use a null tag, so a cancel by id removes what notify posted under that id.
 */
package net.evvotec.sip.data.repository.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.domain.model.notifications.NotificationsInterruptionFilter
import net.evvotec.sip.domain.repository.notifications.INotificationManager
import net.evvotec.sip.utils.permissions.PermissionsManager
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory

class NotificationManagerWrapper(
    private val context: Context,
    private val permissionsManager: PermissionsManager,
) : INotificationManager {

    private val logger: Logger = LoggerFactory.createLogger(
        AppSoftwareLevel.UI.Notification,
        AppFeature.Common
    )

    private val notificationManagerCompat = NotificationManagerCompat.from(context)

    /**
     * While the user is not logged in, every id except 1 is refused and also cancelled, so a
     * notification already shown under that id is removed too. The log line looks up the channel's
     * name by id and prints null when no channel matches.
     */
    override fun notify(id: Int, notification: Notification) {
        //do not show notifications when logout started (id 1 is always shown)
        if (CallScapeApp.isLoggedIn() || id == 1) {
            logger.info(
                "Display notification with id: $id, channel: ${
                    notificationManagerCompat.notificationChannels.firstOrNull { it.id == notification.channelId }?.name
                }",
                null
            )
            notificationManagerCompat.notify(null, id, notification)
        } else {
            logger.errorWithMessage(null, "Dismiss notification with id: $id because of logout.")
            cancel(id)
        }
    }

    override fun cancel(id: Int) {
        logger.info("Dismiss notification with id: $id", null)
        notificationManagerCompat.cancel(null, id)
    }

    override fun cancelAll() {
        logger.info("Dismiss all notifications.", null)
        notificationManagerCompat.cancelAll()
    }

    override fun isNotificationPolicyAccessGranted() =
        context.getSystemService(NotificationManager::class.java).isNotificationPolicyAccessGranted

    /**
     * A channel that does not exist yields null, which never equals IMPORTANCE_NONE, so it counts
     * as not blocked.
     */
    override fun isChannelBlocked(channelId: String) =
        notificationManagerCompat.getNotificationChannel(channelId)?.importance == NotificationManager.IMPORTANCE_NONE

    /**
     * Likewise, a missing group counts as not blocked.
     */
    override fun isGroupBlocked(groupId: String) =
        notificationManagerCompat.getNotificationChannelGroup(groupId)?.isBlocked == true

    /**
     * On API 33 and above, the result is whether POST_NOTIFICATIONS is granted; below that level
     * it returns true without checking anything.
     */
    override fun areNotificationsEnabled(): Boolean {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                val enabled =
                    permissionsManager.hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                return enabled
            }

            else -> true
        }
    }

    /**
     * Groups are created before channels so that the groups the channels name already exist. The
     * casts are unchecked: any list passes them, and wrong element types fail only when the
     * elements are used.
     */
    override fun updateChannelsAndGroups(
        groups: ArrayList<*>,
        channels: ArrayList<*>
    ) {
        @Suppress("UNCHECKED_CAST")
        notificationManagerCompat.createNotificationChannelGroups(groups as List<NotificationChannelGroup>)
        @Suppress("UNCHECKED_CAST")
        notificationManagerCompat.createNotificationChannels(channels as List<NotificationChannel>)
    }

    /**
     * The four platform filter constants are mapped one to one; any other value, including
     * INTERRUPTION_FILTER_UNKNOWN, becomes UNKNOWN.
     */
    override fun getInterruptionFilter(): NotificationsInterruptionFilter {
        return when (notificationManagerCompat.currentInterruptionFilter) {
            NotificationManager.INTERRUPTION_FILTER_ALARMS -> NotificationsInterruptionFilter.ALARMS
            NotificationManager.INTERRUPTION_FILTER_ALL -> NotificationsInterruptionFilter.ALL
            NotificationManager.INTERRUPTION_FILTER_NONE -> NotificationsInterruptionFilter.NONE
            NotificationManager.INTERRUPTION_FILTER_PRIORITY -> NotificationsInterruptionFilter.PRIORITY
            else -> NotificationsInterruptionFilter.UNKNOWN
        }
    }
}
