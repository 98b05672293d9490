package net.evvotec.sip.domain.usecase

import io.reactivex.internal.operators.single.SingleMap

interface IsCurrentUserJidUseCase {
    /**
     * Unlike the other jid checks this one is asynchronous, and its answer arrives through a
     * mapped Single.
     */
    fun isCurrentUserJid(jid: String): SingleMap<*, Boolean>
}
