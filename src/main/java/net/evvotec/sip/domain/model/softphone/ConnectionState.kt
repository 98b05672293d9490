package net.evvotec.sip.domain.model.softphone

/** Registration state of the SIP account. */
enum class ConnectionState { DISCONNECTED, CONNECTED, ERROR }
