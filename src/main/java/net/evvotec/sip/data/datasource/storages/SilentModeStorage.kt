package net.evvotec.sip.data.datasource.storages

import net.evvotec.sip.data.datasource.storages.preferences.ISilentModePrefs
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeSchedule
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeSettings

/**
 * Silent-mode settings kept in [prefs]. The stored ("default") settings are the ones last activated;
 * [getSilentModeSettings] hands out one editable copy of them that [activateSilentMode] stores and
 * [applyPendingSettings] drops. "Active" means the stored settings have reached the server.
 */
class SilentModeStorage(private val prefs: ISilentModePrefs) : ISilentModeStorage {

    private var pendingSettings: SilentModeSettings? = null

    override fun isSilentModeActive(): Boolean = prefs.isSilentModeStoredOnServer()

    override fun getSilentModeSettings(): SilentModeSettings =
        pendingSettings ?: getDefaultSilentModeSettings().also { pendingSettings = it }

    override fun activateSilentMode() {
        val settings = getSilentModeSettings()
        val schedule = settings.schedule
        prefs.setSilentModeEnabled(settings.isEnabled)
        prefs.setSilentModeScheduleEnabled(schedule != null)
        if (schedule != null) {
            prefs.setSilentModeStartTime(schedule.setFrom)
            prefs.setSilentModeEndTime(schedule.setTo)
            prefs.setSilentModeDays(schedule.days)
        }
        prefs.setActiveSilentEvents(settings.categories)
        settings.synced = true
    }

    override fun deactivateSilentMode() {
        prefs.clearSilentMode()
        pendingSettings = null
    }

    /** The stored window, also while the schedule is off (a schedule being turned on starts from it). */
    override fun getSilentModeSchedule(): SilentModeSchedule =
        SilentModeSchedule(prefs.getSilentModeStartTime(), prefs.getSilentModeEndTime(), prefs.getSilentModeDays())

    override fun getDefaultSilentModeSettings(): SilentModeSettings = SilentModeSettings(
        prefs.getActiveSilentEvents(),
        if (prefs.isSilentModeScheduleEnabled()) getSilentModeSchedule() else null,
        prefs.isSilentModeEnabled()
    )

    override fun applyPendingSettings() {
        pendingSettings = null
    }

    /** Stored settings are marked as saved on the server. */
    override fun updateSchedule() {
        prefs.setSilentModeStoredOnServer()
    }

    override fun cleanup() = deactivateSilentMode()
}
