/*
 * Tests the LiveData mediators behind the driving mode microphone control. MicHintMediator
 * combines the mute, suppression and host-disabled states into a hint string resource or null.
 * MicIconMediator combines the mute and in-meeting states into a drawable id. Both are observed
 * forever so that they recompute on every source change. The second test reaches the hint through
 * DrivingViewModel, where the host-disabled state comes from the security settings via the
 * interactors.
 */
package net.evvotec.anymeeting.meeting.ui.features.driving.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.MeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.MeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotificationsMapper
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.anymeeting.meeting.ui.features.driving.DrivingViewModel
import net.evvotec.sip.ui.fake
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrivingMicMediatorsTest {

    @Test
    fun drivingModeMicHintAndIconFollowMuteHostAndMeetingState() {
        val muted = MutableLiveData(true)
        val hostDisabled = MediatorLiveData(false)
        val suppressed = MutableLiveData(false)
        val hint = MicHintMediator(muted, suppressed, hostDisabled).apply { observeForever { } }
        fun hintId() = (hint.value as? StringResourceWrapper)?.id
        // Muted, allowed to unmute and not suppressed, so the hint asks for a tap to enable.
        assertEquals(R.string.driving_mode_tap_enable_hint, hintId())
        hostDisabled.value = true
        // While still muted, the host-disabled hint takes over.
        assertEquals(R.string.driving_mode_tap_disabled_by_host, hintId())
        muted.value = false
        // Once unmuted, the disable hint shows even though hostDisabled is still true.
        assertEquals(R.string.driving_mode_tap_disable_hint, hintId())
        suppressed.value = true
        // Suppression hides the hint entirely, so the value is null.
        assertEquals(null, hintId())

        val inMeeting = MediatorLiveData(false)
        val icon = MicIconMediator(muted, inMeeting).apply { observeForever { } }
        // muted is still false from above, yet outside the meeting the dark off icon shows.
        assertEquals(R.drawable.ic_am_mic_off_dark, icon.value)
        inMeeting.value = true
        assertEquals(R.drawable.ic_am_mic_on_btn_46dp, icon.value)
        muted.value = true
        // In the meeting, unmuted gives the on button, and muting again gives the white off
        // button.
        assertEquals(R.drawable.ic_am_mic_off_btn_white, icon.value)
    }

    @Test
    fun aMutedAttendeeAllowedToUnmuteIsToldToTapAndARefusedOneThatTheHostDisabledIt() {
        val live = { name: String, _: List<Any?> -> if (name.endsWith("LiveData") || name.endsWith("State")) MediatorLiveData<Any>() else null }
        // getSecuritySettingsLiveData hands out this object, so replacing its value reaches the
        // view model's hint.
        val settings = MutableLiveData<MeetingSecuritySettings?>(MeetingSecuritySettings())
        val repository = fake<IMeetingRepository> { name, args ->
            when (name) {
                "getMicMutedLiveData" -> MutableLiveData(true)
                "getSecuritySettingsLiveData" -> settings
                else -> live(name, args)
            }
        }
        val meeting = MeetingInteractor(fake(answer = live), fake(answer = live), fake(answer = live), repository, MeetingNotificationsMapper())
        val viewModel = DrivingViewModel(MeetingConfigInteractor(fake(answer = live), repository, fake(answer = live)), meeting)
        val hint = viewModel.micHint.apply { observeForever { } }
        fun hintId() = (hint.value as? StringResourceWrapper)?.id
        // Default MeetingSecuritySettings let the muted attendee unmute, so the enable hint shows.
        assertEquals(R.string.driving_mode_tap_enable_hint, hintId())
        settings.value = MeetingSecuritySettings(canUnmuteAudio = false)
        // canUnmuteAudio = false switches the hint to the host-disabled text.
        assertEquals(R.string.driving_mode_tap_disabled_by_host, hintId())
    }
}
