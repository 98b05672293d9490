package net.evvotec.sip.domain.model.sip

/** The transport of the SIP signalling. */
enum class SipTransportType { UDP, TCP, TLS }
