package net.evvotec.sip.domain.model.messaging

import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache

/** The history around one message with the contacts of its senders. */
class MessageHistoryContextWithContact(val context: MessageHistoryContext, val contacts: IContactsCache)
