/*
 * Adapts schedule edits to ISilentModeSettingsRepository. Each method is a single repository call,
 * and no times or day sets are validated at this layer.
 */
package net.evvotec.sip.domain.interactors.profile.silentmode

import java.util.LinkedHashSet
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeSchedule
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeSettingsRepository

class SilentModeScheduleSettingsInteractor(
    private val silentModeSettingsRepository: ISilentModeSettingsRepository
) : ISilentModeScheduleSettingsInteractor {
    override fun setStartTime(startTime: Long) {
        silentModeSettingsRepository.setSilentModeStart(startTime)
    }

    override fun setEndTime(endTime: Long) {
        silentModeSettingsRepository.setSilentModeEnd(endTime)
    }

    override fun disableSchedule() {
        silentModeSettingsRepository.setSilentModeEnabled(false)
    }

    override fun resetDaysOfWeek() {
        silentModeSettingsRepository.resetSilentModeState()
    }

    override fun setActiveDays(days: LinkedHashSet<Int>) {
        silentModeSettingsRepository.setSilentModeDays(days)
    }

    /**
     * Reads the full settings on each call and returns only their schedule. A null schedule throws
     * IllegalStateException instead of returning null, so callers must handle that case.
     */
    override fun getSchedule(): SilentModeSchedule {
        return silentModeSettingsRepository.getSilentModeSettings().schedule
            ?: throw IllegalStateException("SilentMode schedule is null")
    }
}
