package net.evvotec.sip.domain.analytics.xmpp

import net.evvotec.sip.domain.analytics.ParamValues
import net.evvotec.sip.domain.analytics.XmppAnalyticsHelper
import net.evvotec.sip.domain.analytics.toParamValues
import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Stanza

/**
 * Watches for the reply of a request (the stanzas the request's filter accepts) and finishes the
 * trace for eventCode once, with SUCCESS or the error the reply carries.
 */
class AnalyticsCollector(
    private val connection: XMPPConnection,
    filter: StanzaFilter,
    private val xmppAnalyticsHelper: XmppAnalyticsHelper,
    private val eventCode: Int
) : StanzaListener {
    init {
        connection.addAsyncStanzaListener(this, filter)
    }

    override fun processStanza(stanza: Stanza) {
        if (!connection.removeAsyncStanzaListener(this)) return
        val result = if (stanza is IQ && stanza.type == IQ.Type.error) {
            XMPPException.XMPPErrorException(stanza, stanza.error).toParamValues()
        } else ParamValues.SUCCESS
        xmppAnalyticsHelper.finishTraceWithResult(eventCode, result)
    }
}
