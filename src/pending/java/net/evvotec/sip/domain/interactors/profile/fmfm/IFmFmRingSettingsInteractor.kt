package net.evvotec.sip.domain.interactors.profile.fmfm

import io.reactivex.Completable
import io.reactivex.internal.operators.single.SingleMap
import net.evvotec.sip.domain.model.settings.FmFmRingSettings

/**
 * The getters expose internal SingleMap operators with star projections, so emitted values need a
 * cast.
 */
interface IFmFmRingSettingsInteractor {

    fun getRingSettings(): SingleMap<*, *>

    fun setRingTimeout(timeout: Long): Completable

    fun setRingOrder(ringOrder: FmFmRingSettings.RingOrder): Completable

    fun saveRingSettings(): Completable

    fun resetRingSettings(): Completable

    fun getRingOrders(): SingleMap<*, *>

}
