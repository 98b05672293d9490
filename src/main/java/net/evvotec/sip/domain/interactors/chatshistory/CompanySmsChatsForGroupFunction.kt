/*
 * Turns a collection of JIDs into a Single of the list of their chats, each fetched for the
 * current user's JID.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Observable
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import java.util.Optional

// Loads the chat for each JID; an error ends the stream with an empty entry, which is filtered out.
class CompanySmsChatsForGroupFunction(
    private val chatRepository: IChatRepository,
    private val contactRepository: IContactRepository,
) : (Collection<*>) -> Any  {
    override fun invoke(jids: Collection<*>): Any {
        // Results merge as they finish, so the list order may differ from the input order.
        return Observable.fromIterable(jids)
            .flatMapSingle { jid ->
                jid as String
                // A non-String element fails this cast and, like a failed lookup, ends the stream.
                chatRepository.getChat(jid, contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty())
            }
            .map { chat: Chat ->
                Optional.of(chat)
            }
            .onErrorReturn {
                Optional.empty()
            }
            .toList()
            .map { list ->
                list.filter {
                    // Only the one empty entry added on error is dropped; chats loaded before it
                    // stay in the list.
                    it.isPresent
                }.map {
                    it.get()
                }
            }
    }
}
