/*
 * Declares the enabled check and the disable, reset and refresh operations for emergency settings.
 */
package net.evvotec.sip.data.repository.settings

interface IEmergencySettingsRepository {
    fun isEnabled(): Boolean

    fun disable()

    fun reset()

    fun refresh()
}
