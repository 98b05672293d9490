package com.daldevo.usip.sdk.domain.transport

import org.pjsip.pjsua2.pjsip_transport_type_e

/**
 * SIP transport, with its name in URIs and pjsip's transport type.
 */
enum class UTransportType(val protocolName: String, val pjType: Int) {
    UDP("udp", pjsip_transport_type_e.PJSIP_TRANSPORT_UDP),
    TCP("tcp", pjsip_transport_type_e.PJSIP_TRANSPORT_TCP),
    TLS("tls", pjsip_transport_type_e.PJSIP_TRANSPORT_TLS);

    val transportName: String get() = protocolName
}
