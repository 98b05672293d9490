/*
 * Drives PagerMeetingViewModel and MeetingChatViewModel over real interactors and checks the order
 * of the calls they make. The shared repository records its mic, video and chat calls into one
 * list. A local fake builds each collaborator as a java.lang.reflect.Proxy of the interface, so
 * every call goes through the answer lambda by method name.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager

import android.os.Looper.getMainLooper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import net.evvotec.anymeeting.meeting.domain.interactors.chat.ChatInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.MeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.MeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotificationsMapper
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.anymeeting.meeting.ui.features.chat.MeetingChatViewModel
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PagerMeetingViewModelTest {

    /**
     * fake returns the answer's value when it is non-null, and otherwise a default chosen by
     * return type. Primitive returns get false, 0 or 0L because a proxy handler that returns null
     * for a primitive return type throws.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, a ->
            answer(m.name, a ?: arrayOf()) ?: when {
                // isAssignableFrom also matches methods declared to return LiveData, so those get
                // a MediatorLiveData as well.
                m.returnType.isAssignableFrom(MediatorLiveData::class.java) -> MediatorLiveData<Any>()
                m.returnType == Boolean::class.javaPrimitiveType -> false
                m.returnType == Int::class.javaPrimitiveType -> 0
                m.returnType == Long::class.javaPrimitiveType -> 0L
                else -> null
            }
        } as T

    @Test
    fun inAMeetingAudioAndVideoGoOffAndOnAndAChatMessageIsSent() {
        val calls = mutableListOf<String>()
        // micMuted is both read through getMicMutedLiveData and updated by setMicMuted, so each
        // toggle flips from the state the previous toggle set.
        val micMuted = MutableLiveData(false)
        val repository = fake<IMeetingRepository> { name, args ->
            when (name) {
                "getMicMutedLiveData" -> micMuted
                "setMicMuted" -> { micMuted.postValue(args[0] as Boolean); calls += "mic muted ${args[0]}"; Unit }
                "setOutgoingVideoPaused" -> { calls += "video paused ${args[0]}"; Unit }
                "sendChatMessage" -> { calls += "chat ${args[0]} to ${args[1]}"; Unit }
                else -> null
            }
        }
        val config = MeetingConfigInteractor(fake(), repository, fake())
        val meeting = MeetingInteractor(fake(), fake(), fake(), repository, MeetingNotificationsMapper())
        val chat = ChatInteractor(repository)
        val mapper = ConferenceDataMapper(RuntimeEnvironment.getApplication())
        val pager = PagerMeetingViewModel(config, meeting, mapper, chat, MeetingNotificationsMapper())

        // Each toggle waits until the repository call is recorded, then idles the main looper so
        // the posted value lands before the next toggle reads it. This gives false to true, then
        // true to false.
        repeat(2) {
            val before = calls.size
            pager.toggleMicMute()
            while (calls.size == before) Thread.sleep(10)
            shadowOf(getMainLooper()).idle()
        }
        runBlocking {
            // The pause and resume run inside runBlocking, and they are recorded in that order.
            pager.pauseOutgoingVideo(true)
            pager.pauseOutgoingVideo(false)
        }
        // The message is sent with no recipient, so the recorded second argument is null.
        MeetingChatViewModel(chat, mapper, config, meeting).sendMessage("hello")
        shadowOf(getMainLooper()).idle()

        assertEquals(
            listOf("mic muted true", "mic muted false", "video paused true", "video paused false", "chat hello to null"),
            calls
        )
    }
}
