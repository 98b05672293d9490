/*
 * Statistics for an active call; every field defaults to null, so each may be absent.
 */
package net.evvotec.sip.ui.model

data class ActiveCallStatistics(
    val lostPacketsFractionSent: Int? = null,
    val lostPacketsFractionReceived: Int? = null,
    val jitterSent: Double? = null,
    val jitterReceived: Double? = null,
    val rtt: Int? = null,
    val codecPt: String? = null
)
