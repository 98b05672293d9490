package com.daldevo.usip.sdk.domain.model

import com.daldevo.usip.sdk.domain.transport.UTransportType
import org.pjsip.pjsua2.TransportConfig

/**
 * A SIP transport pjsip created, with the config it was created from.
 */
class UTransport(
    val id: Int,
    val type: UTransportType,
    val config: TransportConfig?,
)
