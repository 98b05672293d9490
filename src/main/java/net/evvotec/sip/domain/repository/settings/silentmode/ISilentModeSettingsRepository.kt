/*
 * Edits stored silent mode settings one field at a time; getSilentModeSettings reads them back as
 * one object.
 */
package net.evvotec.sip.domain.repository.settings.silentmode

import io.reactivex.Completable
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeSettings

interface ISilentModeSettingsRepository {
    fun setSilentModeEnabled(enabled: Boolean)
    fun getSilentModeSettings(): SilentModeSettings
    fun resetSilentModeState()
    fun disableSilentModeSchedule()
    fun setSilentModeStart(start: Long)
    fun setSilentModeEnd(end: Long)
    fun setSilentModeRepeating(repeating: Boolean)
    /**
     * Weekdays come here as a BooleanArray, while setSilentModeDays takes a set of Int day
     * numbers; the two are separate setters.
     */
    fun setSilentModeWeekdays(weekdays: BooleanArray)
    fun setSilentModeDays(days: Set<Int>)
    /**
     * Only the schedule reset returns a Completable; the other calls give nothing to wait on.
     */
    fun resetSilentModeSchedule(): Completable
    fun clearSilentModeSettings()
}
