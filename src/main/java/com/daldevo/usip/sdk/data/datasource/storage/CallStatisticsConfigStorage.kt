/*
 * Exposes the current call statistics config and a way to reset it.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.model.UCallStatisticsConfig

interface CallStatisticsConfigStorage {
    val config: UCallStatisticsConfig
    fun reset()
}
