package net.evvotec.sip.domain.model.messaging

import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache

/** A piece of chat history with the contacts of its senders. */
class MessageHistoryResultWithContacts(val messages: MessageHistoryResult, val contacts: IContactsCache)
