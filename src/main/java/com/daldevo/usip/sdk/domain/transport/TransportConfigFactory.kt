/*
 * Makes the pjsip TransportConfig for a transport type, QoS type, bind address and port;
 * UTransportConfigFactory implements it.
 */
package com.daldevo.usip.sdk.domain.transport

import com.daldevo.usip.sdk.domain.audio.UQosType
import org.pjsip.pjsua2.TransportConfig

interface TransportConfigFactory {
    fun create(type: UTransportType, qosType: UQosType, attachTo: String, port: String): TransportConfig
}
