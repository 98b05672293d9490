package net.evvotec.sip.domain.repository.settings

import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.internal.operators.single.SingleResumeNext
import net.evvotec.sip.domain.model.settings.FmFmRingSettings
import net.evvotec.sip.domain.model.settings.FmFmSettings

interface IFmFmSettingsRepository {

    /**
     * The result is built with onErrorResumeNext, so failures are routed to a fallback Single.
     */
    fun fetchFmFmSettings(): SingleResumeNext<FmFmSettings>
    fun syncFmFmSettings(): SingleFlatMapCompletable<*>
    /**
     * This is built with fromAction, so the reset runs on each subscription and not when the
     * method is called.
     */
    fun resetFmFmSettings(): CompletableFromAction

    /**
     * A Single step runs first and its result drives the completing step through
     * flatMapCompletable, so nothing runs until subscribed.
     */
    fun updateRingSettings(settings: FmFmRingSettings): SingleFlatMapCompletable<*>
    fun setRingOrder(newOrder: FmFmRingSettings.RingOrder): SingleFlatMapCompletable<*>
    fun setRingDelay(fmFmRuleId: Int, newDelay: Int): SingleFlatMapCompletable<*>

    fun setFmFmEnabled(enabled: Boolean): Single<FmFmSettings>
    fun addFmFmRule(fmFmRule: FmFmSettings.Rule): SingleFlatMapCompletable<*>
    fun updateFmFmRuleAt(ruleId: Int, fmFmRule: FmFmSettings.Rule): SingleFlatMapCompletable<*>
    fun updateFmFmRule(fmFmRule: FmFmSettings.Rule): SingleFlatMapCompletable<*>
    /**
     * Rule ids are Long here, while setRingDelay and updateFmFmRuleAt take Int ids.
     */
    fun enableFmFmRule(ruleId: Long): SingleFlatMapCompletable<*>
    fun removeFmFmRule(ruleId: Long): CompletableSubscribeOn
}
