/*
 * Stores the latest UCallStatistics for each call id and replaces any earlier entry. Every access
 * is @Synchronized on the instance.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.statistics.UCallStatistics

class UCallStatisticsStorage : CallStatisticsStorage {
    private val statisticsByCall = java.util.LinkedHashMap<Int, UCallStatistics>()

    @Synchronized
    override fun putStatistics(id: Int, statistics: UCallStatistics) {
        statisticsByCall[id] = statistics
    }

    @Synchronized
    override fun get(id: Int): UCallStatistics? {
        return statisticsByCall[id]
    }

    @Synchronized
    override fun removeStatistics(id: Int) {
        statisticsByCall.remove(id)
    }
}
