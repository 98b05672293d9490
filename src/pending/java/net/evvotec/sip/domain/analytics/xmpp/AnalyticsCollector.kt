package net.evvotec.sip.domain.analytics.xmpp

import net.evvotec.sip.domain.analytics.ParamValues
import net.evvotec.sip.domain.analytics.XmppAnalyticsHelper
import net.evvotec.sip.domain.analytics.toParamValues
import org.jivesoftware.smack.StanzaCollector
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.packet.Stanza

/**
 * eventCode is -1 when the connection built this for a non-IQ packet.
 */
class AnalyticsCollector(
    connection: XMPPConnection,
    configuration: StanzaCollector.Configuration?,
    private val xmppAnalyticsHelper: XmppAnalyticsHelper,
    private val eventCode: Int
) : StanzaCollector(connection, configuration) {
    /**
     * Each return or exception from super.n finishes the trace for eventCode once; exceptions are
     * rethrown unchanged after reporting.
     */
    override fun n(timeout: Long): Stanza? {
        val eventCode = eventCode
        val xmppAnalyticsHelper = xmppAnalyticsHelper
        try {
            val stanza = super.n(timeout)
            xmppAnalyticsHelper.finishTraceWithResult(
                eventCode,
                ParamValues.SUCCESS
            )
            return stanza
        } catch (e: Exception) {
            xmppAnalyticsHelper.finishTraceWithResult(
                eventCode,
                e.toParamValues()
            )
            throw e
        }
    }

}
