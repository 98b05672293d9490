package net.evvotec.sip.domain.repository.call

/** Calls the user (or a timeout) rejected, so that their late pushes or invites are ignored. */
interface IRejectedCallsRepository {
    fun reject(ciscoGuid: String, sipCallId: String)

    fun isRejected(ciscoGuid: String, sipCallId: String): Boolean
}
