/*
 * Lists of interval statistics records per call id; get returns a list rather than null, and
 * putStatistics takes a whole list.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.statistics.UOptimisedCallStatistics

internal interface OptimisedCallStatisticsStorage {
    fun removeStatistics(id: Int)
    fun putStatistics(id: Int, statistics: List<UOptimisedCallStatistics>)
    operator fun get(id: Int): List<UOptimisedCallStatistics>
}
