/*
 * Lets any number of threads block until releaseWaiters runs or a timeout passes. Each
 * awaitMissedCall adds its own one-shot latch to a shared list, and releaseWaiters counts every
 * latch down and empties the list under the same lock.
 */
package net.evvotec.sip.domain.interactors.softphone

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class MissedCallsWaiter : IMissedCallsWaiter {

    private val latches = arrayListOf<CountDownLatch>()

    override fun releaseWaiters() {
        synchronized(latches) {
            latches.forEach { it.countDown() }
            latches.clear()
        }
    }

    override fun awaitMissedCall(timeoutUnit: TimeUnit) {
        val countDownLatch = CountDownLatch(1)
        synchronized(latches) {
            latches.add(countDownLatch)
        }
        // Waits 10 of the given unit, so TimeUnit.SECONDS allows up to ten seconds; the result is
        // dropped, so callers cannot tell a release from a timeout.
        countDownLatch.await(10, timeoutUnit)
    }
}
