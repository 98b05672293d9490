package net.evvotec.sip.domain.usecase

import io.reactivex.internal.operators.single.SingleResumeNext

interface GetSingleContactByJidUseCase {
    /**
     * onErrorResumeNext routes a failed lookup to a fallback source.
     */
    fun getContactByJid(jid: String): SingleResumeNext<*>
}
