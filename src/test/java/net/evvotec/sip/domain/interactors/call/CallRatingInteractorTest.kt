/*
 * Checks when CallRatingInteractor asks for a call rating and which analytics calls
 * recordCallRating makes. Proxy stubs take their answers from the mutable startTime and now
 * fields, so the test moves the clock by changing now between calls.
 */
package net.evvotec.sip.domain.interactors.call

import java.lang.reflect.Proxy
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.domain.repository.call.ICallAnalyticsRepository
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.service.CallStatistics
import net.evvotec.sip.utils.time.ITime
import org.junit.Assert.assertEquals
import org.junit.Test

class CallRatingInteractorTest {
    private var startTime = 0L
    private var now = 100_000_000L
    private val calls = mutableListOf<String>()

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    /**
     * The storage stub answers getStartTime from startTime and stores its Long argument into
     * startTime on setSyncInterval. The clock returns now for every method. Every config getter
     * answers 24. The analytics stub logs each method name into calls.
     */
    private val interactor = CallRatingInteractor(
        proxy<IGlobalStorage> { name, args ->
            when (name) { "getStartTime" -> startTime; "setSyncInterval" -> { startTime = args!![0] as Long; null } else -> null }
        },
        proxy<ITime> { _, _ -> now },
        proxy<IAppConfigRepository> { _, _ -> 24 },
        proxy<ICallAnalyticsRepository> { name, _ -> calls.add(name); null })

    @Test
    fun ratingShownOncePerWindowForIncomingCalls() {
        val incoming = listOf(CallStatistics(1, true, false).apply { incoming = true })
        // A call whose statistics are not marked incoming gets no rating. An incoming one also
        // gets none while now is still 100_000_000.
        assertEquals(false, interactor.shouldShowRating(listOf(CallStatistics(2, true, false))))
        assertEquals(false, interactor.shouldShowRating(incoming))
        // Moves the clock 25 hours ahead: 25 times 3_600_000 is 90_000_000 ms, so now becomes
        // 190_000_000. The first check after that shows the rating, and the immediate repeat does
        // not.
        now += 25 * 3_600_000L
        assertEquals(true, interactor.shouldShowRating(incoming))
        assertEquals(false, interactor.shouldShowRating(incoming))
        interactor.recordCallRating(4)
        // Recording a rating of 4 must make exactly these three analytics calls, in this order.
        assertEquals(listOf("saveCallAnalytics", "resetAnalyticsFlag", "scheduleCallRating"), calls)
    }
}
