/*
 * Declares edits of the silent-mode schedule (times, days, disabling) that return Unit, plus a
 * direct read of the current SilentModeSchedule.
 */
package net.evvotec.sip.domain.interactors.profile.silentmode

import java.util.LinkedHashSet
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeSchedule

interface ISilentModeScheduleSettingsInteractor {
    fun setStartTime(startTime: Long)

    fun setEndTime(endTime: Long)

    fun disableSchedule()

    /** Every day of the week again. */
    fun resetDaysOfWeek()

    fun setActiveDays(days: LinkedHashSet<Int>)

    fun getSchedule(): SilentModeSchedule
}
