package com.daldevo.usip.sdk.domain.statistics

/** Received RTP; packets counts the lost packets too. */
data class UReceivedRtpState(
    val bytes: Long,
    val packets: Long,
    val discarded: Long,
    val lost: Long,
    val reordered: Long,
    val duplicated: Long,
    val jitter: UMathState,
)
