/*
 * Holds one call log record read by Gson from the named JSON keys, ordered so that newer calls
 * sort first, with hg status and feature type flags derived from its fields.
 */
package net.evvotec.sip.domain.model.callhistory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CallLogRecord(
    @Expose
    @SerializedName("Uid") val callId: String,
    @Expose
    @SerializedName("Timestamp") val date: Long,
    @Expose
    @SerializedName("Duration") val duration: Long,
    @Expose
    @SerializedName("Type") val callType: Int,
    @Expose
    @SerializedName("CallerUid") val contactId: String?,
    @Expose
    @SerializedName("CallerName") var contactName: String,
    @Expose
    @SerializedName("CallerPhoneNumber") val phoneNumber: String,
    @Expose
    @SerializedName("Reason") val reason: CallLogRecordReason,
    @Expose
    @SerializedName("callType") val featureCallType: String?,
    @Expose
    @SerializedName("call_identity") val callIdentity: String,
    @Expose
    @SerializedName("hgName") val hgName: String?,
    @Expose
    @SerializedName("hgStatus") var hgStatus: String?,
    @Expose
    @SerializedName("hgAnsweredBy") var hgAnsweredBy: String?,
    @Expose
    @SerializedName("hgClientName") var hgClientName: String,
    @Expose
    @SerializedName("hgAnsweredAccountId") var hgAnsweredAccountId: Int,
) : Serializable, Comparable<CallLogRecord> {
    // Missing, empty or unknown statuses fall back to NOT_DEFINED
    val hgStatusEnum: HGStatus = try {
        // Evaluated once at construction, so later assignments to the mutable hgStatus do not
        // change this value; a null or empty status becomes the NOT_DEFINED name before valueOf.
        HGStatus.valueOf(hgStatus?.takeIf { it.isNotEmpty() } ?: HGStatus.NOT_DEFINED.name)
    } catch (exception: IllegalArgumentException) {
        HGStatus.NOT_DEFINED
    }

    /**
     * Negated so sorting puts newer records first: dates 200 and 100 give -1, placing 200 ahead.
     */
    override fun compareTo(other: CallLogRecord): Int {
        return -date.compareTo(other.date)
    }

    /**
     * Exact, case-sensitive match on featureCallType; null gives false, as in isCcaCall.
     */
    val isHgCall: Boolean
        get() = featureCallType == "hg"

    val isCcaCall: Boolean
        get() = featureCallType == "cca"
}
