/*
 * Contract for the rules list: every call except getRuleLimits is reactive, and getFmFmSettings
 * exposes the concrete SingleFlatMap type rather than Single.
 */
package net.evvotec.sip.domain.interactors.profile.fmfm

import io.reactivex.Completable
import io.reactivex.internal.operators.single.SingleFlatMap
import net.evvotec.sip.domain.model.settings.FmFmSettings

interface IFmFmRulesListInteractor {

    fun deleteRule(rule: FmFmSettings.Rule): Completable

    fun getFmFmSettings(): SingleFlatMap<FmFmSettings, FmFmSettings>

    fun moveRule(from: Int, to: Int): Completable

    fun clearRules(): Completable

    fun getRuleLimits(): Triple<Int, Int, Int>

    fun resetRules(): Completable

}
