/*
 * Accumulates MOS samples per call id in parallel maps and condenses them on request into a
 * UCallMosStatistics with the reliability flag, latest, average, minimum and maximum. All three
 * methods are @Synchronized on the instance, so a reader never sees the maps partly updated.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.statistics.UCallMosStatistics

class UCallMosStatisticsStorage : CallMosStatisticsStorage {
    private val lastMos = LinkedHashMap<Int, Double>()
    private val minMos = LinkedHashMap<Int, Double>()
    private val maxMos = LinkedHashMap<Int, Double>()
    private val mosSum = LinkedHashMap<Int, Double>()
    private val sampleCount = LinkedHashMap<Int, Double>()
    private val reliableFlags = LinkedHashMap<Int, Boolean>()

    @Synchronized
    override fun putMosStatistics(id: Int, mos: Double, isReliable: Boolean) {
        reliableFlags[id] = isReliable
        lastMos[id] = mos

        // For the first sample of an id, min and max both take that value. For example, samples
        // 3.5, 4.1 and 3.9 leave min 3.5, max 4.1, sum 11.5 and count 3, so get reports an average
        // of about 3.83.
        minMos.merge(id, mos) { old, new -> if (new < old) new else old }
        maxMos[id] = (maxMos[id] ?: mos).let { old -> if (mos > old) mos else old }

        mosSum.merge(id, mos, Double::plus)
        sampleCount[id] = (sampleCount[id] ?: 0.0) + 1.0
    }

    @Synchronized
    override fun get(id: Int): UCallMosStatistics {
        // For an id with no samples, or one that has been removed, the result has isReliable false
        // and 0.0 for every value instead of null.
        val isReliable = reliableFlags[id] ?: false
        val currentMos = lastMos[id]

        val sum = mosSum[id]
        val count = sampleCount[id]
        val avg = if (sum != null && count != null) sum / count else 0.0

        return UCallMosStatistics(
            isReliable,
            currentMos ?: 0.0,
            avg,
            minMos[id] ?: 0.0,
            maxMos[id] ?: 0.0
        )
    }

    @Synchronized
    override fun removeMosStatistics(id: Int) {
        reliableFlags.remove(id)
        lastMos.remove(id)
        minMos.remove(id)
        maxMos.remove(id)
        mosSum.remove(id)
        sampleCount.remove(id)
    }
}
