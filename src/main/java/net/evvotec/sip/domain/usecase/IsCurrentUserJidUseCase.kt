/*
 * Checks whether a jid belongs to the current user; the answer comes asynchronously.
 */
package net.evvotec.sip.domain.usecase

import io.reactivex.Single

interface IsCurrentUserJidUseCase {
    fun isCurrentUserJid(jid: String): Single<Boolean>
}
