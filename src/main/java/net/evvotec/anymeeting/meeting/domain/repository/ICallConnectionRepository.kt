package net.evvotec.anymeeting.meeting.domain.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import net.evvotec.anymeeting.meeting.domain.hardware.AudioDevice

interface ICallConnectionRepository {

    /** The audio devices the call can use now. */
    fun getCallConnections(): List<AudioDevice>

    fun addCallConnectionListener(meetingCode: String, listener: ICallConnectionStateListener)

    /**
     * Takes no argument, so it cannot pick one listener out of several.
     */
    fun removeCallConnectionListener()

    fun startCallConnection()

    fun selectAudioDevice(audioDevice: AudioDevice)

    fun endCallConnection()

    /**
     * Returns a MediatorLiveData, so callers can add sources as well as observe it.
     */
    val callConnectionState: MediatorLiveData<AudioDevice>

    /** True while the meeting has its call connection (from its start until it ends). */
    val connectionState: LiveData<Boolean>

    /** The device in use; null only while a connection reports none. */
    val audioDevice: AudioDevice?
}
