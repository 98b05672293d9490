package net.evvotec.sip.data.datasource.xmpp.wrappers

import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard
import net.evvotec.sip.data.datasource.xmpp.managers.lastactivity.elements.LastActivityRequestIQ
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.packet.PresenceBuilder
import org.jxmpp.jid.impl.JidCreate

/**
 * kind 0 asks for the contact's presence (a probe, answered through the wrapper's contact presence
 * listener); any other kind asks for its last activity (answered through the presence duration
 * listener).
 */
class PresenceRequest(
    private val wrapper: CommonXmppLibWrapper,
    private val jid: String,
    private val kind: Int
) : XmppConnectionGuard.ThrowableFunction<AbstractXMPPConnection, Unit> {
    override fun invoke(connection: AbstractXMPPConnection) {
        val to = JidCreate.bareFrom(jid)
        val stanza = if (kind == 0) {
            PresenceBuilder.buildPresence().ofType(Presence.Type.probe).to(to).build()
        } else {
            LastActivityRequestIQ(to)
        }
        wrapper.logger.debug("[PresenceRequest kind:$kind]", null)
        try {
            connection.sendStanza(stanza)
        } catch (e: SmackException.NotConnectedException) {
            throw XmppOperationException("requestPresence() failed", e)
        } catch (e: InterruptedException) {
            throw XmppOperationException("requestPresence() failed", e)
        }
    }
}
