package net.evvotec.anymeeting.meeting.data.repository

import android.content.Context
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [30])
class CallConnectionRepositoryTest {

    @Test
    fun meetingAudioStartsOnTheSpeakerAndFollowsTheChoice() {
        val context = RuntimeEnvironment.getApplication()
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val streams = AudioStreamManager(audio, AudioFocusMonitor(audio, AudioManagerCallModeMonitor(audio)),
            object : ICallsMonitor { override fun observeCalls() = flowOf(false) })
        val repository = CallConnectionRepository(streams, BluetoothUtil(context, audio), WiredHeadphonesUtil(context), audio, HardwareDataMapper(audio))
        repository.addCallConnectionListener("123456", object : ICallConnectionStateListener {
            override fun onCallFinished() = Unit
            override fun onHoldChanged(isOnHold: Boolean) = Unit
        })
        repository.callConnectionState.observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AudioDeviceType.SPEAKER to true, repository.audioDevice?.type to audio.isSpeakerphoneOn)
        repository.selectAudioDevice(AudioDevice(AudioDeviceType.HANDSET, null, null))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AudioDeviceType.HANDSET to false, repository.audioDevice?.type to audio.isSpeakerphoneOn)
    }
}
