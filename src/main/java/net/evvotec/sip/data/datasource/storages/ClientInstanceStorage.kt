/*
 * Reads the registration hash and writes the settings timestamp through the shared preferences.
 */
package net.evvotec.sip.data.datasource.storages

import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs

class ClientInstanceStorage(private val prefs: ISharedPrefs) : IClientInstanceStorage {
    override fun getClientInstanceHash(): String? = prefs.getClientInstanceHash()

    override fun clearClientInstance() {
        prefs.clearClientInstanceHash()
        // The timestamp goes back to 0 together with the hash, so no last-update time outlives the
        // registration.
        prefs.setLatestUpdatedSettingsTime(0L)
    }

    override fun setLastUpdateTime(time: Long) {
        prefs.setLatestUpdatedSettingsTime(time)
    }
}
