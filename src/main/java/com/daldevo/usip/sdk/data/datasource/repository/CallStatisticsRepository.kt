/*
 * Contract for per-call quality statistics and MOS figures under a configuration that may be null,
 * with release of one call's data or clearing of all data.
 */
package com.daldevo.usip.sdk.data.datasource.repository

import com.daldevo.usip.sdk.domain.model.UCallStatisticsConfig
import com.daldevo.usip.sdk.domain.statistics.UCallMosStatistics
import com.daldevo.usip.sdk.domain.statistics.UCallStatistics

interface CallStatisticsRepository {
    fun setConfig(config: UCallStatisticsConfig?)
    fun getStatistics(callId: Int): UCallStatistics
    fun getMosStatistics(callId: Int): UCallMosStatistics
    fun release(callId: Int)
    fun clear()
}
