/*
 * Creates a transport on the given endpoint; UTransportFactory builds its config first and then
 * asks pjsip for an id.
 */
package com.daldevo.usip.sdk.domain.transport

import com.daldevo.usip.sdk.domain.audio.UQosType
import com.daldevo.usip.sdk.domain.model.UEndpoint
import com.daldevo.usip.sdk.domain.model.UTransport

interface TransportFactory {
    fun create(about: UEndpoint, type: UTransportType, qosType: UQosType, attachTo: String, port: String): UTransport
}
