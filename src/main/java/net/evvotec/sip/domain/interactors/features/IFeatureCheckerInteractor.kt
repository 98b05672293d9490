/*
 * Contract for the feature lookups: each method returns the repository Observable for one flag,
 * plus one derived Boolean for embedded meetings.
 */
package net.evvotec.sip.domain.interactors.features

import io.reactivex.internal.operators.single.SingleDefer
import net.evvotec.sip.domain.model.feature.Feature
import rx.Observable

interface IFeatureCheckerInteractor {
    fun getChatFeature(): Observable<Feature>
    fun getOutboundCallerIdFormFeature(): Observable<Feature>
    fun getFmfmFeature(): Observable<Feature>
    fun getCallForwardingFeature(): Observable<Feature>
    fun getMeetingsFeature(): Observable<Feature>
    fun getCallsToExternalNumbersFeature(): Observable<Feature>
    fun getCallBlockingFeature(): Observable<Feature>
    fun getReportSpamFeature(): Observable<Feature>
    fun isRalvoTorEmbedded(): SingleDefer<Boolean>
}
