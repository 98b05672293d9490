package net.evvotec.sip.domain.model.sip

import com.daldevo.usip.sdk.domain.transport.UTransportType

/** The SDK's transport for the app's SIP transport. */
class SipTransportTypeMapper {
    fun map(type: SipTransportType): UTransportType = when (type) {
        SipTransportType.UDP -> UTransportType.UDP
        SipTransportType.TCP -> UTransportType.TCP
        SipTransportType.TLS -> UTransportType.TLS
    }
}
