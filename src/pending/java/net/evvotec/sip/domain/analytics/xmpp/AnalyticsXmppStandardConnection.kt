package net.evvotec.sip.domain.analytics.xmpp

import net.evvotec.sip.domain.analytics.ParamValues
import net.evvotec.sip.domain.analytics.XmppAnalyticsHelper
import net.evvotec.sip.domain.analytics.toParamValues
import org.jivesoftware.smack.SmackFuture
import org.jivesoftware.smack.StanzaCollector
import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration

internal class AnalyticsXmppStandardConnection(
    private val xmppAnalyticsHelper: XmppAnalyticsHelper,
    configuration: XMPPTCPConnectionConfiguration?
) : XMPPTCPConnection(configuration) {

    override fun D(
        packet: Stanza?,
        replyFilter: StanzaFilter?,
        replyTimeout: Long
    ): SmackFuture<*, Exception> {
        // Only IQ packets start a trace; any other packet goes to super.D untouched.
        return if (packet is IQ) {
            val traceId = xmppAnalyticsHelper.startIqTrace(packet)
            val future = super.D(packet, replyFilter, replyTimeout)
            // Both lambdas capture traceId: this one finishes it with SUCCESS, the next with the
            // exception's value.
            future.g { xmppAnalyticsHelper.finishTraceWithResult(traceId, ParamValues.SUCCESS) }
            future.f { e -> xmppAnalyticsHelper.finishTraceWithResult(traceId, e.toParamValues()) }
            future
        } else super.D(packet, replyFilter, replyTimeout)
    }

    override fun J(configuration: StanzaCollector.Configuration): StanzaCollector {
        val packet = configuration.c
        // A non-IQ packet gets defaultCode (-1), which AnalyticsCollector still finishes with its
        // result.
        val eventCode = if (packet is IQ) {
            xmppAnalyticsHelper.startIqTrace(packet)
        } else defaultCode
        return AnalyticsCollector(
            this,
            configuration,
            xmppAnalyticsHelper,
            eventCode
        )
    }

    private companion object {
        private const val defaultCode = -1
    }
}
