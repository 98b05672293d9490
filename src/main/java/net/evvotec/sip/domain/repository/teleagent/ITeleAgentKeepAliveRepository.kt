/*
 * Sends keep-alive requests for a TeleAgent under an external id, and stops them.
 */
package net.evvotec.sip.domain.repository.teleagent

import io.reactivex.Single

interface ITeleAgentKeepAliveRepository {

    fun getKeepAliveId(): String

    fun sendKeepAlive(externalId: String): Single<*>

    fun stopKeepAlive()
}
