package net.evvotec.sip.domain.interactors.main

import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.Chat

/** Chats and contacts offered when the user picks where to send something. */
interface IChatsChooserInteractor {
    fun getCurrentUserJid(): String

    /** Cached chats with a last message or a draft, each with its participants' contacts. */
    fun getCachedChatsHistory(isAttachmentsAllowed: Boolean): Single<Map<Chat, List<Contact>>>

    /** Contacts one can write to, the current user left out. */
    fun getContactsWithChat(areAttachmentsAllowed: Boolean): Single<Iterable<Contact>>
}
