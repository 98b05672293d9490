package net.evvotec.sip.domain.interactors.chatshistory

import java.util.concurrent.Callable
import net.evvotec.sip.data.repository.contacts.newcontacts.ContactsCache
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate

/**
 * Collects every jid the given chats may need a contact for into one fetched cache. Stanza types
 * other than the three handled add no jids.
 */
class ChatContactsCacheLoader(
    private val interactor: ChatsHistoryProviderInteractor,
    private val chats: Collection<Chat>
) : Callable<ContactsCache> {

    override fun call(): ContactsCache {
        // Fetched once per call, before the loop, so all chats add to the same cache.
        val contactsCache: ContactsCache = interactor.contactsRepository.fetchContacts()

        for (chat in chats) {
            // Option of personJid is set for non group chats
            if (!chat.isGroupChat()) {
                contactsCache.addPersonJid(chat.jid)
            }

            // We need to check if we have 'title' or not,
            // Not null means that 'title' probably was set from source event (chat_created)
            // and there is no need to search someone's contact for such chats
            // (and otherwise there is no personal contact in a resulting cache)
            if (chat.title.isNullOrBlank()) {
                contactsCache.addPersonJids(chat.memberJids)
            }

            // Process payload stanza
            when (val stanza = chat.stanza) {
                is Message -> {
                    // The reply, and the draft message below, may be null. Null jids are passed
                    // straight to addPersonJid, so its parameter must accept null.
                    contactsCache.addPersonJid(stanza.senderJid)
                    contactsCache.addPersonJid(stanza.authorJid)
                    contactsCache.addPersonJid(stanza.reply?.authorJid)
                }
                is MessageAffiliationUpdate -> {
                    contactsCache.addPersonJid(stanza.authorJid)
                    contactsCache.addPersonJid(stanza.affiliateeJid)
                    contactsCache.addPersonJid(stanza.actorJid)
                }
                is MessageSubjectUpdate -> {
                    contactsCache.addPersonJid(stanza.authorJid)
                    contactsCache.addPersonJid(stanza.affiliateeJid)
                }
            }

            // Process message draft
            val draft = chat.draft
            // A draft adds its own author plus the authors of its message and of that message's
            // reply.
            if (draft != null) {
                contactsCache.addPersonJid(draft.message?.authorJid)
                contactsCache.addPersonJid(draft.message?.reply?.authorJid)
                contactsCache.addPersonJid(draft.authorJid)
            }
        }

        // The fetched cache is returned with the jids added; no separate result is built.
        return contactsCache
    }
}
