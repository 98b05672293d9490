/*
 * Carries the caller's display name, SIP proxy, user extension, session id and callee of one call
 * as a value; equality, hashing and printing all cover these five fields.
 */
package net.evvotec.sip.domain.interactors.softphone

data class RejectCallData(
    val callerDisplayName: String,
    val sipProxy: String,
    val userExtensionNumber: String,
    val sessionId: Int,
    val callee: String
) {

    // Hashed and printed with sessionId first
    override fun hashCode(): Int {
        // Int.hashCode() is the value itself, so sessionId 7 starts result at 7; each later field
        // multiplies the running value by 31 before adding its hash, with Int overflow wrapping,
        // and the same five fields as equals keep the two consistent.
        var result = sessionId.hashCode()
        result = 31 * result + callerDisplayName.hashCode()
        result = 31 * result + sipProxy.hashCode()
        result = 31 * result + userExtensionNumber.hashCode()
        result = 31 * result + callee.hashCode()
        return result
    }

    override fun toString(): String =
        "RejectCallData(sessionId=$sessionId, callerDisplayName=$callerDisplayName, sipProxy=$sipProxy, " +
            "userExtensionNumber=$userExtensionNumber, callee=$callee)"
}
