/*
 * Narrows the user's messaging state to its SMS flag. The upstream drops only equal whole states,
 * so a change in the messaging flag alone would repeat the same SMS value without this
 * distinctUntilChanged.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Observable
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.UserMessagingState
import net.evvotec.sip.domain.usecase.GetUserMessagingStateUseCase
import net.evvotec.sip.domain.usecase.IsSmsEnabledUseCase

@UserScope
class IsSmsEnabledUseCaseImpl(
    private val getUserMessagingStateUseCase: GetUserMessagingStateUseCase
) : IsSmsEnabledUseCase {

    override operator fun invoke(): Observable<Boolean> {
        return getUserMessagingStateUseCase()
            .map(UserMessagingState::isSmsMessagingEnabled)
            .distinctUntilChanged()
    }
}
