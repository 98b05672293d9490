/*
 * Wraps the notification service. It posts and cancels notifications by integer id and reports
 * whether notifications, channels or groups are blocked.
 */
package net.evvotec.sip.domain.repository.notifications

import android.app.Notification
import net.evvotec.sip.domain.model.notifications.NotificationsInterruptionFilter

interface INotificationManager {

    fun notify(id: Int, notification: Notification)

    fun cancel(id: Int)

    fun cancelAll()

    fun areNotificationsEnabled(): Boolean

    /**
     * Returns the domain NotificationsInterruptionFilter rather than a raw platform integer.
     */
    fun getInterruptionFilter(): NotificationsInterruptionFilter

    fun isChannelBlocked(channelId: String): Boolean

    fun isNotificationPolicyAccessGranted(): Boolean

    fun isGroupBlocked(groupId: String): Boolean

    /**
     * Both lists are untyped, so this signature does not fix their element types.
     */
    fun updateChannelsAndGroups(
        channels: ArrayList<*>,
        groups: ArrayList<*>
    )
}
