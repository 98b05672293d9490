/*
 * Returns the repository's statistics for the call id, or null when it has none.
 */
package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.domain.statistics.UCallStatistics

internal suspend fun USipSdk.getCallStatisticsAction(callId: Int): UCallStatistics? {
    return callStatisticsRepository.getStatistics(callId)
}
