/*
 * Wraps a chat with its participant contacts, empty by default, and an optional contact for the
 * chat.
 */
package net.evvotec.sip.domain.model.messaging

import net.evvotec.sip.domain.model.contact.newcontact.Contact

data class ChatWithContact(
    val chat: Chat,
    val participants: List<Contact> = emptyList(),
    val chatContact: Contact? = null
)
