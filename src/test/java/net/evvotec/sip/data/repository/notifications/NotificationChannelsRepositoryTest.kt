/*
 * Checks how a notification channels repository creates channel groups and channels through a fake
 * notification manager over two runs. The fake reports the player channel and the misc group as
 * blocked. It records each batch passed to updateChannelsAndGroups as one list. The storage is
 * backed by prefs, so the second createChannels call sees what the first one stored. The test
 * expects the first run to send everything and the second to leave out whatever is blocked.
 */
package net.evvotec.sip.data.repository.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import net.evvotec.sip.data.datasource.storages.NotificationChannelsStorage
import net.evvotec.sip.data.datasource.storages.preferences.NotificationChannelsPrefs
import net.evvotec.sip.domain.model.notifications.NotificationsInterruptionFilter
import net.evvotec.sip.domain.repository.notifications.INotificationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationChannelsRepositoryTest {
    /**
     * Each entry is one updateChannelsAndGroups call, holding that call's channels followed by its
     * groups.
     */
    private val created = mutableListOf<List<Any?>>()
    private val manager = object : INotificationManager {
        override fun notify(id: Int, notification: Notification) = Unit
        override fun cancel(id: Int) = Unit
        override fun cancelAll() = Unit
        override fun areNotificationsEnabled() = true
        override fun getInterruptionFilter() = NotificationsInterruptionFilter.values().first()
        // Only the channel with id player is reported blocked.
        override fun isChannelBlocked(channelId: String) = channelId == "player"
        override fun isNotificationPolicyAccessGranted() = true
        // Only the misc group is reported blocked.
        override fun isGroupBlocked(groupId: String) = groupId == "misc"
        override fun updateChannelsAndGroups(channels: ArrayList<*>, groups: ArrayList<*>) {
            created += channels + groups
        }
    }

    @Test
    fun everythingIsCreatedOnceThenBlockedOnesAreLeftAlone() {
        val context = RuntimeEnvironment.getApplication()
        val repository = NotificationChannelsRepository(
            context, manager, NotificationChannelsStorage(NotificationChannelsPrefs(context, "channels"))
        )
        repository.createChannels()
        repository.createChannels()

        // Destructuring needs at least two recorded calls. With fewer, it throws before any
        // assertion runs.
        val (first, second) = created
        assertEquals(listOf("calls", "misc", "in_app"), first.filterIsInstance<NotificationChannelGroup>().map { it.id })
        // First run: all three groups, in this order, and nine channels.
        assertEquals(9, first.filterIsInstance<NotificationChannel>().size)
        assertEquals(listOf("calls", "in_app"), second.filterIsInstance<NotificationChannelGroup>().map { it.id })
        val channels = second.filterIsInstance<NotificationChannel>().associateBy { it.id }
        // Second run: the blocked group and the blocked channel are left out, leaving two groups
        // and eight channels. The silent messages channel has no sound, and the messages channel
        // keeps its display name.
        assertEquals(8, channels.size)
        assertNull(channels["player"])
        assertNull(channels["silent_messages"]!!.sound)
        assertEquals("Messages", channels["messages"]!!.name)
    }
}
