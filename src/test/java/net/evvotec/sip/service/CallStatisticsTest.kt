/*
 * Feeds CallStatistics two full samples and one short one, then checks the count, MOS, label and
 * per-counter aggregates. sample(first) fills fifteen slots with first, first+1 … first+14.
 */
package net.evvotec.sip.service

import net.evvotec.sip.domain.model.sip.CallStats
import org.junit.Assert.assertEquals
import org.junit.Test

class CallStatisticsTest {

    private fun sample(first: Int) = CallStats("10.0.0.2", "10.0.0.9", IntArray(15) { first + it }, 4.1, 3.9, true)

    @Test
    fun onlyFullSamplesCountAndKeepTheirMaxima() {
        val statistics = CallStatistics(5, false, false)
        statistics.updateStats(0, sample(10))
        statistics.updateStats(0, sample(1))
        // Only 3 counters, so this sample is skipped and sampleCount stays 2.
        statistics.updateStats(0, CallStats(null, null, IntArray(3), 1.0, 1.0, true))

        assertEquals(2, statistics.sampleCount)
        // 3.9 is the average MOS both full samples carry. The short sample's 1.0 has no effect.
        assertEquals(3.9, statistics.averageMos, 0.0)
        assertEquals("10.0.0.2", statistics.primaryLabel)
        // Slot 1 was 11 and then 2, so last is 2, max is 11 and total is 11 + 2 = 13.
        assertEquals(2, statistics.stats[1].lastValue)
        assertEquals(11, statistics.stats[1].maxValue)
        assertEquals(13L, statistics.stats[1].totalValue)
    }
}
