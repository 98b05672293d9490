/*
 * Streams the user's messaging state; it is called as a function through operator invoke.
 */
package net.evvotec.sip.domain.usecase

import net.evvotec.sip.domain.model.messaging.UserMessagingState
import io.reactivex.Observable

interface GetUserMessagingStateUseCase {
    operator fun invoke(): Observable<UserMessagingState>
}
