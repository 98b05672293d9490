package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.model.UCallStatisticsConfig

interface CallStatisticsConfigStorage {
    /**
     * Returns null when no statistics configuration is available.
     */
    fun getConfig(): UCallStatisticsConfig?
    fun reset()
}
