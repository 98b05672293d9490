package net.evvotec.sip.domain.model.messaging

import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache

/** A message with the contacts its sender and mentions are looked up in. */
data class MessageWithContact(
    val message: Message,
    val contact: IContactsCache
)
