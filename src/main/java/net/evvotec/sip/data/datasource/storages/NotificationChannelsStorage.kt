/*
 * Maps channel calls onto app-version preferences. Clearing channels saves the current app
 * version, and the channel id returned is the last saved app version string.
 */
package net.evvotec.sip.data.datasource.storages

import androidx.compose.runtime.internal.StabilityInferred

import net.evvotec.sip.data.datasource.storages.preferences.INotificationChannelsPrefs

@StabilityInferred(parameters = 0)
class NotificationChannelsStorage(private val prefs: INotificationChannelsPrefs) :
    INotificationChannelsStorage {
    override fun clearChannels() {
        return prefs.saveCurrentAppVersion()
    }

    override fun getChannelId(): String {
        return prefs.getLastAppVersion()
    }
}
