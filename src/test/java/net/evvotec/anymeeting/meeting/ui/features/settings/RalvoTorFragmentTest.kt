/*
 * Opens the settings tab as host with a faked repository. It checks that renaming the meeting,
 * moving the microphone slider and flipping the mute-prompt switch reach the repository as the
 * expected calls. The fake logs each call into calls. It also collects updateDeviceName's first
 * argument separately, because the test has to wait for that value to arrive.
 */
package net.evvotec.anymeeting.meeting.ui.features.settings

import android.content.DialogInterface
import android.os.Looper.getMainLooper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import java.time.Duration
import net.evvotec.anymeeting.meeting.databinding.FragmentRalvoTorBinding
import net.evvotec.anymeeting.meeting.di.Component
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingTabDirection
import net.evvotec.anymeeting.meeting.ui.openMeetingTab
import net.evvotec.anymeeting.meeting.ui.meetingLive
import net.evvotec.sip.ui.fake
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RalvoTorFragmentTest {

    @After
    fun tearDown() {
        Component.component = null
    }

    @Test
    fun theSettingsTabOpensAndTheHostRenamesTheMeetingAndSetsTheMicrophoneVolume() {
        val calls = mutableListOf<String>()
        val titles = mutableListOf<Any?>()
        val repository = fake<IMeetingRepository>(calls) { name, args ->
            if (name == "updateDeviceName") titles += args[0]
            when (name) {
                "isHostLiveData" -> MutableLiveData(true)
                "getMeetingInfoLiveData" -> MutableLiveData(MeetingJoinInfo("m-42", "123456", null, title = "Weekly"))
                else -> meetingLive(name, args)
            }
        }
        val settings = openMeetingTab(repository, MeetingTabDirection.SETTINGS).fragments.single() as RalvoTorFragment
        val binding = settings.binding as FragmentRalvoTorBinding
        assertEquals("Weekly", binding.hostInfoTitle.text.toString())

        binding.hostInfo.performClick()
        shadowOf(getMainLooper()).idle()
        // Clicking the title opens a text dialog as the settings fragment's only child.
        val dialog = (settings.childFragmentManager.fragments.single() as DialogFragment).dialog as AlertDialog
        dialog.findViewById<EditText>(net.evvotec.anymeeting.common.R.id.editText)!!.setText("Monday review")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A slider value of 70 is expected to reach the repository as the call setMaxFrameRate 70,
        // which is the entry the filter below looks for.
        binding.micVolumeSlider.value = 70f
        binding.muteAudioPrompt.performClick()
        // Lets delayed main-looper work run for 600 ms. It then polls up to 100 times at 20 ms
        // each, about two seconds in all, for the rename to be recorded.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600))
        repeat(100) { if (titles.isEmpty()) Thread.sleep(20) }

        assertEquals(listOf<Any?>("Monday review"), titles)
        assertEquals(listOf("setMaxFrameRate 70"), calls.filter { it.startsWith("setMaxFrameRate") })
        // The prompt switch sets the mute prompt, and only that.
        assertEquals(listOf("setPlayMutePrompts true"), calls.filter { it.startsWith("setPlayMutePrompts") || it.startsWith("setNoiseSuppressionEnabled") })
    }
}
