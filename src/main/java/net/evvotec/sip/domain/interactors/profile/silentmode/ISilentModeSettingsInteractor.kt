package net.evvotec.sip.domain.interactors.profile.silentmode

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.operators.observable.ObservableDefer
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeSettings

interface ISilentModeSettingsInteractor {
    fun getSettings(): SilentModeSettings

    fun resetSettings()

    fun syncSettings(): Completable

    fun getHuntGroups(): Single<*>

    /**
     * Returns true only when turning silent mode on also reset its state.
     */
    fun setSilentModeEnabled(active: Boolean): Boolean

    /**
     * The deferred observable builds its source only when subscribed.
     */
    fun observeAdministration(): ObservableDefer<*>

    fun setScheduleEnabled(isActive: Boolean)

    fun setScheduleDays(days: BooleanArray)
}
