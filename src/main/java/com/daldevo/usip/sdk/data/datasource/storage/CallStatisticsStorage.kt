/*
 * Store of UCallStatistics per call id; get returns null when nothing is stored.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.statistics.UCallStatistics

internal interface CallStatisticsStorage {
    fun removeStatistics(id: Int)
    fun putStatistics(id: Int, statistics: UCallStatistics)
    operator fun get(id: Int): UCallStatistics?
}
