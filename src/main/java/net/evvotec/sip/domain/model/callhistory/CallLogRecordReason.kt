package net.evvotec.sip.domain.model.callhistory

/** Why a call ended the way it did, as the call history reports it. */
enum class CallLogRecordReason {
    NONE, CALL_ANSWERED_ELSEWHERE;

    companion object {
        /** The stored or received name; anything else (or null) is NONE. */
        @JvmStatic
        fun parse(value: String?): CallLogRecordReason = values().firstOrNull { it.name.equals(value, true) } ?: NONE
    }
}
