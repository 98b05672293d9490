/*
 * Contract for the tele-agent session lifecycle: start, stop, conditional logout, close, status
 * polling and registration for the signed-in user. Several methods return concrete RxJava operator
 * types rather than Single or Flowable.
 */
package net.evvotec.sip.domain.interactors.teleagent

import io.reactivex.internal.operators.flowable.FlowableRetryWhen
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleFlatMap

interface ITeleAgentInteractor {
    fun startSession()
    fun stopSession()
    fun logoutSessionIfNeeded(): SingleDoOnSuccess<Boolean>
    fun closeSession(): SingleDoOnSuccess<Boolean>
    fun getCurrentInCallStatusAndAvailability(): FlowableRetryWhen<*>
    fun openSessionForIMUser(): SingleFlatMap<*, *>
    fun isSessionActive(): Boolean
}
