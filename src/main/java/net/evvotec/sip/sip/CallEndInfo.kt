package net.evvotec.sip.sip

/**
 * Why and how a call ended: the SIP status code, its text, the MOS figures read at the end, and
 * whether the call was ever connected.
 */
data class CallEndInfo(
    val reason: Reason,
    val statusCode: Int,
    val reasonString: String?,
    val mos: MOS?,
    val isCallConnected: Boolean
) {
    /** Only a call that was connected has an end time worth reporting. */
    val shouldReportEndTime: Boolean
        get() = isCallConnected

    enum class Reason { HANGUP_BY_USER, HANGUP_BY_SUBSCRIBER, REJECT, FAILURE }

    data class MOS(
        val mos: Double,
        val averageMos: Double,
        val min: Double,
        val max: Double
    )
}
