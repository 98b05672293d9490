/*
 * Call statistics with sent/received pairs for packet totals, losses, loss fractions and jitter;
 * unlike ActiveCallStatistics, codecPt is an Int. All default to null.
 */
package net.evvotec.sip.ui.model

data class UiSipCallStatistics(
    val totalPacketsSent: Long? = null,
    val totalPacketsReceived: Long? = null,
    val lostPacketsSent: Int? = null,
    val lostPacketsReceived: Int? = null,
    val lostPacketsFractionSent: Int? = null,
    val lostPacketsFractionReceived: Int? = null,
    val jitterSent: Double? = null,
    val jitterReceived: Double? = null,
    val rtt: Int? = null,
    val codecPt: Int? = null,
    val mosLatest: Int? = null,
    val mosAvg: Int? = null
)
