/*
 * Holds one call's data: an id and direction fixed at creation, plus mutable state, timing, party,
 * conference and DTMF fields.
 */
package net.evvotec.sip.sip

import net.evvotec.sip.service.CallState

/**
 * As a data class, equals, hashCode and copy use only these constructor properties. Fields in the
 * body are ignored by them, and copy leaves those fields at their defaults.
 */
data class Call(
    val callId: Int,
    var state: Int,
    val isIncoming: Boolean,
    val callEndInfo: CallEndInfo? = null,
    var ciscoGuid: String? = null,
    var sipCallId: String? = null
) {
    /**
     * Both times stay 0 until assigned.
     */
    var callStartTime: Long = 0L
    var callEndTime: Long = 0L
    var callerName: String? = null
    var address: String? = null
    var dtmfCode: String? = null
    var isCallInConference: Boolean = false
    var isPrimaryInCallConference: Boolean = false
    var wasDtmfEntered: Boolean = false
    var callee: String? = null
    var isCallerVerified: Boolean = false
    var diversionInfo: DiversionInfo? = null
    var callType: String? = null
    var hgName: String? = null

    /**
     * Lists the body fields too, and prints state through CallState.stateName instead of the raw
     * number; callEndInfo and diversionInfo are left out.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append("Call{callId=\"$callId\"")
            append(",ciscoGuid=\"$ciscoGuid\"")
            append(",sipCallId=\"$sipCallId\"")
            append(",isIncoming=\"$isIncoming\"")
            append(", state=\"${CallState.stateName(state)}\"")
            append(",callStartTime=\"$callStartTime\"")
            append(",callEndTime=\"$callEndTime\"")
            append(",callerName=\"$callerName\",address=\"$address\"")
            append(",dtmfCode=\"$dtmfCode\"")
            append(",isCallInConference=\"$isCallInConference\"")
            append(",isPrimaryInCallConference=\"$isPrimaryInCallConference\"")
            append(",wasDtmfEntered=\"$wasDtmfEntered\"")
            append(",callee=\"$callee\",callType=\"$callType\",hgName=\"$hgName\"")
            append(",isCallerVerified=\"$isCallerVerified\"}")
        }.toString()
    }

    /**
     * Empty companion, so extension functions can be declared on Call.Companion.
     */
    companion object
}
