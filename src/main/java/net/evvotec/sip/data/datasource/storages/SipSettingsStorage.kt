/*
 * Registered is a flag in shared preferences that setSipEnabled sets or clears. Logged in means
 * the stored domain is not empty.
 */
package net.evvotec.sip.data.datasource.storages

import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs

class SipSettingsStorage(private val prefs: ISharedPrefs) : ISipSettingsStorage {
    override fun setSipEnabled(sipEnabled: Boolean) {
        // Disabling uses the same clearSipSettings call as resetSipSettings and clearSipSettings.
        if (sipEnabled) prefs.setSipSettingsEnabled() else prefs.clearSipSettings()
    }

    override fun isSipRegistered(): Boolean = prefs.isSipSettingsEnabled()

    override fun isSipLoggedIn(): Boolean = !prefs.getDomain().isNullOrEmpty()

    override fun resetSipSettings() = prefs.clearSipSettings()

    fun clearSipSettings() = prefs.clearSipSettings()
}
