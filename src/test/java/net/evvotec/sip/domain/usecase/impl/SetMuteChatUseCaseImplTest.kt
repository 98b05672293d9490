/*
 * Checks SetMuteChatUseCaseImpl with a mute-status repository (RxJava 1) and a messaging
 * repository (RxJava 2), both recording their calls. The local mute or unmute is made first and
 * the server is told afterwards. Once the server fails, the local change still happens and
 * blockingAwait returns without throwing.
 */
package net.evvotec.sip.domain.usecase.impl

import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class SetMuteChatUseCaseImplTest {
    private inline fun <reified T> stub(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a) } as T

    @Test
    fun choiceIsStoredFirstThenTheServerIsToldAndAFailureIsSwallowed() {
        val calls = mutableListOf<String>()
        // Read on every call, so flipping it partway through makes only later server calls fail.
        var serverFails = false
        val messaging = stub<IMessagingRepository> { name, a ->
            if (serverFails) io.reactivex.Completable.error(RuntimeException())
            else io.reactivex.Completable.fromAction { calls += "$name ${a!!.toList()}" }
        }
        val mutes = stub<IChatMuteStatusRepository> { name, a -> rx.Completable.fromAction { calls += "$name ${a!![0]}" } }
        val useCase = SetMuteChatUseCaseImpl(mutes, messaging)
        useCase.setMuteChat(listOf("a@x"), true).blockingAwait()
        useCase.setMuteChat(listOf("a@x"), false).blockingAwait()
        serverFails = true
        // This would throw if the server error reached the caller.
        useCase.setMuteChat(listOf("a@x"), true).blockingAwait()
        // The server call gets the whole jid list and the flag as its two arguments.
        assertEquals(
            listOf("muteAll [a@x]", "updateMuteStatuses [[a@x], true]", "unmuteAll [a@x]", "updateMuteStatuses [[a@x], false]", "muteAll [a@x]"),
            calls
        )
    }
}
