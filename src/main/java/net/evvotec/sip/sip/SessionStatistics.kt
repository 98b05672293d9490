/*
 * Snapshot of one session's statistics and MOS scores. Equality, hashing and text are written out
 * because a data class would treat the IntArray by reference; these versions compare, hash and
 * print its elements instead.
 */
package net.evvotec.sip.sip

data class SessionStatistics(
    val sessionId: Int,
    val sessionState: Int,
    val ciscoGuid: String?,
    val sipCallId: String?,
    val combinedStatistics: IntArray,
    val mosLatest: Double,
    val mosAvg: Double,
    val mosIsReady: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SessionStatistics
        if (sessionId != other.sessionId) return false
        if (sessionState != other.sessionState) return false
        if (ciscoGuid != other.ciscoGuid) return false
        if (sipCallId != other.sipCallId) return false
        // Element-wise, so two snapshots with equal array contents are equal even when the arrays
        // are distinct objects.
        if (!combinedStatistics.contentEquals(other.combinedStatistics)) return false
        if (mosLatest != other.mosLatest) return false
        if (mosAvg != other.mosAvg) return false
        if (mosIsReady != other.mosIsReady) return false
        return true
    }

    /**
     * Uses the same fields as equals, so equal objects hash alike. Each step is 31 * previous +
     * field; for example, sessionId 1 and sessionState 2 give 33 before the next field is mixed
     * in.
     */
    override fun hashCode(): Int {
        var result = sessionId
        result = 31 * result + sessionState
        result = 31 * result + (ciscoGuid?.hashCode() ?: 0)
        result = 31 * result + (sipCallId?.hashCode() ?: 0)
        result = 31 * result + combinedStatistics.contentHashCode()
        result = 31 * result + mosLatest.hashCode()
        result = 31 * result + mosAvg.hashCode()
        result = 31 * result + mosIsReady.hashCode()
        return result
    }

    override fun toString(): String {
        // contentToString prints the elements, such as [1, 2], instead of an array identity.
        val combinedSt = combinedStatistics.contentToString()
        return "SessionStatistics(sessionId=$sessionId," +
            " sessionState=$sessionState, ciscoGuid=$ciscoGuid, sipCallId=$sipCallId," +
            " combinedStatistics=$combinedSt," +
            " mosLatest=$mosLatest, mosAvg=$mosAvg, mosIsReady=$mosIsReady)"
    }
}
