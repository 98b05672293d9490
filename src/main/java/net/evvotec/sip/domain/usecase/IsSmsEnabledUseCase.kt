package net.evvotec.sip.domain.usecase

import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged

interface IsSmsEnabledUseCase {
    /**
     * Equal consecutive values are dropped, so subscribers see only changes.
     */
    operator fun invoke(): ObservableDistinctUntilChanged<Boolean, *>
}
