package net.evvotec.anymeeting.meeting.ui.features.chat

import android.os.Looper.getMainLooper
import androidx.fragment.app.FragmentActivity
import net.evvotec.anymeeting.meeting.databinding.FragmentMeetingChatBinding
import net.evvotec.anymeeting.meeting.di.Component
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingTabDirection
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.meeting.ui.meetingComponent
import net.evvotec.anymeeting.meeting.ui.meetingLive
import net.evvotec.sip.ui.fake
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeetingChatFragmentTest {

    @After
    fun tearDown() {
        Component.component = null
    }

    @Test
    fun aTypedMessageIsSentToTheMeetingChatAndTheFieldIsCleared() {
        val sent = mutableListOf<List<Any?>>()
        val repository = fake<IMeetingRepository> { name, args ->
            if (name == "sendChatMessage") sent += args.take(2)
            meetingLive(name, args)
        }
        Component.component = meetingComponent(repository)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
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
