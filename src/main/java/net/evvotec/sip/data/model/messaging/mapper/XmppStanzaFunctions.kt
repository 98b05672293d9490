package net.evvotec.sip.data.model.messaging.mapper

import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.delay.packet.DelayInformation
import org.jxmpp.jid.Jid

/** The message's delay stamp (urn:xmpp:delay), or null when it carries none. */
fun getDelayInformation(message: Message): DelayInformation? =
    message.getExtension(DelayInformation.ELEMENT, DelayInformation.NAMESPACE) as? DelayInformation

/**
 * The jid of the chat a stanza from jid belongs to: the sender's bare jid, or in a group chat the
 * room's, except that myJid (a bare jid) comes back when the occupant is the account itself (its
 * nickname being myJid's local part or its jid).
 */
fun resolveChatJid(jid: Jid, myJid: String?, isGroupChat: Boolean): String {
    val bareJid = jid.asBareJid().toString()
    if (!isGroupChat) return bareJid
    val nickname = jid.resourceOrNull?.toString()
    return if (myJid != null && nickname != null && (myJid.substringBefore('@') == nickname || myJid == nickname.substringBefore('/'))) myJid else bareJid
}
