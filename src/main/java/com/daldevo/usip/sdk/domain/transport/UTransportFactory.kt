/*
 * Creates a transport in two steps: the config factory sets the bind address, port and QoS, then
 * the endpoint opens the transport. The returned id is wrapped together with the type and config.
 */
package com.daldevo.usip.sdk.domain.transport

import com.daldevo.usip.sdk.domain.audio.UQosType
import com.daldevo.usip.sdk.domain.model.UEndpoint
import com.daldevo.usip.sdk.domain.model.UTransport

/**
 * Creates a transport in pjsip from a config made by the [TransportConfigFactory].
 */
class UTransportFactory(private val transportConfigFactory: TransportConfigFactory) : TransportFactory {
    override fun create(about: UEndpoint, type: UTransportType, qosType: UQosType, attachTo: String, port: String): UTransport {
        val config = transportConfigFactory.create(type, qosType, attachTo, port)
        // type.pjType picks pjsip's transport kind, so TLS gives PJSIP_TRANSPORT_TLS; if
        // transportCreate throws, no UTransport is returned.
        val id = about.transportCreate(type.pjType, config)
        return UTransport(id, type, config)
    }
}
