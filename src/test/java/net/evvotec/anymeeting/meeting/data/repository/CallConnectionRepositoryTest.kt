/*
 * Builds a call connection repository over a shadowed AudioManager whose only communication
 * devices are an earpiece and a speaker. The calls monitor never reports a phone call. After a
 * listener is registered for meeting 123456 and the connection state is observed, the audio mode
 * must be in-communication. Then, for the speaker and after it the handset, the repository's
 * chosen device and the AudioManager's communication device must both follow the choice.
 */
package net.evvotec.anymeeting.meeting.data.repository

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Looper
import kotlinx.coroutines.flow.flowOf
import net.evvotec.anymeeting.meeting.data.datasource.hardware.AudioStreamManager
import net.evvotec.anymeeting.meeting.data.datasource.hardware.bluetooth.BluetoothUtil
import net.evvotec.anymeeting.meeting.data.datasource.hardware.call.AudioFocusMonitor
import net.evvotec.anymeeting.meeting.data.datasource.hardware.call.AudioManagerCallModeMonitor
import net.evvotec.anymeeting.meeting.data.datasource.hardware.call.ICallsMonitor
import net.evvotec.anymeeting.meeting.data.datasource.hardware.wired.WiredHeadphonesUtil
import net.evvotec.anymeeting.meeting.data.model.mapper.HardwareDataMapper
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDevice
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDeviceType
import net.evvotec.anymeeting.meeting.domain.repository.ICallConnectionStateListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder

@RunWith(RobolectricTestRunner::class)
class CallConnectionRepositoryTest {

    @Test
    fun meetingAudioFollowsTheChosenDevice() {
        val context = RuntimeEnvironment.getApplication()
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A phone's communication devices: its earpiece and speaker.
        shadowOf(audio).setAvailableCommunicationDevices(listOf(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)
            .map { AudioDeviceInfoBuilder.newBuilder().setType(it).build() })
        // The calls monitor is a one-value flow of false, so no phone call takes over the audio
        // during the test.
        val streams = AudioStreamManager(audio, AudioFocusMonitor(audio, AudioManagerCallModeMonitor(audio)),
            object : ICallsMonitor { override fun observeCalls() = flowOf(false) })
        val repository = CallConnectionRepository(streams, BluetoothUtil(context, audio), WiredHeadphonesUtil(context), audio, HardwareDataMapper(audio))
        // The listener callbacks do nothing; the test only needs a call registered under this
        // meeting id.
        repository.addCallConnectionListener("123456", object : ICallConnectionStateListener {
            override fun onCallFinished() = Unit
            override fun onHoldChanged(isOnHold: Boolean) = Unit
        })
        // The empty observer keeps callConnectionState active for the whole test, so any work it
        // starts on activation has run before the mode is checked.
        repository.callConnectionState.observeForever { }
        // The active call keeps the communication mode.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.mode)
        // Each pair maps a domain choice to the AudioDeviceInfo type the AudioManager must then
        // report. Speaker comes first, so the second pass checks a switch back from the speaker to
        // the earpiece.
        for ((choice, device) in listOf(AudioDeviceType.SPEAKER to AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, AudioDeviceType.HANDSET to AudioDeviceInfo.TYPE_BUILTIN_EARPIECE)) {
            // Only the device type is given; both other fields are null.
            repository.selectAudioDevice(AudioDevice(choice, null, null))
            // Idling runs any main-looper work that the selection started, before the result is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            // Comparing pairs checks the repository's state and the system's state in one
            // assertion.
            assertEquals(choice to device, repository.audioDevice?.type to audio.communicationDevice?.type)
        }
    }
}
