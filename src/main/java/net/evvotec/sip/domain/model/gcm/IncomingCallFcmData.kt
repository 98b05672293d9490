/*
 * Holds the fields of one incoming-call push payload as a plain value object, with hand-written
 * equality, hashing and text output instead of a data class. equals and hashCode both use all ten
 * properties, so instances built from the same payload values compare equal and hash alike, and a
 * null string property counts as 0 in the hash.
 */
package net.evvotec.sip.domain.model.gcm

class IncomingCallFcmData(
    val sipCallId: String?,
    val callerId: String?,
    val expires: Long,
    val callerDisplayName: String?,
    val ciscoGuid: String?,
    val callForwardDisplayName: String?,
    val callForwardReason: String?,
    val isCallVerified: Boolean,
    val callType: String?,
    val hgName: String?,
) {

    /**
     * Checks identity first, then compares properties in declaration order and returns false at
     * the first mismatch; nullable strings compare equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IncomingCallFcmData) return false
        if (sipCallId != other.sipCallId) return false
        if (callerId != other.callerId) return false
        if (expires != other.expires) return false
        if (callerDisplayName != other.callerDisplayName) return false
        if (ciscoGuid != other.ciscoGuid) return false
        if (callForwardDisplayName != other.callForwardDisplayName) return false
        if (callForwardReason != other.callForwardReason) return false
        if (isCallVerified != other.isCallVerified) return false
        if (callType != other.callType) return false
        return hgName == other.hgName
    }

    /**
     * Folds each property into the result with the usual multiply-by-31 step, in the same order
     * equals checks them. For example, with every string null, expires 0 and isCallVerified false,
     * the value goes 0, then 1237 from the Boolean, then 38347, then 1188757.
     */
    override fun hashCode(): Int {
        var result = sipCallId?.hashCode() ?: 0
        result = 31 * result + (callerId?.hashCode() ?: 0)
        result = 31 * result + expires.hashCode()
        result = 31 * result + (callerDisplayName?.hashCode() ?: 0)
        result = 31 * result + (ciscoGuid?.hashCode() ?: 0)
        result = 31 * result + (callForwardDisplayName?.hashCode() ?: 0)
        result = 31 * result + (callForwardReason?.hashCode() ?: 0)
        result = 31 * result + isCallVerified.hashCode()
        result = 31 * result + (callType?.hashCode() ?: 0)
        result = 31 * result + (hgName?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property inside double quotes, including the Long and Boolean ones, and a null
     * string prints as null inside the quotes; ciscoGuid is printed before expires, which is not
     * the declaration order.
     */
    override fun toString(): String {
        return buildString {
            append("IncomingCallGcmData(")
            append("sipCallId=\"")
            append(sipCallId)
            append("\",")
            append("callerId=\"")
            append(callerId)
            append("\",")
            append("ciscoGuid=\"")
            append(ciscoGuid)
            append("\",")
            append("expires=\"")
            append(expires)
            append("\",")
            append("callerDisplayName=\"")
            append(callerDisplayName)
            append("\",")
            append("callForwardDisplayName=\"")
            append(callForwardDisplayName)
            append("\",")
            append("callForwardReason=\"")
            append(callForwardReason)
            append("\",")
            append("isCallVerified=\"")
            append(isCallVerified)
            append("\",")
            append("callType=\"")
            append(callType)
            append("\",")
            append("hgName=\"")
            append(hgName)
            append("\")")
        }
    }
}
