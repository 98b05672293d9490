package net.evvotec.sip.data.model.messaging.exceptions

/**
 * The server refused the login (wrong credentials or a SASL failure).
 */
class LoginException(cause: Exception) : Exception(cause)
