package com.daldevo.usip.sdk.domain.statistics

/**
 * What a statistics sample adds since the previous one: the audio bitrate in bits per second,
 * and the loss, jitter and round trip the MOS is computed from.
 */
data class UOptimisedCallStatistics(
    val creationTimeMs: Long,
    val audioBitrate: Double,
    val lossPercent: Double,
    val jitterMs: Int,
    val roundTripMs: Int,
)
