package net.evvotec.sip.domain.usecase

import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged

interface IsSmsConfiguredUseCase {
    /**
     * Emits only when the flag changes, because equal consecutive values are dropped.
     */
    operator fun invoke(): ObservableDistinctUntilChanged<Boolean, *>
}
