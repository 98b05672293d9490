package net.evvotec.sip.domain.model.messaging

import net.evvotec.sip.domain.model.contact.newcontact.Contact

/** A membership change in a chat with the contacts it names; null when unknown. */
data class MessageAffiliationUpdateWithContact(
    @JvmField val update: MessageAffiliationUpdate,
    val affiliationContact: Contact?,
    val currentUser: Contact?,
    val newSubjectContact: Contact?
)
