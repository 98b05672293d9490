package net.evvotec.sip.data.model.messaging.mapper

import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smackx.delay.packet.DelayInformation
import org.jxmpp.jid.Jid

/**
 * The sender of a stanza as a bare user jid. In a room the occupant's nickname is the member's
 * jid; a nickname without a domain takes the current user's domain.
 */
fun Jid.toSenderJid(currentUser: String?, isGroupChat: Boolean): String {
    if (!isGroupChat) return asBareJid().toString()
    val nick = resourceOrNull?.toString() ?: return asBareJid().toString()
    return if ('@' in nick || currentUser == null) nick else nick + "@" + currentUser.substringAfter('@').substringBefore('/')
}

/** When the stanza was sent, from its delay element, else the given time. */
fun DelayInformation?.toTimestamp(defaultTime: Long): Long = this?.stamp?.time ?: defaultTime

fun Stanza.extractDelayInformation(): DelayInformation? = DelayInformation.from(this)
