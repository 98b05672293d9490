package net.evvotec.sip.domain.model.sip

/**
 * What is kept of the last call for its rating: the server's and the SIP call ids, when it began,
 * whether several calls ran, the user's rating (-1 when none) and the call's average MOS.
 */
data class CallAnalyticsInfo(
    val ciscoGuid: String?,
    val sipCallId: String?,
    val startTime: Long,
    val multipleCalls: Boolean,
    val rating: Int,
    val score: Double?
)
