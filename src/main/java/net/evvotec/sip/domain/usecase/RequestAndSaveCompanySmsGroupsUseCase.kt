package net.evvotec.sip.domain.usecase

import io.reactivex.internal.operators.single.SingleDefer

interface RequestAndSaveCompanySmsGroupsUseCase {
    /**
     * defer rebuilds the work for each subscriber, so nothing runs on invoke itself.
     */
    operator fun invoke(): SingleDefer<*>
}
