package com.daldevo.usip.sdk.domain.statistics

/**
 * One sample of a call's media statistics. [networkState] holds the send values (bytes, packets,
 * loss, loss rate, round trip, payload type, jitter, level) and then the receive values (bytes,
 * packets, loss, loss rate, payload type, jitter, level).
 */
class UCallStatistics(
    val sipMessage: String,
    val callId: String,
    val rxRtp: UReceivedRtpState,
    val txRtp: USentRtpState,
    val roundTrip: UMathState,
    val codec: UAudioCodecState,
    val jitterBuffer: UJitterBufferState,
    val networkState: IntArray,
    val timestampMs: Long,
    val opus: UOpusStatistics,
    val media: UCallMediaState,
)
