package com.daldevo.usip.sdk.data.datasource.repository

import com.daldevo.usip.sdk.domain.statistics.UOptimisedCallStatistics
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType

fun logCallStatistics(logger: SipLogger, statistics: UOptimisedCallStatistics) {
    val eventType = ULogType.SdkFeature.Statistics
    // Argument 2 is the bitrate divided by 1 000 so it prints in kbps. For example, 64000 prints
    // as 64.00.
    logger.e(eventType, String.format("creationTimeMs %1s, bitrate (kbps) %2\$.2f", statistics.creationTimeMs, statistics.audioBitrate / 1_000))
}
