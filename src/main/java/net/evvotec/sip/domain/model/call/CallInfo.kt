/*
 * Mutable, Serializable model of one call: identifiers, address, caller and forwarding details,
 * timing, and state fields updated as the call progresses. The companion's fromJson builds an
 * instance from a JSON string, and toLogString and toString render it at two levels of detail.
 * equals and hashCode are written by hand over one shared subset of fields, so both must be
 * updated together when fields are added.
 */
package net.evvotec.sip.domain.model.call

import android.graphics.Bitmap
import android.telecom.Connection
import java.io.Serializable
import net.evvotec.sip.utils.extensions.getStringOrNull
import net.evvotec.sipdata.utils.log.ILogger
import org.json.JSONObject

class CallInfo(var state: Int,
               var id: Int,
               val isIncoming: Boolean,
               var sipCallId: String?,
               var ciscoGuid: String?,
               var address: String,
               val dtmfCode: String?,
               var callerName: String?,
               var callee: String?,
               val isCallerVerified: Boolean = false,
               var callForwardDisplayName: String? = null,
               var callForwardReason: String? = null,
               val callType: String? = null,
               val hgName: String? = null
) : Serializable {

    /**
     * Defaults to null, is set after construction, and is left out of equals, hashCode and both
     * string forms.
     */
    var avatar: Bitmap? = null

    /**
     * Both times default to 0 until assigned and count in equals and hashCode.
     */
    var startTime: Long = 0
    var endTime: Long = 0
    var canShowIncomingCallUi: Boolean = false
    /**
     * This flag, mErrorCode and mExtraState are excluded from equals and hashCode, so changing
     * them never changes equality.
     */
    var mIsPrimaryConferenceCall: Boolean = false
    /**
     * Fixed at construction; isIncoming is a val, so the two can never disagree.
     */
    val isOutgoing = !isIncoming
    var mErrorCode = 0

    /**
     * Starts at -1; read by isDialing and printed by toString.
     */
    var mExtraState: Int = -1

    /**
     * With the default mExtraState of -1, state 2 alone gives true; state 2 with mExtraState 4
     * gives false.
     */
    val isDialing: Boolean
        get() = state == 2 && mExtraState != 4

    /**
     * Compact form with each value quoted and state shown by its Connection name; a null sipCallId
     * prints as "null", e.g. CallInfo[id="3", sipCallId="null", ...].
     */
    fun toLogString(): String = with(StringBuilder()) {
        append("CallInfo[")
        append("id=\"")
        append(id)
        append("\", ")
        append("sipCallId=\"")
        append(sipCallId)
        append("\", ")
        append("isIncoming=\"")
        append(isIncoming)
        append("\", ")
        append("ciscoGuid=\"")
        append(ciscoGuid)
        append("\", ")
        append("address=\"")
        append(address)
        append("\", ")
        append("state=\"")
        append(Connection.stateToString(state))
        append("\"")
        append("]")
        // Inside with, the StringBuilder is the receiver, so this returns the built text rather
        // than calling CallInfo.toString.
        toString()
    }

    /**
     * Full dump including fields that equals ignores, so two equal objects can print differently;
     * address is single-quoted.
     */
    override fun toString(): String = StringBuilder().append("CallInfo(")
        .append("state=").append(Connection.stateToString(state)).append(", ")
        .append("id=").append(id).append(", ")
        .append("isIncoming=").append(isIncoming).append(", ")
        .append("sipCallId=").append(sipCallId).append(", ")
        .append("ciscoGuid=").append(ciscoGuid).append(", ")
        .append("address='").append(address).append("', ")
        .append("dtmfCode=").append(dtmfCode).append(", ")
        .append("callerName=").append(callerName).append(", ")
        .append("callee=").append(callee).append(", ")
        .append("startTime=").append(startTime).append(", ")
        .append("endTime=").append(endTime).append(", ")
        .append("canShowIncomingCallUi=").append(canShowIncomingCallUi).append(", ")
        .append("isCallerVerified=").append(isCallerVerified).append(", ")
        .append("callForwardDisplayName=").append(callForwardDisplayName).append(", ")
        .append("callForwardReason=").append(callForwardReason).append(", ")
        .append("callType=").append(callType).append(", ")
        .append("hgName=").append(hgName).append(", ")
        .append("mExtraState=").append(mExtraState).append(", ")
        .append("mErrorCode=").append(mErrorCode).append(", ")
        .append("mIsPrimaryConferenceCall=").append(mIsPrimaryConferenceCall).append(", ")
        .append("isOutgoing=").append(isOutgoing)
        .append(")").toString()

    /**
     * Compares every constructor value plus startTime, endTime and canShowIncomingCallUi; the
     * derived isOutgoing needs no check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallInfo) return false

        if (state != other.state) return false
        if (id != other.id) return false
        if (isIncoming != other.isIncoming) return false
        if (sipCallId != other.sipCallId) return false
        if (ciscoGuid != other.ciscoGuid) return false
        if (address != other.address) return false
        if (dtmfCode != other.dtmfCode) return false
        if (callerName != other.callerName) return false
        if (callee != other.callee) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (canShowIncomingCallUi != other.canShowIncomingCallUi) return false
        if (isCallerVerified != other.isCallerVerified) return false
        if (callForwardDisplayName != other.callForwardDisplayName) return false
        if (callForwardReason != other.callForwardReason) return false
        if (callType != other.callType) return false
        if (hgName != other.hgName) return false

        return true
    }

    /**
     * Mixes the same fields as equals with the 31 multiplier, null contributing 0, so equal
     * objects hash alike. Most inputs are var, so mutating an instance held as a HashMap key or in
     * a HashSet makes it unfindable.
     */
    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + isIncoming.hashCode()
        result = 31 * result + (sipCallId?.hashCode() ?: 0)
        result = 31 * result + (ciscoGuid?.hashCode() ?: 0)
        result = 31 * result + address.hashCode()
        result = 31 * result + (dtmfCode?.hashCode() ?: 0)
        result = 31 * result + (callerName?.hashCode() ?: 0)
        result = 31 * result + (callee?.hashCode() ?: 0)
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + canShowIncomingCallUi.hashCode()
        result = 31 * result + isCallerVerified.hashCode()
        result = 31 * result + (callForwardDisplayName?.hashCode() ?: 0)
        result = 31 * result + (callForwardReason?.hashCode() ?: 0)
        result = 31 * result + (callType?.hashCode() ?: 0)
        result = 31 * result + (hgName?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * A null or malformed string, or a missing or mistyped state, id, isIncoming or address,
         * throws and lands in the catch. optString and optBoolean do not throw: an absent
         * dtmfCode, callerName, callee, call_type or hg_name becomes an empty string, and an
         * absent verified_caller becomes false.
         */
        fun fromJson(json: String?, logger: ILogger): CallInfo? {
            var details: CallInfo? = null
            try {
                with(JSONObject(json)) {
                    details = CallInfo(
                        getInt("state"),
                        getInt("id"),
                        getBoolean("isIncoming"),
                        getStringOrNull("sipCallId"),
                        getStringOrNull("ciscoGuid"),
                        getString("address"),
                        optString("dtmfCode"),
                        optString("callerName"),
                        optString("callee"),
                        optBoolean("verified_caller"),
                        if (has("call_forward_display_name")) {
                            // Unlike the opt fields above, the two forwarding fields become null,
                            // not an empty string, when their key is absent.
                            getString("call_forward_display_name")
                        } else {
                            null
                        },
                        if (has("call_forward_reason")) {
                            optString("call_forward_reason")
                        } else {
                            null
                        },
                        optString("call_type"),
                        optString("hg_name"),
                    )
                }
            } catch (e: Exception) {
                // The exception is logged and swallowed, so details stays null.
                logger.error(e, null)
            }
            return details
        }
    }
}
