/*
 * Names the parameter keys of events and traces. Each key's text is the constant's name in
 * lowercase.
 */
package net.evvotec.sip.domain.analytics

/** Names of the parameters of analytics events and traces. */
enum class ParamNames {
    AVG_MOS, CALL_END_DESCRIPTION, CALL_END_REASON, CALL_TYPE, CHAT_MODE, CHAT_TYPE, CISCO_GUID, DURATION,
    FROM, HOST, IQ_DESCRIPTOR, MAX_MOS, MESSAGE, MESSAGE_TYPE, METHOD, MIN_MOS, NAME, PATH, PROCESSING_RESULT,
    RADIO_ACCESS_TECHNOLOGY, REASON, RESULT, SEARCH_OVER_CHANNELS_SOURCE, SEND_ERROR_REASON, SIP_CALL_ID, SIZE,
    TYPE, USER_ID, WAITING_FOR_CONNECTION;

    /**
     * For example, FROM gives from and SIP_CALL_ID gives sip_call_id.
     */
    val paramName: String get() = name.lowercase()
}
