/*
 * Streams whether SMS is enabled as an Observable, so the value can change.
 */
package net.evvotec.sip.domain.usecase

import io.reactivex.Observable

interface IsSmsEnabledUseCase {
    operator fun invoke(): Observable<Boolean>
}
