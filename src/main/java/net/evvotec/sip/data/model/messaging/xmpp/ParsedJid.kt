package net.evvotec.sip.data.model.messaging.xmpp

import org.jxmpp.util.XmppStringUtils

/** A jid string split into its bare jid and resource; either is null when absent. */
class ParsedJid(jid: String?) {
    val bareJid: String? = jid?.let { XmppStringUtils.parseBareJid(it) }?.ifEmpty { null }
    val resource: String? = jid?.let { XmppStringUtils.parseResource(it) }?.ifEmpty { null }
}
