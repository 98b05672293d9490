package net.evvotec.sip.domain.model.messaging

import net.evvotec.sip.domain.model.contact.newcontact.Contact

/** A chat subject change with the contacts of its author and of the chat; null when unknown. */
data class MessageSubjectUpdateWithContact(
    @JvmField val update: MessageSubjectUpdate,
    val contact: Contact?,
    val domainContact: Contact?
)
