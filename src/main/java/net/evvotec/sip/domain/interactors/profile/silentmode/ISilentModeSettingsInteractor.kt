/*
 * Declares silent-mode operations: synchronous reads and writes of SilentModeSettings and schedule
 * flags, Rx calls for syncing and hunt groups, and an administration stream. setSilentModeEnabled
 * also returns a Boolean to its caller.
 */
package net.evvotec.sip.domain.interactors.profile.silentmode

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeSettings

interface ISilentModeSettingsInteractor {
    fun getSettings(): SilentModeSettings

    fun resetSettings()

    fun syncSettings(): Completable

    fun getHuntGroups(): Single<*>

    fun setSilentModeEnabled(active: Boolean): Boolean

    /** Emits whether a permanent silent-mode schedule may be set up. */
    fun observeAdministration(): Observable<Boolean>

    fun setScheduleEnabled(isActive: Boolean)

    fun setScheduleDays(days: BooleanArray)
}
