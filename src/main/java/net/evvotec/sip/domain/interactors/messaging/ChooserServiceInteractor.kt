/*
 * Builds a short list of recent one-to-one chats paired with their contacts. getLatestChats loads
 * the current user's chats, trims them with filterChatsList, looks up each chat's contact, and
 * keeps only Active Directory contacts; any error yields an empty list.
 */
package net.evvotec.sip.domain.interactors.messaging

import androidx.compose.runtime.internal.StabilityInferred
import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageSubType
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase

@StabilityInferred(parameters = 0)
class ChooserServiceInteractor(
    private val chatRepository: IChatRepository,
    private val getSingleContactByJidUseCase: GetSingleContactByJidUseCase,
    private val contactRepository: IContactRepository
) : IChooserServiceInteractor {

    override fun getLatestChats(): Single<List<ChatWithContact>> {
        val myJid = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
        // Lookups run concurrently, so toList collects them in the order they finish. A failed
        // lookup gives a null contact, which the later filter drops without failing the whole
        // list.
        return chatRepository.getAllChats(myJid)
            .map(::filterChatsList)
            .flattenAsObservable { it }
            .flatMapSingle { chat ->
                getSingleContactByJidUseCase.getContactByJid(chat.jid)
                    .map { ChatWithContact(chat, emptyList(), it) }
                    .onErrorReturn { ChatWithContact(chat, emptyList(), null) }
            }
            .toList()
            .map { chatsList ->
                // Only chats whose contact has a JID and comes from Active Directory
                chatsList.filter { chatWithContact ->
                    val contact = chatWithContact.chatContact
                    // The contact filter runs after the cut to four, so fewer than four chats can
                    // come back.
                    contact is ActiveDirectoryContact && contact.jid.isNotEmpty() && contact.type == Contact.Type.ACTIVE_DIRECTORY
                }
            }
            .onErrorReturn { listOf() }
    }

    /**
     * Group and SMS chats are dropped first. Chats without a last stanza sort as timestamp 0, so
     * they go last. Then only the four newest are kept.
     */
    private fun filterChatsList(chats: List<Chat>): List<Chat> = chats.asSequence()
        .filterNot { it.isGroup }
        .filter { (it.lastStanza as? Message)?.subtype != MessageSubType.SMS }
        .sortedByDescending { it.lastStanza?.timestamp ?: 0L }
        .take(4)
        .toList()
}
