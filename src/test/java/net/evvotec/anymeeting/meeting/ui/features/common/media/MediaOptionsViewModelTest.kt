/*
 * Drives MediaOptionsViewModel with real MeetingConfigInteractor and MeetingInteractor instances
 * over a repository built by fake, and records the repository calls that the option buttons cause.
 * Clicks go through onMediaOptionClick inside runBlocking. The repository calls they lead to may
 * come after the click returns, so the first test guards its call list with synchronized and polls
 * until the expected count is reached. The second test feeds the screen share state and the
 * security settings through MutableLiveData and reads the mapped button back from filteredOptions.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.media

import android.os.Looper.getMainLooper
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.runBlocking
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.meeting.domain.hardware.CameraDescription
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.MeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.MeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotificationsMapper
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.anymeeting.meeting.ui.features.common.media.model.MediaOption
import net.evvotec.anymeeting.meeting.ui.features.common.media.model.MediaOptionsMapper
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper
import net.evvotec.sip.ui.fake
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaOptionsViewModelTest {

    @Test
    fun theMicrophoneAndCameraButtonsTurnAudioAndVideoOffAndOn() {
        val app = RuntimeEnvironment.getApplication()
        // Getters whose names end in LiveData or State get a fresh empty MediatorLiveData on each
        // call, and every other call answers null.
        val live = { name: String, _: List<Any?> -> if (name.endsWith("LiveData") || name.endsWith("State")) MediatorLiveData<Any>() else null }
        val calls = mutableListOf<String>()
        val repository = fake<IMeetingRepository> { name, args ->
            when (name) {
                "setMicMuted", "setOutgoingCamera" -> { synchronized(calls) { calls += "$name ${args[0]}" }; Unit }
                "getAvailableCameras" -> arrayListOf(CameraDescription("back", false, ""), CameraDescription("front", true, ""))
                else -> live(name, args)
            }
        }
        val config = MeetingConfigInteractor(fake(answer = live), repository, fake(answer = live))
        val meeting = MeetingInteractor(fake(answer = live), fake(answer = live), fake(answer = live), repository, MeetingNotificationsMapper())
        val mapper = MediaOptionsMapper(app)
        val viewModel = MediaOptionsViewModel(config, meeting, mapper, ConferenceDataMapper(app))
        val mic = mapper.options.first { it.id == R.id.option_microphone }
        val camera = mapper.options.first { it.id == R.id.option_camera }
        val view = View(app)

        // tap clicks a copy of the option with isTurnedOn set to on, then waits until the recorded
        // call count reaches expected. There is no timeout, so a call that never arrives makes the
        // test wait forever.
        fun tap(option: MediaOption, on: Boolean, expected: Int) {
            runBlocking { viewModel.onMediaOptionClick(option.copy(isTurnedOn = on), view) }
            while (synchronized(calls) { calls.size } < expected) Thread.sleep(10)
        }
        // isTurnedOn is the button state before the tap. Tapping a microphone that is on records
        // setMicMuted true, and tapping one that is off records setMicMuted false.
        tap(mic, true, 1)
        tap(mic, false, 2)
        // Tapping a camera that is on records setOutgoingCamera null. Tapping one that is off
        // records nothing at first, so the count stays at 3.
        tap(camera, true, 3)
        tap(camera, false, 3)
        // Turning the camera on waits for the permission; once granted the fragment calls toggleCamera.
        shadowOf(getMainLooper()).idle()
        // The tap on the camera that was off emitted cameraToggleEvent instead of switching the
        // camera.
        assertEquals(Unit, viewModel.cameraToggleEvent.value?.content)
        viewModel.toggleCamera()
        // toggleCamera then turns on the front camera from getAvailableCameras, which is the
        // fourth recorded call.
        while (synchronized(calls) { calls.size } < 4) Thread.sleep(10)

        assertEquals(listOf("setMicMuted true", "setMicMuted false", "setOutgoingCamera null", "setOutgoingCamera front"), calls)
    }

    @Test
    fun theScreenShareButtonShowsTheShareAndTheHostsRefusalAndATapStopsTheShare() {
        val app = RuntimeEnvironment.getApplication()
        val live = { name: String, _: List<Any?> -> if (name.endsWith("LiveData") || name.endsWith("State")) MediatorLiveData<Any>() else null }
        // The repository hands out these exact LiveData objects, so later assignments to them
        // reach the view model's mappings.
        val sharing = MutableLiveData(false)
        val settings = MutableLiveData<MeetingSecuritySettings?>(MeetingSecuritySettings(canShareScreenOrVideo = true))
        val repository = fake<IMeetingRepository> { name, args ->
            when (name) {
                "getScreenShareOutLiveData" -> sharing
                "getSecuritySettingsLiveData" -> settings
                else -> live(name, args)
            }
        }
        val config = MeetingConfigInteractor(fake(answer = live), repository, fake(answer = live))
        val meeting = MeetingInteractor(fake(answer = live), fake(answer = live), fake(answer = live), repository, MeetingNotificationsMapper())
        val viewModel = MediaOptionsViewModel(config, meeting, MediaOptionsMapper(app), ConferenceDataMapper(app))
        // Only the screen share option is requested, so filteredOptions holds exactly one option
        // and share() can use single().
        viewModel.optionsInput.value = listOf(R.id.option_screen_share)
        // A MediatorLiveData only follows its sources while it is observed, so the empty
        // observeForever keeps filteredOptions up to date.
        viewModel.filteredOptions.observeForever { }
        fun share() = viewModel.filteredOptions.value!!.single()

        sharing.value = true
        assertEquals(listOf(true, true), listOf(share().isTurnedOn, share().isEnabled))
        // Clicking while sharing is on emits screenShareEvent with false, which asks for the share
        // to stop.
        runBlocking { viewModel.onMediaOptionClick(share(), View(app)) }
        shadowOf(getMainLooper()).idle()
        assertEquals(false, viewModel.screenShareEvent.value?.content)
        // The host stops attendees sharing: the button is disabled.
        settings.value = MeetingSecuritySettings(canShareScreenOrVideo = false)
        // Reading share() again picks up the mapping recomputed from the new settings.
        assertEquals(false, share().isEnabled)
    }
}
