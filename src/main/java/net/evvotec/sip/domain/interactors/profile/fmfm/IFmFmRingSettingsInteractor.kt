/*
 * Contract for ring settings: getRingSettings tells whether the ring duration may be edited and
 * getRingOrders yields the settings. The timeout, order, save and reset calls each return a
 * Completable.
 */
package net.evvotec.sip.domain.interactors.profile.fmfm

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.domain.model.settings.FmFmRingSettings

interface IFmFmRingSettingsInteractor {

    /** Whether the ring duration may be edited (simultaneous ring order). */
    fun getRingSettings(): Single<Boolean>

    fun setRingTimeout(timeout: Long): Completable

    fun setRingOrder(ringOrder: FmFmRingSettings.RingOrder): Completable

    fun saveRingSettings(): Completable

    fun resetRingSettings(): Completable

    fun getRingOrders(): Single<FmFmRingSettings>

}
