/*
 * Remembers rejected calls for as long as this instance lives, in a synchronized in-memory set.
 */
package net.evvotec.sip.data.repository.call

import java.util.Collections
import net.evvotec.sip.domain.repository.call.IRejectedCallsRepository

/** Rejected calls of this session, in memory. */
class RejectedCallsRepository : IRejectedCallsRepository {
    /**
     * The key is the pair of both ids, so a call counts as rejected only when both match.
     * Rejecting it twice changes nothing.
     */
    private val rejectedCalls = Collections.synchronizedSet(HashSet<Pair<String, String>>())

    override fun reject(ciscoGuid: String, sipCallId: String) {
        rejectedCalls.add(ciscoGuid to sipCallId)
    }

    override fun isRejected(ciscoGuid: String, sipCallId: String): Boolean = (ciscoGuid to sipCallId) in rejectedCalls
}
