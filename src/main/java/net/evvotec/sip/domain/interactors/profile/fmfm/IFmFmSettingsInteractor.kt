/*
 * Contract for FmFm settings access: reactive load and delete calls, a synchronous
 * getAllowedRingRange, and getFmFmSettings typed as the concrete SingleFlatMap with an enabled
 * flag.
 */
package net.evvotec.sip.domain.interactors.profile.fmfm

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleFlatMap
import kotlin.ranges.IntRange
import net.evvotec.sip.domain.model.settings.FmFmSettings

interface IFmFmSettingsInteractor {

    fun getSettings(): Single<FmFmSettings>

    fun deleteSettingsById(id: Long): Completable

    fun getFmFmSettings(enabled: Boolean): SingleFlatMap<FmFmSettings, FmFmSettings>

    fun getAllowedRingRange(): IntRange

}
