/*
 * Checks that the chat interactor's recipients value is true while the chat history is fetched,
 * and false afterwards, also when the fetch throws. The repository proxy records that value from
 * inside fetchChatHistory.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.chat

import android.os.Looper.getMainLooper
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatInteractorTest {

    @Test
    fun chatShowsLoadingWhileTheHistoryLoadsAndStopsAlsoWhenItFails() {
        val seen = mutableListOf<Boolean?>()
        var fail = false
        lateinit var interactor: ChatInteractor
        // Idling inside the fetch runs pending main-looper work first, so the recorded value shows
        // the state during loading.
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMeetingRepository::class.java)) { _, m, _ ->
            if (m.name == "fetchChatHistory") {
                shadowOf(getMainLooper()).idle()
                seen += interactor.recipients.value
                if (fail) throw IllegalStateException("offline")
            }
            null
        } as IMeetingRepository
        interactor = ChatInteractor(repository)
        runBlocking { interactor.loadHistory() }
        fail = true
        // runCatching catches the exception if loadHistory passes it on.
        runCatching { runBlocking { interactor.loadHistory() } }
        shadowOf(getMainLooper()).idle()
        // Both loads record true, and after the failed load the value is false.
        assertEquals(listOf(true, true, false), seen + interactor.recipients.value)
    }
}
