package net.evvotec.sip.domain.usecase

import io.reactivex.internal.operators.single.SingleFlatMap

interface RequestAndSaveCompanySmsGroupUseCase {
    /**
     * The second step runs only after the first emits, and an error in the first ends the chain.
     */
    fun requestAndSaveCompanySmsGroup(jid: String): SingleFlatMap<*, *>
}
