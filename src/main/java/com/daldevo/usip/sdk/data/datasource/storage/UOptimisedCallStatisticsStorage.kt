/*
 * Keeps lists of optimised call statistics keyed by an integer id; every access holds the instance
 * lock, so callers on different threads share one consistent map.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import android.annotation.SuppressLint
import com.daldevo.usip.sdk.domain.statistics.UOptimisedCallStatistics

@SuppressLint("UseSparseArrays")
internal class UOptimisedCallStatisticsStorage : OptimisedCallStatisticsStorage {

    private val statistics: MutableMap<Int, List<UOptimisedCallStatistics>> = mutableMapOf()

    override fun putStatistics(id: Int, list: List<UOptimisedCallStatistics>) {
        synchronized(this) {
            statistics.put(id, list)
        }
    }

    override fun get(id: Int): List<UOptimisedCallStatistics> {
        synchronized(this) {
            // An unknown or removed id yields an empty list rather than null.
            return statistics[id] ?: emptyList()
        }
    }

    override fun removeStatistics(id: Int) {
        synchronized(this) {
            statistics.remove(id)
        }
    }
}
