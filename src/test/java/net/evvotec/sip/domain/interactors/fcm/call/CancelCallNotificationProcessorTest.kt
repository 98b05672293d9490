/*
 * Checks that cancelCall marks the given guid and SIP call id pair as rejected in the repository
 * passed to the processor.
 */
package net.evvotec.sip.domain.interactors.fcm.call

import net.evvotec.sip.data.repository.call.RejectedCallsRepository
import org.junit.Assert.assertTrue
import org.junit.Test

class CancelCallNotificationProcessorTest {
    @Test
    fun cancelledCallIsRejected() {
        val rejected = RejectedCallsRepository()
        CancelCallNotificationProcessor(rejected).cancelCall("guid", "sip-1")
        assertTrue(rejected.isRejected("guid", "sip-1"))
    }
}
