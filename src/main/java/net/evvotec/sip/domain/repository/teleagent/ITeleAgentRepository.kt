/*
 * Registers and unregisters a TeleAgent with username, password, domain and location PIN, and
 * reports its status.
 */
package net.evvotec.sip.domain.repository.teleagent

import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleDoOnSuccess

interface ITeleAgentRepository {

    fun isTeleAgentEnabled(): Boolean

    fun getTeleAgentStatus(): Single<Boolean>

    fun fetchTeleAgentInfo(): Single<*>

    /**
     * Built with doOnSuccess, so a side effect runs when registration succeeds.
     */
    fun registerTeleAgent(username: String, password: String, domain: String, locationPin: String): SingleDoOnSuccess<*>

    fun unregisterTeleAgent(): Single<Unit>

    /**
     * Returns directly, unlike unregisterTeleAgent, which returns a Single.
     */
    fun resetTeleAgent()
}
