/*
 * Brings up the pjsip endpoint from a transport type, local address and port, log level, user
 * agent, and STUN and outbound servers, with ports as text; destroy tears it down.
 */
package com.daldevo.usip.sdk.domain.manager

import com.daldevo.usip.sdk.domain.transport.UTransportType
import com.daldevo.usip.sdk.utils.log.ULogLevel
import org.pjsip.pjsua2.AudDevManager

interface EndpointManager {
    val isInitialized: Boolean

    fun getAudDevManager(): AudDevManager

    fun init(
        transportType: UTransportType,
        localIp: String,
        localPort: String,
        logLevel: ULogLevel,
        userAgent: String,
        stunServer: String,
        stunServerPort: String,
        outboundServer: String,
        outboundServerPort: String,
    )

    fun destroy()
}
