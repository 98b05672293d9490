/*
 * Checks SetMarkAsUnreadSignUseCaseImpl against two recording repositories. The sign repository
 * returns RxJava 1 Completables and the messaging one returns RxJava 2 Completables. Both append
 * to calls only when subscribed. Marking unread is stored locally and then sent to the server.
 * Marking read is only stored locally.
 */
package net.evvotec.sip.domain.usecase.impl

import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.repository.messaging.IChatMarkAsUnreadSignRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class SetMarkAsUnreadSignUseCaseImplTest {
    /**
     * Each stub passes the method name and argument array to the answer, and the result is the
     * proxy's return value.
     */
    private inline fun <reified T> stub(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a) } as T

    @Test
    fun unreadMarkIsStoredAndSentWithTheChatsLastItem() {
        val calls = mutableListOf<String>()
        // Records the method name and the chat jid, which is its first argument.
        val signs = stub<IChatMarkAsUnreadSignRepository> { name, a ->
            rx.Completable.fromAction { calls += "$name ${a!![0]}" }
        }
        // Records the method name and all of its arguments, which shows exactly what the server
        // call receives.
        val messaging = stub<IMessagingRepository> { name, a ->
            io.reactivex.Completable.fromAction { calls += "$name ${a!!.toList()}" }
        }
        val chat = Chat("room@muc", null, ChatMode.PRIVATE, 0, false, false, false, null, 0, null, 0, null, 0, 0)
        // The third dependency answers null to every call.
        val useCase = SetMarkAsUnreadSignUseCaseImpl(signs, messaging, stub { _, _ -> null })
        useCase.setMarkAsUnread(listOf(chat), true).blockingAwait()
        useCase.setMarkAsUnread(listOf(chat), false).blockingAwait()
        // The server call receives the flag, the jid and a null third value. Marking read adds
        // only the local entry.
        assertEquals(listOf("markAsUnread room@muc", "markAsUnread [true, room@muc, null]", "markAsRead room@muc"), calls)
    }
}
