package net.evvotec.anymeeting.meeting.ui.features.toolbar

import android.content.DialogInterface
import android.os.Looper.getMainLooper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import net.evvotec.anymeeting.meeting.di.Component
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingFragment
import net.evvotec.anymeeting.meeting.ui.meetingComponent
import net.evvotec.anymeeting.meeting.ui.meetingLive
import net.evvotec.sip.ui.fake
import net.intermedia.mobile_callscape.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ToolbarFragmentTest {

    @After
    fun tearDown() {
        Component.component = null
    }

    @Test
    fun theToolbarsLeaveButtonLeavesTheMeetingOnceItsDialogIsConfirmed() {
        val calls = mutableListOf<String>()
        Component.component = meetingComponent(fake<IMeetingRepository>(calls) { name, args -> meetingLive(name, args) })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val pager = PagerMeetingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, pager).commitNow()
        shadowOf(getMainLooper()).idle()

        pager.requireView().findViewById<View>(R.id.leave_meeting).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf<String>(), calls.filter { it.startsWith("quitMeeting") })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()

        assertEquals(listOf("quitMeeting false"), calls.filter { it.startsWith("quitMeeting") })
    }
}
