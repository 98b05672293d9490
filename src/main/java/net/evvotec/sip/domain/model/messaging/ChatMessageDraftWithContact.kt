/*
 * Pairs an optional message draft with a contacts cache.
 */
package net.evvotec.sip.domain.model.messaging

import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache

data class ChatMessageDraftWithContact(
    val draft: ChatMessageDraft?,
    val contactsCache: IContactsCache
)
