/*
 * Contract for the contact center state and tele-agent availability; the latter is typed as the
 * concrete SingleMap operator.
 */
package net.evvotec.sip.domain.interactors.teleagent

import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap

interface IContactCenterInteractor {
    fun getContactCenterState(): Single<*>
    fun isTeleAgentEnabled(): SingleMap<Boolean, Boolean>
}
