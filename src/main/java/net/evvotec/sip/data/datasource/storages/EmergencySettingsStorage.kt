package net.evvotec.sip.data.datasource.storages

import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs

/** The emergency-address prompt is due until the user's emergency settings were saved. */
class EmergencySettingsStorage(private val prefs: ISharedPrefs) : IEmergencySettingsStorage {
    fun isEmergencySettingsEnabled(): Boolean = !prefs.isEmergencyDialogShowed()

    fun disableEmergencySettings() {
        prefs.setEmergencyServiceProvided()
        prefs.setEmergencyDialogShowed()
    }

    fun resetEmergencySettings() = prefs.clearEmergency()

    /** Asks for the settings again, as after a change of the user's configuration. */
    fun refreshEmergencySettings() = prefs.clearEmergency()
}
