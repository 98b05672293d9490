/*
 * Checks which chats ChatsHistoryPersister writes to IChatRepository, and under which user. Every
 * repository method is a stub. Once its Completable runs, the stub appends its first argument and
 * the jids of its second argument to saved. Each completed write therefore shows in saved as a
 * user followed by a jid list.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Completable
import net.evvotec.sip.domain.model.chatshistory.ChatsHistory
import net.evvotec.sip.domain.model.chatshistory.ChatsHistorySource
import net.evvotec.sip.domain.model.chatshistory.ModificationSource
import net.evvotec.sip.domain.model.chatshistory.RecentChat
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.repository.contacts.newcontacts.ICurrentUserRepoDelegate
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class ChatsHistoryPersisterTest {
    private inline fun <reified T> stub(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a) } as T

    private fun chat(jid: String) = Chat(jid, null, ChatMode.REGULAR, 0, false, false, false, null, 0, null, 0, null, 0, 0)

    @Test
    fun onlyChatsChangedByARequestOrAnEventAreSavedUnderTheCurrentUser() {
        val saved = mutableListOf<Any?>()
        // Any method of the chat repository logs the user argument, then the jids of the chat
        // collection, but only when the returned Completable is subscribed.
        val chats = stub<IChatRepository> { _, a -> Completable.fromAction { saved.add(a!![0]); saved.add((a[1] as Collection<*>).map { (it as Chat).jid }) } }
        val user = stub<ICurrentUserRepoDelegate> { _, _ -> "me@x" }
        // The contact repository answers every method with the current-user delegate, and every
        // method of that delegate returns me@x.
        val persister = ChatsHistoryPersister(chats, stub<IContactRepository> { _, _ -> user })
        val history = ChatsHistory(
            listOf(
                RecentChat(chat("a@x"), ModificationSource.NOT_MODIFIED),
                RecentChat(chat("b@x"), ModificationSource.BY_EVENT),
                RecentChat(chat("c@x"), ModificationSource.BY_REQUEST)
            ),
            ChatsHistorySource.LOCAL
        )
        persister.persistChatsHistory(history).blockingAwait()
        // A history whose chats are all NOT_MODIFIED adds nothing to saved, so no write runs for
        // it.
        persister.persistChatsHistory(ChatsHistory(listOf(RecentChat(chat("a@x"), ModificationSource.NOT_MODIFIED)), ChatsHistorySource.LOCAL)).blockingAwait()
        // Unchanged a@x is skipped. b@x, changed by an event, and c@x, changed by a request, are
        // saved in one call under me@x.
        assertEquals(listOf("me@x", listOf("b@x", "c@x")), saved)
    }
}
