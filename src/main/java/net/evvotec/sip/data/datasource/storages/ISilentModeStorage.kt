/*
 * Declares silent-mode state and control: whether it is active, current, default and scheduled
 * settings, switching on and off, applying pending settings, refreshing the schedule and cleanup.
 */
package net.evvotec.sip.data.datasource.storages

import net.evvotec.sip.domain.model.settings.silentmode.SilentModeSchedule
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeSettings

interface ISilentModeStorage {
    fun isSilentModeActive(): Boolean
    fun getSilentModeSettings(): SilentModeSettings
    fun activateSilentMode()
    fun deactivateSilentMode()
    fun getSilentModeSchedule(): SilentModeSchedule
    fun getDefaultSilentModeSettings(): SilentModeSettings
    fun applyPendingSettings()
    fun updateSchedule()
    fun cleanup()
}
