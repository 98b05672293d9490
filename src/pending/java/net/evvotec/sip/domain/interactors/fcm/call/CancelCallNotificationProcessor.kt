package net.evvotec.sip.domain.interactors.fcm.call

import net.evvotec.sip.data.repository.call.RejectedCallsRepository
import net.evvotec.sip.di.application.user.UserScope

/**
 * Declares no members of its own, so it relies on the interface's default implementations.
 */
@UserScope
class CancelCallNotificationProcessor(
    private val rejectedCallsRepository: RejectedCallsRepository
) : ICancelCallNotificationProcessor
