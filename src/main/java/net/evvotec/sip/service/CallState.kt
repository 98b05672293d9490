/*
 * Holds a snapshot of one SIP call for the UI and for passing between components as a Parcelable
 * or Serializable. A snapshot is built from a live Call through the secondary constructor, and
 * later updates are folded in with mergeWith. The label shown to the user comes from
 * getDisplayLabel or resolveDisplayName, and both rely on the lazily formatted number. Two mutable
 * flags, errorCode and canShowIncomingCallUi, sit outside the constructor, so they are neither
 * parcelled nor part of equals.
 */
package net.evvotec.sip.service

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.sip.Call
import net.evvotec.sipdata.utils.phone.PhoneUtils
import java.io.Serializable

@Parcelize
data class CallState(
    val callId: Int,
    val isOutgoing: Boolean,
    val sipCallId: String?,
    val ciscoGuid: String?,
    val address: String?,
    val displayName: String?,
    val state: Int,
    val isInConference: Boolean,
    val isOnHold: Boolean,
    val startTime: Long,
    val connectTime: Long,
    val contactName: String?,
    val callee: String?,
    var cnameOverride: String?,
    var contactNameOverride: String?,
    val isEmergency: Boolean,
    val extraInfo1: String?,
    val extraInfo2: String?,
    val extraInfo3: String?,
    val extraInfo4: String?
) : Serializable, Parcelable, Comparable<CallState> {

    /**
     * Not written to the parcel, so an unparcelled copy reads 0. copy() and mergeWith also reset
     * it to 0.
     */
    @IgnoredOnParcel
    var errorCode: Int = 0

    /**
     * Not written to the parcel, so an unparcelled copy reads false, and copy() and mergeWith
     * reset it to false.
     */
    @IgnoredOnParcel
    var canShowIncomingCallUi: Boolean = false

    /**
     * Formats address at most once, on the first call of getFormattedPhoneNumber. Because address
     * is a val, the cached value stays valid. A null address gives null.
     */
    @IgnoredOnParcel
    private val formattedPhoneNumberLazy: Lazy<String?> = lazy {
        address?.let { PhoneUtils.formatPhoneNumber(it) }
    }

    constructor(call: Call) : this(
        callId = call.callId,
        isOutgoing = call.isIncoming,
        sipCallId = call.sipCallId,
        ciscoGuid = call.ciscoGuid,
        address = call.address,
        // Keep only the part before the first '|' separator
        displayName = call.dtmfCode?.let {
            // The index > 0 test keeps a string with a leading '|' whole: "abc|9" gives "abc",
            // while "|9" stays "|9".
            val index = it.indexOf('|')
            if (index > 0) it.substring(0, index) else it
        },
        state = call.state,
        isInConference = call.isCallInConference,
        isOnHold = call.isPrimaryInCallConference,
        startTime = call.callStartTime,
        connectTime = call.callEndTime,
        contactName = call.callerName,
        callee = call.callee,
        cnameOverride = null,
        contactNameOverride = null,
        isEmergency = call.isCallerVerified,
        extraInfo1 = call.diversionInfo?.callForwardDisplayName,
        extraInfo2 = call.diversionInfo?.callForwardReason,
        extraInfo3 = call.callType,
        extraInfo4 = call.hgName
    )

    /**
     * A valid formatted number is paired with cnameOverride, or else with contactName, through the
     * same resource string. Without a valid number, or without either name, it falls back to
     * resolveDisplayName.
     */
    fun getDisplayLabel(context: Context): String {
        return if (PhoneUtils.isValidPhoneNumber(getFormattedPhoneNumber()) && !cnameOverride.isNullOrEmpty()) {
            context.getString(
                R.string.label_contact_with_cname,
                cnameOverride,
                getFormattedPhoneNumber()
            )
        } else if (PhoneUtils.isValidPhoneNumber(getFormattedPhoneNumber()) && !contactName.isNullOrEmpty()) {
            context.getString(
                R.string.label_contact_with_cname,
                contactName,
                getFormattedPhoneNumber()
            )
        } else {
            resolveDisplayName(context)
        }
    }

    /**
     * Orders by callId alone, so two states with the same callId compare as 0 even when equals,
     * which checks every constructor field, says they differ.
     */
    override fun compareTo(other: CallState): Int {
        return callId.compareTo(other.callId)
    }

    /**
     * Picks the first present value of cnameOverride, contactName, a valid formatted number and
     * the unknown-contact string. With a null context, that last step yields an empty string.
     */
    fun resolveDisplayName(context: Context?): String {
        // Copied to a local val so the smart cast to non-null works on the var.
        val cname = cnameOverride
        return if (cname.isNullOrEmpty()) {
            if (contactName.isNullOrEmpty()) {
                if (PhoneUtils.isValidPhoneNumber(getFormattedPhoneNumber())) {
                    getFormattedPhoneNumber() as String
                } else context?.getString(
                    R.string.label_unknown_contact
                ) ?: ""
            } else {
                contactName
            }
        } else {
            cname
        }
    }

    fun getFormattedPhoneNumber(): String? {
        return formattedPhoneNumberLazy.value
    }

    /**
     * Takes the listed fields from state and keeps this object's callId, sipCallId, ciscoGuid,
     * isOnHold, extraInfo1 and extraInfo2. errorCode and canShowIncomingCallUi go back to their
     * defaults because copy runs the primary constructor.
     */
    fun mergeWith(state: CallState) = copy(
        isOutgoing= state.isOutgoing,
        address = state.address,
        displayName = state.displayName,
        state = state.state,
        isInConference = state.isInConference,
        startTime = state.startTime,
        connectTime = state.connectTime,
        contactName = state.contactName,
        callee = state.callee,
        cnameOverride = state.cnameOverride,
        contactNameOverride = state.contactNameOverride,
        isEmergency = state.isEmergency,
        extraInfo3 = state.extraInfo3,
        extraInfo4 = state.extraInfo4
    )

    override fun toString(): String {
        // Leaves out the name and contact fields, and prints state by name through stateName.
        return "callId:$callId, sipCallId:$sipCallId, ciscoGuid:$ciscoGuid, address:$address, " +
                "callee:$callee, " +
                "state:${stateName(state)}, isCallInConference:$isInConference, canShowIncomingCallUi:$canShowIncomingCallUi, " +
                "errorCode: $errorCode"
    }

    companion object {
        /**
         * Codes without a case, such as 2, print as CALL_NONE.
         */
        fun stateName(state: Int) = when (state) {
            0 -> "CALL_ACTIVE"
            5 -> "CALL_ON_HOLD"
            4 -> "CALL_OUTGOING"
            3 -> "CALL_INCOMING"
            1 -> "CALL_ENDED"
            else -> "CALL_NONE"
        }
    }
}
