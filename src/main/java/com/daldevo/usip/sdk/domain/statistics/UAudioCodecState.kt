/*
 * The audio codec part of a UCallStatistics sample.
 */
package com.daldevo.usip.sdk.domain.statistics

data class UAudioCodecState(
    val rxPayloadType: Int,
    val txPayloadType: Int,
    val codecName: String,
    val clockRate: Long,
    val channelCount: Int,
    val payloadType: Long,
    val packetTimeMs: Long,
)
