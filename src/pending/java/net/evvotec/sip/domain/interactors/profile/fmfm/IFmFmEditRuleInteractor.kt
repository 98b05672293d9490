package net.evvotec.sip.domain.interactors.profile.fmfm

import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.internal.operators.single.SingleMap
import net.evvotec.sip.domain.model.settings.FmFmSettings

/**
 * Return types are RxJava internal operators with star projections, so callers must cast the
 * emitted values.
 */
interface IFmFmEditRuleInteractor {

    fun observeRules(): FlowableMap<*, *>

    fun updateEnabled(enabled: Boolean): SingleMap<*, *>

    fun updateRule(id: Int?, rule: FmFmSettings.Rule): SingleFlatMapCompletable<*>

    fun getRuleAt(index: Int): SingleMap<*, *>

    fun getRule(id: Int?): SingleMap<*, *>

    fun getRules(): SingleMap<*, *>

}
