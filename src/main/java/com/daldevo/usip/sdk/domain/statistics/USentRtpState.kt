package com.daldevo.usip.sdk.domain.statistics

/** Sent RTP, with the loss the far end reported. */
data class USentRtpState(
    val bytes: Long,
    val packets: Long,
    val discarded: Long,
    val lost: Long,
    val reordered: Long,
    val duplicated: Long,
    val jitter: UMathState,
    val nackCount: Long,
    val usefulNackCount: Long,
)
