/*
 * Tests that statistics stored for a call id reach a subscriber through the statistics interactor,
 * until statistics for that call are stopped. The microphone repository is a dynamic proxy that
 * answers every method with null. This lets the interactor be built with no microphone behind it.
 */
package net.evvotec.sip.data.repository.sip

import java.lang.reflect.Proxy
import net.evvotec.sip.domain.interactors.call.CallStatisticsInteractor
import net.evvotec.sip.domain.model.sip.CallStats
import net.evvotec.sip.domain.repository.device.IMicRepository
import org.junit.Test

class SipCallStatisticsRepositoryImplTest {
    @Test
    fun callScreenSeesTheLatestStatsUntilTheCallStops() {
        val repository = SipCallStatisticsRepositoryImpl()
        // Every method called on this proxy returns null.
        val mic = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMicRepository::class.java)) { _, _, _ -> null }
        val stats = CallStats("10.0.0.1", "10.0.0.2", IntArray(0), 4.1, 4.0, true)
        // Statistics are started for call 7 before saving and saved before subscribing, so the
        // subscriber receives the latest value at once.
        repository.startCallStatistics(7)
        repository.saveCallStats(7, stats)
        val observer = CallStatisticsInteractor(repository, mic as IMicRepository).getCallStatistics(7).test()
        observer.assertValue(stats).assertNotComplete()
        // Stopping statistics for the call completes the stream for existing subscribers.
        repository.stopCallStatistics(7)
        observer.assertComplete()
        // A later call with the same id starts without the old figures.
        repository.observeCallStats(7).test().assertNoValues()
    }
}
