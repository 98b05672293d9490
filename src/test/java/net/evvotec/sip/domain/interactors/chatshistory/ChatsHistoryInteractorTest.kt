/*
 * Tests ChatsHistoryInteractor, built by reflection. Every constructor parameter becomes a dynamic
 * proxy that answers by method name, so the test needs no list of the parameters. The stubbed
 * queries return a two-chat history, per-chat unread counts and a contact lookup that always
 * fails. Every other method returns a Completable that, when run, logs the interface and method
 * name with the first argument into calls. The deletion test reads that log to check the order of
 * effects. A separate test checks the order of steps inside ProcessChatDeletedEventUseCaseImpl.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.domain.model.chatshistory.ChatsHistory
import net.evvotec.sip.domain.model.chatshistory.ChatsHistorySource
import net.evvotec.sip.domain.model.chatshistory.ModificationSource
import net.evvotec.sip.domain.model.chatshistory.RecentChat
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.repository.contacts.newcontacts.ICurrentUserRepoDelegate
import net.evvotec.sip.domain.repository.messaging.IChatMarkAsUnreadSignRepository
import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.usecase.impl.ProcessChatDeletedEventUseCaseImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class ChatsHistoryInteractorTest {
    private val calls = mutableListOf<String>()

    /**
     * Wraps any interface in a Proxy whose every method returns the answer for its name and
     * arguments, null by default. Proxy accepts only interfaces, so passing a class type throws
     * IllegalArgumentException.
     */
    private fun stub(type: Class<*>, answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): Any =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a -> answer(m.name, a) }

    /**
     * A regular chat with only its jid and unread count set; its other fields are zero, false or
     * null.
     */
    private fun chat(jid: String, unread: Int) =
        Chat(jid, null, ChatMode.REGULAR, 0, false, false, false, null, 0, null, 0, null, 0, 0).also { it.unreadCount = unread }

    private fun interactor(): ChatsHistoryInteractor {
        val user = stub(ICurrentUserRepoDelegate::class.java) { _, _ -> "me@x" }
        // Uses the first constructor that reflection reports. Building a stub for each parameter
        // type works only while every parameter is an interface.
        val types = ChatsHistoryInteractor::class.java.constructors[0].parameterTypes
        val args = types.map { type ->
            stub(type) { name, a ->
                val jid = a?.firstOrNull()
                // queryConversationsList lists b@x (0 unread) before a@x (2 unread), and any
                // contact lookup fails with NoSuchElementException. cancelChatNotification is
                // logged at once. Any other method is logged only when its Completable runs.
                when (name) {
                    "getCurrentUserDelegate" -> user
                    "queryConversationsList" -> Single.just(ChatsHistory(listOf(RecentChat(chat("b@x", 0), ModificationSource.NOT_MODIFIED), RecentChat(chat("a@x", 2), ModificationSource.NOT_MODIFIED)), ChatsHistorySource.LOCAL))
                    "queryUnreadCount" -> Single.just(if (jid == "a@x") 2 else 0)
                    "getContactByJid" -> Single.error<Any>(NoSuchElementException(jid.toString()))
                    "cancelChatNotification" -> calls.add("$name $jid")
                    else -> Completable.fromAction { calls.add("${type.simpleName}.$name $jid") }
                }
            }
        }
        // Passes the proxies in the order of the constructor's parameter types.
        return ChatsHistoryInteractor::class.java.constructors[0].newInstance(*args.toTypedArray()) as ChatsHistoryInteractor
    }

    @Test
    fun deletingChatsLeavesThemOnTheServerRemovesThemLocallyAndReloadsTheList() {
        val interactor = interactor()
        // Subscribes before deleting, so any list emitted after the deletion is captured.
        val emitted = interactor.observeChatsHistory().test()
        interactor.deleteChats(arrayListOf("a@x"))!!.blockingAwait()
        assertEquals(listOf("IMessagingRepository.deleteChat a@x", "ProcessChatDeletedEventUseCase.processChatDeleted a@x", "cancelChatNotification a@x"), calls)
        // After the deletion, the observer has received exactly one list.
        assertEquals(1, emitted.valueCount())
    }

    @Test
    fun aDeletedChatLosesItsMuteStatusAndUnreadSign() {
        // Builds a logger for the two repositories that return RxJava 1 Completables, unlike
        // IChatRepository, which returns an io.reactivex Completable.
        val v1 = { name: String, a: Array<Any?>? -> rx.Completable.fromAction { calls.add("$name ${a!![0]}") } }
        // The use case deletes the chat first, then removes its mute status, then its unread sign.
        // Each step is logged when its Completable runs.
        ProcessChatDeletedEventUseCaseImpl(
            stub(IChatRepository::class.java) { name, a -> Completable.fromAction { calls.add("$name ${a!![0]}") } } as IChatRepository,
            stub(IChatMuteStatusRepository::class.java, v1) as IChatMuteStatusRepository,
            stub(IChatMarkAsUnreadSignRepository::class.java, v1) as IChatMarkAsUnreadSignRepository
        ).processChatDeleted("a@x").blockingAwait()
        assertEquals(listOf("deleteChat a@x", "removeMuteStatus a@x", "removeUnreadSign a@x"), calls)
    }

    @Test
    fun unreadFirstOrderAndUnreadCountsOfTheSelection() {
        val interactor = interactor()
        // Loading for me@x with the flag set to true puts a@x first, even though the stub lists
        // b@x first; a@x is the chat with unread messages.
        val loaded = interactor.loadChatsHistory("me@x", true).blockingFirst() as ChatsHistory
        assertEquals(listOf("a@x", "b@x"), loaded.chatList.map { it.jid })
        // Only a@x has unread messages, so the unread-chat count is 1, not the 2 unread messages
        // it holds.
        assertEquals(1, interactor.observeUnreadChats().blockingFirst())
        // The null entry in the selection is left out of the map, and each jid maps to its
        // queryUnreadCount answer.
        assertEquals(mapOf("a@x" to 2, "b@x" to 0), interactor.requestChatsHistory(arrayListOf("a@x", null, "b@x")).blockingGet())
    }
}
