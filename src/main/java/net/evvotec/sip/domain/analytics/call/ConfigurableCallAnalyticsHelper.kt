/*
 * Implements ICallAnalyticsHelper by forwarding each call to a CallAnalyticsHelper. Call
 * statistics are passed on only while the remote config's isFireFlowEnabled check returns true.
 * Every other method forwards unconditionally.
 */
package net.evvotec.sip.domain.analytics.call

import com.daldevo.usip.sdk.domain.model.UOpusCodecConfig
import com.daldevo.usip.sdk.domain.statistics.UCallMosStatistics
import com.daldevo.usip.sdk.domain.statistics.UCallStatistics
import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.domain.model.configuration.SipConfiguration

class ConfigurableCallAnalyticsHelper(
    private val remoteConfig: IRemoteConfig,
    callAnalyticsHelper: CallAnalyticsHelper
) : ICallAnalyticsHelper {

    /**
     * The constructor argument is held through the interface type, so only ICallAnalyticsHelper
     * methods are reached through it.
     */
    private val delegate: ICallAnalyticsHelper = callAnalyticsHelper

    override fun setCodecOrders(codecOrderWifi: List<String>, codecOrder3g: List<String>) {
        delegate.setCodecOrders(codecOrderWifi, codecOrder3g)
    }

    override fun trackCallId(callId: String?) {
        delegate.trackCallId(callId)
    }

    override fun trackRegistration(
        configuration: SipConfiguration,
        serverName: String,
        userAgent: String
    ) {
        delegate.trackRegistration(configuration, serverName, userAgent)
    }

    /**
     * The flag is checked anew on every statistics report. When it is off, the statistics are
     * dropped rather than held back, so a later change to the flag does not replay earlier calls.
     */
    override fun trackCallStatistics(statistics: UCallStatistics, mosStat: UCallMosStatistics) {
        // Call statistics are only forwarded when the remote config allows it
        if (remoteConfig.isFireFlowEnabled()) {
            delegate.trackCallStatistics(statistics, mosStat)
        }
    }

    override fun trackOpusConfig(opusProfile: UOpusCodecConfig) {
        delegate.trackOpusConfig(opusProfile)
    }
}
