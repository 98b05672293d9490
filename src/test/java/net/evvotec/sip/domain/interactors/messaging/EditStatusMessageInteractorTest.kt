/*
 * Checks how the status-message field state is scored for each typed text, and that
 * updateStatusMessage forwards the text to the messaging repository. The other two dependencies
 * answer null to every call.
 */
package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Completable
import io.reactivex.Observable
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class EditStatusMessageInteractorTest {
    private inline fun <reified T> stub(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a) } as T

    @Test
    fun fieldStateAllowsOnlyNewShortTextAndTheTextIsSent() {
        val sent = mutableListOf<Any?>()
        // The text is added only when the Completable runs, so a value in sent shows the call was
        // subscribed. Every other method returns null.
        val messaging = stub<IMessagingRepository> { name, a ->
            if (name == "updateStatusMessage") Completable.fromAction { sent += a!![0] } else null
        }
        val interactor = EditStatusMessageInteractor(messaging, stub { _, _ -> null }, stub { _, _ -> null })
        // With current text "old" and limit 5, the flag with value 4 stays set for two entries:
        // "old", which equals the current text, and "toolong", which has seven characters. It
        // clears only for "new".
        val states = interactor.listenEditStatusMessageField(Observable.just("old", "toolong", "new"), "old", 5)
            .map { it.value and 4 }.toList().blockingGet()
        assertEquals(listOf(4, 4, 0), states)
        interactor.updateStatusMessage("new").blockingAwait()
        assertEquals(listOf("new"), sent)
    }
}
