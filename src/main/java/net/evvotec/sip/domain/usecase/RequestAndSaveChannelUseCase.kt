package net.evvotec.sip.domain.usecase

import io.reactivex.internal.operators.single.SingleFlatMap

interface RequestAndSaveChannelUseCase {
    /**
     * flatMap chains two Single steps, and an error in the first skips the second.
     */
    fun requestAndSaveChannel(jid: String): SingleFlatMap<*, *>
}
