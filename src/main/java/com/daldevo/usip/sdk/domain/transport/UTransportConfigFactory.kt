package com.daldevo.usip.sdk.domain.transport

import com.daldevo.usip.sdk.data.datasource.storage.CaCertsStorage
import com.daldevo.usip.sdk.domain.audio.UQosType
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType
import org.pjsip.pjsua2.TransportConfig

/**
 * Binds a transport to the given address and port (0 when the port is blank), and gives TLS
 * transports the device's trusted CA certificates.
 */
class UTransportConfigFactory(
    private val caCertsStorage: CaCertsStorage?,
    private val logger: SipLogger,
) : TransportConfigFactory {
    override fun create(type: UTransportType, qosType: UQosType, attachTo: String, port: String): TransportConfig =
        TransportConfig().apply {
            this.port = port.toLongOrNull() ?: 0L
            boundAddress = attachTo
            this.qosType = qosType.qosType
            if (type == UTransportType.TLS) {
                tlsConfig.verifyServer = true
                caCertsStorage?.let { tlsConfig.caBuf = it.getCertificatesPem() }
                    ?: logger.warn(ULogType.SdkFeature.Transport, "No CA certificates for TLS transport")
            }
        }
}
