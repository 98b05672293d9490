@file:JvmName("ContactsKt")

package net.evvotec.sip.domain.model.contact.newcontact

import net.evvotec.sip.utils.messaging.JidUtils

fun Contact.isNotChatBot() = type != Contact.Type.CHAT_BOT

/**
 * Unlike isNotChatBot, this also accepts directory contacts whose type is CHAT_BOT.
 */
fun Contact.isActiveDirectoryWithValidJid(): Boolean {
    return this is ActiveDirectoryContact && JidUtils.isValidJid(jid) && (type == Contact.Type.ACTIVE_DIRECTORY || type == Contact.Type.CHAT_BOT)
}

/** Presence is asked only of people in the directory: a valid JID, and no chat bot. */
fun isPresenceAllowed(contact: Contact): Boolean = contact.isActiveDirectoryWithValidJid() && contact.isNotChatBot()
