package net.evvotec.sip.domain.interactors.fcm.call

import net.evvotec.sip.data.repository.call.RejectedCallsRepository
import net.evvotec.sip.di.application.user.UserScope

/**
 * A cancelled call is recorded as rejected: its incoming-call intent, if it still comes, is then
 * skipped and the call ended.
 */
@UserScope
class CancelCallNotificationProcessor(
    private val rejectedCallsRepository: RejectedCallsRepository
) : ICancelCallNotificationProcessor {
    override fun cancelCall(ciscoGuid: String, sipCallId: String) = rejectedCallsRepository.reject(ciscoGuid, sipCallId)
}
