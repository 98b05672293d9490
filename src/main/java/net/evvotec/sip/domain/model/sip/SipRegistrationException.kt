package net.evvotec.sip.domain.model.sip

/**
 * A failure to register with the SIP server.
 */
sealed class SipRegistrationException(message: String?) : Exception(message) {

    /** The server or the SIP stack refused the registration with [errorCode]. */
    class RegistrationError(val errorCode: Int, message: String?) : SipRegistrationException(message)
}
