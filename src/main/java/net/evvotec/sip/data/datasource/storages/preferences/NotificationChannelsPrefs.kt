/*
 * Remembers the app version last recorded for notification channels, in a private
 * SharedPreferences file. saveCurrentAppVersion writes a fixed string literal rather than a
 * version read at runtime. getLastAppVersion returns an empty string until the first save.
 */
package net.evvotec.sip.data.datasource.storages.preferences

import android.content.Context
import android.content.SharedPreferences

class NotificationChannelsPrefs(context: Context, name: String) :
    INotificationChannelsPrefs {

    private val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    companion object {
        private const val PREF_NOTIFICATION_CHANNELS_LAST_APP_VERSION = "PREF_NOTIFICATION_CHANNELS_LAST_APP_VERSION"
    }

    override fun getLastAppVersion() = preferences.getString(PREF_NOTIFICATION_CHANNELS_LAST_APP_VERSION, "").orEmpty()

    override fun saveCurrentAppVersion() {
        // The stored value is a literal inside this method, so it changes only when this line is
        // edited.
        preferences.edit().putString(PREF_NOTIFICATION_CHANNELS_LAST_APP_VERSION, "2.46.1.172415723").apply()
    }
}
