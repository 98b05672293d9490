/*
 * Streams whether SMS is configured, apart from the enabled flag in IsSmsEnabledUseCase.
 */
package net.evvotec.sip.domain.usecase

import io.reactivex.Observable

interface IsSmsConfiguredUseCase {
    operator fun invoke(): Observable<Boolean>
}
