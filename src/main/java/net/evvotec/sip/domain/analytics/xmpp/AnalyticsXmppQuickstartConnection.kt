/*
 * Subclasses QuickstartXMPPConnection so that each IQ request is traced through
 * XmppAnalyticsHelper. A trace id is started before sending and later finished with SUCCESS or
 * with params built from the failure. Asynchronous sends finish the trace from the returned
 * SmackFuture's callbacks. Blocking, collector-based sends register an AnalyticsCollector that
 * finishes it on the first matching reply. Non-IQ stanzas go straight to the superclass.
 */
package net.evvotec.sip.domain.analytics.xmpp

import net.evvotec.sip.domain.analytics.ParamValues
import net.evvotec.sip.domain.analytics.XmppAnalyticsHelper
import net.evvotec.sip.domain.analytics.toParamValues
import net.evvotec.sip.xmpp.QuickstartXMPPConnection
import org.jivesoftware.smack.SmackFuture
import org.jivesoftware.smack.StanzaCollector
import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration

internal class AnalyticsXmppQuickstartConnection(
    private val xmppAnalyticsHelper: XmppAnalyticsHelper,
    configuration: XMPPTCPConnectionConfiguration?
) : QuickstartXMPPConnection(configuration) {

    override fun <S : Stanza> sendAsync(
        packet: S,
        replyFilter: StanzaFilter?,
        replyTimeout: Long
    ): SmackFuture<S, Exception> {
        // Only IQ packets start a trace; any other packet goes to super.sendAsync untouched.
        val traceId = (packet as? IQ)?.let { xmppAnalyticsHelper.startIqTrace(it) }
        val future = super.sendAsync(packet, replyFilter, replyTimeout)
        if (traceId != null) {
            // Both callbacks use the same trace id, and the future settles only once. Only one of
            // them reports, so the trace is finished a single time.
            future.onSuccess { xmppAnalyticsHelper.finishTraceWithResult(traceId, ParamValues.SUCCESS) }
            future.onError { e -> xmppAnalyticsHelper.finishTraceWithResult(traceId, e.toParamValues()) }
        }
        return future
    }

    override fun createStanzaCollectorAndSend(packetFilter: StanzaFilter, packet: Stanza): StanzaCollector {
        // A blocking request: its reply, matched by the collector's filter, finishes the trace.
        if (packet is IQ) {
            // The collector registers its listener before super sends the packet, so a fast reply
            // cannot be missed. No reference is kept, because the connection holds it as a
            // listener until it removes itself on the first matching stanza.
            AnalyticsCollector(this, packetFilter, xmppAnalyticsHelper, xmppAnalyticsHelper.startIqTrace(packet))
        }
        // The caller still receives the normal collector. Tracing sits beside it and does not
        // consume the reply.
        return super.createStanzaCollectorAndSend(packetFilter, packet)
    }
}
