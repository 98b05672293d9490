/*
 * Implements silent-mode settings over three repositories. Reads, sync, hunt groups and
 * administration are single pass-throughs. The write methods combine calls inside with blocks,
 * where a bare call resolves to a repository member if one exists, and only otherwise to this
 * class's method of the same name.
 */
package net.evvotec.sip.domain.interactors.profile.silentmode

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeSettings
import net.evvotec.sip.domain.repository.administration.IAppAdministrationRepository
import net.evvotec.sip.domain.repository.settings.IHuntGroupsRepository
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeSettingsRepository
import net.evvotec.sip.utils.extensions.RxExtensions

class SilentModeSettingsInteractor(
    private val silentModeSettingsRepository: ISilentModeSettingsRepository,
    private val huntGroupsRepository: IHuntGroupsRepository,
    private val appAdministrationRepository: IAppAdministrationRepository
) : ISilentModeSettingsInteractor {
    override fun getSettings(): SilentModeSettings {
        return silentModeSettingsRepository.getSilentModeSettings()
    }

    override fun resetSettings() {
        silentModeSettingsRepository.clearSilentModeSettings()
    }

    override fun syncSettings(): Completable {
        return silentModeSettingsRepository.resetSilentModeSchedule()
    }

    override fun getHuntGroups(): Single<*> {
        return huntGroupsRepository.getHuntGroupStatus()
    }

    override fun setSilentModeEnabled(active: Boolean): Boolean {
        return with(silentModeSettingsRepository) {
            if (active) {
                setScheduleEnabled(true)
            }
            setSilentModeEnabled(active)
            // Returns true only when active is true and the settings hold a non-null schedule
            // whose days are non-null and empty. For example, active = true with empty days runs
            // resetSilentModeState() and gives true. A null schedule or null days fails the ==
            // true test and gives false.
            when {
                // an enabled silent mode with an empty schedule gets its state reset
                active && getSettings().schedule?.days?.isEmpty() == true -> {
                    resetSilentModeState()
                    true
                }
                else -> false
            }
        }
    }

    override fun observeAdministration(): Observable<Boolean> {
        return RxExtensions.toV2Observable(appAdministrationRepository.observeAdministration())
    }

    override fun setScheduleEnabled(isActive: Boolean) {
        with(silentModeSettingsRepository) {
            setSilentModeRepeating(isActive)
            val repeating = getSettings().categories

            // with no category left silenced, disableSilentModeSchedule silences them all again
            if (isActive && repeating.all { !it }) {
                disableSilentModeSchedule()
            }
        }
    }

    override fun setScheduleDays(days: BooleanArray) {
        with(silentModeSettingsRepository) {
            setSilentModeWeekdays(days)
            // Clearing every category (the events dialog), or passing an empty array, turns the schedule off.
            if (getSettings().categories.all { !it }) {
                // If this resolves to the class's own setScheduleEnabled, passing false only turns
                // repeating off, because its disable step needs isActive to be true.
                setScheduleEnabled(false)
            }
        }
    }
}
