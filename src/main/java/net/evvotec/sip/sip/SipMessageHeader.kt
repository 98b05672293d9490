package net.evvotec.sip.sip

/**
 * The SIP headers the app reads from messages, by their name on the wire.
 */
enum class SipMessageHeader(val headerName: String) {
    CALL_ID("Call-ID"),
    CISCO_GUID("Cisco-Guid"),
    REMOTE_PARTY_ID("Remote-Party-ID"),
    X_FEATURE("X-Feature"),
    DIVERSION_INFO("Diversion")
}
