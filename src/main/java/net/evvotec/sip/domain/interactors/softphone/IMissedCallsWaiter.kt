/*
 * Lets threads wait, for a set time unit, for a missed call, and wakes all waiters at once.
 */
package net.evvotec.sip.domain.interactors.softphone

import java.util.concurrent.TimeUnit

interface IMissedCallsWaiter {

    fun releaseWaiters()

    fun awaitMissedCall(timeoutUnit: TimeUnit)
}
