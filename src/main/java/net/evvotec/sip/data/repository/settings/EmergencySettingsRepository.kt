/*
 * Exposes the emergency settings state by forwarding every call to EmergencySettingsStorage with
 * no logic of its own, so the storage alone decides what disable, reset and refresh change.
 */
package net.evvotec.sip.data.repository.settings

import net.evvotec.sip.data.datasource.storages.EmergencySettingsStorage

class EmergencySettingsRepository(
    private val emergencySettingsStorage: EmergencySettingsStorage
) : IEmergencySettingsRepository {
    override fun isEnabled(): Boolean {
        return emergencySettingsStorage.isEmergencySettingsEnabled()
    }

    override fun disable() {
        emergencySettingsStorage.disableEmergencySettings()
    }

    override fun reset() {
        emergencySettingsStorage.resetEmergencySettings()
    }

    override fun refresh() {
        emergencySettingsStorage.refreshEmergencySettings()
    }
}
