/*
 * Builds the app's notification groups and channels and hands them to the notification manager in
 * one batch. createChannels compares a value read from the channels storage with a fixed string.
 * On a mismatch every group and channel is rebuilt; otherwise the ones the user has blocked are
 * skipped. Each kept id is turned into a platform object by a when-lookup, and channels go through
 * createChannel, which sets lights, vibration, badge and sound from its flags. After a non-empty
 * batch is sent, the storage is cleared.
 */
package net.evvotec.sip.data.repository.notifications

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.annotation.NonNull
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.datasource.storages.INotificationChannelsStorage
import net.evvotec.sip.domain.repository.notifications.INotificationChannelsRepository
import net.evvotec.sip.domain.repository.notifications.INotificationManager

class NotificationChannelsRepository(
    private val context: Context,
    private val notificationManager: INotificationManager,
    private val channelsStorage: INotificationChannelsStorage,
) : INotificationChannelsRepository {

    override fun createChannels() {
        // Any stored value other than this exact string makes the flag true, which switches off
        // the blocked-check filters below so that even user-blocked groups and channels are sent
        // again.
        val isAppVersionChanged = channelsStorage.getChannelId() != "2.46.1.172415723"

        // A group is kept when the flag is set or the manager reports it as not blocked; the
        // wrapper reads a group that does not exist yet as not blocked, so first-time groups are
        // always kept.
        val groupsToCreate = listOf(
            "calls",
            "misc",
            "in_app",
        ).filter { isAppVersionChanged || !notificationManager.isGroupBlocked(it) }
            .map {
                // Each group id needs a title here; an id added to the list above without a case
                // reaches the else branch and throws at runtime.
                val title = when (it) {
                    "calls" -> R.string.notification_channel_group_calls_title
                    "misc" -> R.string.notification_channel_group_misc_title
                    "in_app" -> R.string.notification_channel_group_info_title
                    else -> throw IllegalStateException("unsupported group id = $it")
                }
                NotificationChannelGroup(it, context.getString(title))
            }

        // Same rule as the groups: with the flag clear, a channel whose importance is
        // IMPORTANCE_NONE is left out and not resubmitted, while a channel that does not exist yet
        // is kept.
        val channelsToCreate = listOf(
            "info",
            "error",
            "connect_error",
            "messages",
            "silent_messages",
            "active_call",
            "incoming_call",
            "player",
            "attachments"
        ).filter { isAppVersionChanged || !notificationManager.isChannelBlocked(it) }
            .map {
                // Each channel names one of the three group ids above. For example, with the flag
                // clear and only "in_app" blocked, that group is dropped, but its four channels
                // are still sent unless each one is blocked itself.
                when (it) {
                    "info" -> createChannel(
                        id = it,
                        group = "in_app",
                        titleRes = R.string.notification_channel_info_title,
                        descriptionRes = null,
                        importance = NotificationManagerCompat.IMPORTANCE_MIN,
                        showBadge = false,
                        silent = true
                    )

                    "error" -> createChannel(
                        id = it,
                        group = "in_app",
                        titleRes = R.string.notification_channel_error_title,
                        descriptionRes = null,
                        importance = NotificationManager.IMPORTANCE_HIGH,
                        showBadge = false,
                        silent = false
                    )

                    "connect_error" -> createChannel(
                        id = it,
                        group = "in_app",
                        titleRes = R.string.notification_channel_sip_error_title,
                        descriptionRes = null,
                        importance = NotificationManagerCompat.IMPORTANCE_LOW,
                        showBadge = false,
                        silent = true
                    )

                    "messages" -> createChannel(
                        id = it,
                        group = "misc",
                        titleRes = R.string.notification_channel_message_title,
                        descriptionRes = R.string.notification_channel_message_description,
                        importance = NotificationManagerCompat.IMPORTANCE_HIGH,
                        showBadge = true,
                        silent = false
                    )

                    "silent_messages" -> createChannel(
                        id = it,
                        group = "misc",
                        titleRes = R.string.notification_channel_message_title,
                        descriptionRes = R.string.notification_channel_message_description,
                        importance = NotificationManager.IMPORTANCE_HIGH,
                        showBadge = true,
                        silent = true
                    )

                    "active_call" -> createChannel(
                        id = it,
                        group = "calls",
                        titleRes = R.string.notification_channel_call_active_title,
                        descriptionRes = null,
                        importance = NotificationManager.IMPORTANCE_LOW,
                        showBadge = false,
                        silent = false
                    )

                    "incoming_call" -> createChannel(
                        id = it,
                        group = "calls",
                        titleRes = R.string.notification_channel_call_title,
                        descriptionRes = null,
                        importance = NotificationManager.IMPORTANCE_HIGH,
                        showBadge = false,
                        silent = true
                    )

                    "player" -> createChannel(
                        id = it,
                        group = "misc",
                        titleRes = R.string.notification_channel_player_title,
                        descriptionRes = null,
                        importance = NotificationManager.IMPORTANCE_HIGH,
                        showBadge = true,
                        silent = false
                    )

                    "attachments" -> createChannel(
                        id = it,
                        group = "in_app",
                        titleRes = R.string.notification_channel_attachments,
                        descriptionRes = null,
                        importance = NotificationManager.IMPORTANCE_MIN,
                        showBadge = false,
                        silent = true
                    )

                    else -> throw IllegalStateException("unsupported channel id = $it ")
                }
            }
        // With the flag clear, a list is empty only when everything in it is blocked, so the
        // update and the storage clearing are skipped only when all three groups and all nine
        // channels are blocked.
        if (groupsToCreate.isNotEmpty() || channelsToCreate.isNotEmpty()) {
            // The lists are copied into ArrayLists because the manager interface takes
            // ArrayList<*>, and the wrapper casts them back.
            notificationManager.updateChannelsAndGroups(
                ArrayList(groupsToCreate),
                ArrayList(channelsToCreate)
            )
            // This runs only after the update call returns, so an exception from the platform
            // leaves the storage untouched.
            channelsStorage.clearChannels()
        }
    }

    /**
     * NotificationChannel exists from API 26; the annotation marks this method as needing that
     * level.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel(
        id: String,
        @NonNull group: String,
        @StringRes titleRes: Int,
        @StringRes descriptionRes: Int?,
        importance: Int,
        showBadge: Boolean,
        silent: Boolean
    ): NotificationChannel {
        val name: CharSequence = context.getString(titleRes)
        val channel = NotificationChannel(id, name, importance)
        channel.group = group
        // A null descriptionRes leaves the description null.
        channel.description = descriptionRes?.let { context.getString(it) }
        channel.enableLights(true)
        // The two error channels get a red light and every other channel gets a green one.
        channel.lightColor =
            if (id == "error" || id == "connect_error") Color.RED else Color.GREEN
        // A channel vibrates only at IMPORTANCE_DEFAULT or higher and when not silent. For
        // example, "error" (HIGH, not silent) vibrates, "active_call" (LOW) does not, and
        // "incoming_call" (HIGH, silent) does not.
        channel.enableVibration(importance >= NotificationManager.IMPORTANCE_DEFAULT && !silent)
        channel.setShowBadge(showBadge)
        // Silent channels get no sound; the others keep the channel's default sound.
        if (silent) {
            channel.setSound(null, null)
        }
        return channel
    }
}
