package net.evvotec.anymeeting.meeting.ui.features.chat

import android.os.Looper.getMainLooper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.common.data.model.Configuration
import net.evvotec.anymeeting.meeting.api.MeetingDependencies
import net.evvotec.anymeeting.meeting.databinding.FragmentMeetingChatBinding
import net.evvotec.anymeeting.meeting.di.Component
import net.evvotec.anymeeting.meeting.di.DaggerMeetingComponent
import net.evvotec.anymeeting.meeting.di.data.*
import net.evvotec.anymeeting.meeting.di.modules.*
import net.evvotec.anymeeting.meeting.domain.interactors.attendee.AttendeeInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.chat.ChatInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.MeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.MeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotificationsMapper
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingTabDirection
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.fake
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeetingChatFragmentTest {

    @After
    fun tearDown() {
        Component.component = null
    }

    @Test
    fun aTypedMessageIsSentToTheMeetingChatAndTheFieldIsCleared() {
        val app = RuntimeEnvironment.getApplication()
        val live = { name: String, _: List<Any?> -> if (name.endsWith("LiveData") || name.endsWith("State")) MediatorLiveData<Any>() else null }
        val sent = mutableListOf<List<Any?>>()
        val repository = fake<IMeetingRepository> { name, args ->
            if (name == "sendChatMessage") sent += args.take(2)
            live(name, args)
        }
        Component.component = DaggerMeetingComponent(
            ContextModule(app),
            DependenciesModule(MeetingDependencies("Meetings", Configuration.values()[0], fake(), fake(), OkHttpClient.Builder(), FragmentActivity::class.java, FragmentActivity::class.java)),
            RestApiModule(), SocketModule(), JanusModule(), MeetingModule(), ConnectionServiceModule(), NotificationsModule()
        ).apply {
            meetingInteractorProvider = dagger.internal.Provider { MeetingInteractor(fake(answer = live), fake(answer = live), fake(answer = live), repository, MeetingNotificationsMapper()) }
            meetingConfigInteractorProvider = dagger.internal.Provider { MeetingConfigInteractor(fake(answer = live), repository, fake(answer = live)) }
            chatInteractorProvider = dagger.internal.Provider { ChatInteractor(repository) }
            attendeeInteractorProvider = dagger.internal.Provider { AttendeeInteractor(repository) }
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The attendee page (the backdrop's start page) is not in the build yet
        val pager = PagerMeetingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, pager).commitNow()
        pager.viewModel.openTab(MeetingTabDirection.CHAT)
        shadowOf(getMainLooper()).idle()
        val chat = pager.childFragmentManager.findFragmentById(R.id.backdropNavHost)!!
            .childFragmentManager.fragments.single() as MeetingChatFragment

        val editor = (chat.binding as FragmentMeetingChatBinding).editorLayout
        editor.chatEntryFieldEditText.setText("  hello all ")
        editor.sendButton.performClick()
        shadowOf(getMainLooper()).idle()

        assertEquals(listOf(listOf<Any?>("hello all", null)), sent)
        assertEquals("", editor.chatEntryFieldEditText.text.toString())
    }
}
