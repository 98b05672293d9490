/*
 * Checks RxRetryWithDelay as a retryWhen handler that retries three times, 1 ms apart, and then
 * passes on the last error.
 */
package net.evvotec.sip.utils.rx

import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test

class RxRetryWithDelayTest {

    @Test
    fun retriesThenPassesTheLastError() {
        var subscriptions = 0
        val error = IllegalStateException("no session")
        Observable.fromCallable<Int> { subscriptions++; throw error }
            .retryWhen(RxRetryWithDelay(TimeUnit.MILLISECONDS, 1, 3))
            .test().awaitDone(5, TimeUnit.SECONDS).assertError(error)
        // One first subscription plus three retries.
        assertEquals(4, subscriptions)
        // The counter is already 4, so attempts at 4 and 5 throw and the attempt at 6 emits 7.
        // That is two retries, within the limit of three, and the count starts fresh for this
        // chain.
        Observable.fromCallable { if (subscriptions++ < 6) throw error else 7 }
            .retryWhen(RxRetryWithDelay(TimeUnit.MILLISECONDS, 1, 3))
            .test().awaitDone(5, TimeUnit.SECONDS).assertValue(7)
    }
}
