/*
 * Holds call statistics settings with intervalMs 1000, maxSamples 10000 and timeoutMs 6000, and
 * builds a new UCallStatisticsConfig on each read. reset restores those same values.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.model.UCallStatisticsConfig

class UCallStatisticsConfigStorage : CallStatisticsConfigStorage {
    private var intervalMs = 1000
    private var maxSamples = 10000
    private var timeoutMs = 6000

    override val config: UCallStatisticsConfig
        get() = UCallStatisticsConfig(intervalMs, maxSamples, timeoutMs)

    override fun reset() {
        intervalMs = 1000
        maxSamples = 10000
        timeoutMs = 6000
    }
}
