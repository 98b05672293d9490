/*
 * Checks a voice-quality score chain and a per-call score store. Scores come from
 * `MosCalculator.mos` applied to `MosCalculator.rFactor` of three impairment inputs. The test
 * expects the score to drop from its clean ceiling as those inputs grow. The storage is expected
 * to keep, per call id, the last value, a running average and a range.
 */
package com.daldevo.usip.sdk.domain.statistics

import com.daldevo.usip.sdk.data.datasource.storage.UCallMosStatisticsStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MosTest {

    @Test
    fun mosFallsWithLossJitterAndDelay() {
        val clean = MosCalculator.mos(MosCalculator.rFactor(0.0, 0, 0))
        assertEquals(4.40, clean, 0.01)
        val lossy = MosCalculator.mos(MosCalculator.rFactor(5.0, 0, 0))
        val late = MosCalculator.mos(MosCalculator.rFactor(0.0, 40, 400))
        assertTrue(lossy < clean && late < clean)
        // The test expects full loss to floor the score at exactly 1.0.
        assertEquals(1.0, MosCalculator.mos(MosCalculator.rFactor(100.0, 0, 0)), 0.001)
    }

    @Test
    fun callMosKeepsLastAverageAndRange() {
        val storage = UCallMosStatisticsStorage()
        // An id that was never put is expected to read back as an unavailable record, not to fail.
        assertFalse(storage[1].isAvailable)
        storage.putMosStatistics(1, 4.0, true)
        storage.putMosStatistics(1, 3.0, false)
        // After 4.0 and then 3.0, the record holds the last flag (false), the last value 3.0, the
        // average (4.0 + 3.0) / 2 = 3.5, and the range 3.0 to 4.0.
        assertEquals(UCallMosStatistics(false, 3.0, 3.5, 3.0, 4.0), storage[1])
        storage.removeMosStatistics(1)
        assertEquals(0.0, storage[1].averageMos, 0.0)
    }
}
