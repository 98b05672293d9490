package net.evvotec.sip.data.model.teleagent

/**
 * Result code of a contact-centre (tele-agent) request, read from the response XML.
 */
enum class Code {
    NOT_SET,
    SUCCESS,
    FAILURE,
    SESSION_HAS_EXPIRED
}
