/*
 * Declares the analytics calls a SIP client makes. These cover the codec orders for Wi-Fi and 3G,
 * the call id, registration details, per-call statistics paired with MOS figures, and the Opus
 * codec config.
 */
package net.evvotec.sip.domain.analytics.call

import com.daldevo.usip.sdk.domain.model.UOpusCodecConfig
import com.daldevo.usip.sdk.domain.statistics.UCallMosStatistics
import com.daldevo.usip.sdk.domain.statistics.UCallStatistics
import net.evvotec.sip.domain.model.configuration.SipConfiguration

interface ICallAnalyticsHelper {
    fun setCodecOrders(codecOrderWifi: List<String>, codecOrder3g: List<String>)

    /**
     * A null callId is allowed; each implementation decides how to treat it.
     */
    fun trackCallId(callId: String?)

    fun trackRegistration(
        configuration: SipConfiguration,
        serverName: String,
        userAgent: String
    )

    fun trackCallStatistics(statistics: UCallStatistics, mosStat: UCallMosStatistics)

    fun trackOpusConfig(opusProfile: UOpusCodecConfig)
}
