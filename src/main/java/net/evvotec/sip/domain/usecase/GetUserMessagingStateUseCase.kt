package net.evvotec.sip.domain.usecase

import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged

interface GetUserMessagingStateUseCase {
    /**
     * distinctUntilChanged drops repeated values, so subscribers see only changes of state.
     */
    operator fun invoke(): ObservableDistinctUntilChanged<*, *>
}
