package net.evvotec.sip.data.repository.settings

import net.evvotec.sip.data.datasource.storages.EmergencySettingsStorage

/**
 * Every method delegates to the storage preferences. This class holds no state of its own.
 */
class EmergencySettingsRepository(
    private val emergencySettingsStorage: EmergencySettingsStorage
) : IEmergencySettingsRepository {
    override fun isEnabled(): Boolean {
        return emergencySettingsStorage.preferences.isEmergencySettingsEnabled()
    }

    override fun disable() {
        emergencySettingsStorage.preferences.disableEmergencySettings()
    }

    override fun reset() {
        emergencySettingsStorage.preferences.resetEmergencySettings()
    }

    override fun refresh() {
        emergencySettingsStorage.preferences.refreshEmergencySettings()
    }
}
