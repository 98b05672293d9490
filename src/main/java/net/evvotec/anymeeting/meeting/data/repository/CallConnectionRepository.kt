/*
 * Keeps at most one call connection, chosen by Android version, and exposes the current audio
 * route as LiveData. addCallConnectionListener builds the connection and attaches the listener,
 * then setConnection swaps it in. The swap moves callConnectionState from the old connection's
 * audioDeviceSource to the new one and posts whether a connection exists. getCallConnections turns
 * the connection's route bitmask and Bluetooth devices into selectable devices, and
 * selectAudioDevice passes a choice back to the connection.
 */
package net.evvotec.anymeeting.meeting.data.repository

import android.media.AudioManager
import android.os.Build
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.extensions.livedata.postAddSource
import net.evvotec.anymeeting.extensions.livedata.postRemoveSource
import net.evvotec.anymeeting.meeting.data.datasource.calls.BaseCallConnection
import net.evvotec.anymeeting.meeting.data.datasource.calls.CallConnectionOld
import net.evvotec.anymeeting.meeting.data.datasource.calls.CallConnectionS
import net.evvotec.anymeeting.meeting.data.datasource.hardware.AudioStreamManager
import net.evvotec.anymeeting.meeting.data.datasource.hardware.bluetooth.BluetoothUtil
import net.evvotec.anymeeting.meeting.data.datasource.hardware.wired.WiredHeadphonesUtil
import net.evvotec.anymeeting.meeting.data.model.mapper.HardwareDataMapper
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDevice
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDeviceType
import net.evvotec.anymeeting.meeting.domain.model.conference.CallState
import net.evvotec.anymeeting.meeting.domain.repository.ICallConnectionRepository
import net.evvotec.anymeeting.meeting.domain.repository.ICallConnectionStateListener

@Suppress("TooManyFunctions")
class CallConnectionRepository(
    private val audioStreamManager: AudioStreamManager,
    private val bluetoothUtil: BluetoothUtil,
    private val wiredHeadphonesUtil: WiredHeadphonesUtil,
    private val audioManager: AudioManager,
    private val mapper: HardwareDataMapper
) : ICallConnectionRepository {

    /**
     * Null until addCallConnectionListener runs; while null, device operations do nothing or
     * return defaults.
     */
    private var connection: BaseCallConnection? = null
    override val callConnectionState = MediatorLiveData<AudioDevice>()
    override val connectionState = MutableLiveData(false)

    init {
        // Seeds a handset route so audioDevice has a value before any connection reports one.
        callConnectionState.value = AudioDevice(AudioDeviceType.HANDSET, null, null)
    }

    override fun addCallConnectionListener(meetingCode: String, stateListener: ICallConnectionStateListener) {
        val connection = when {
            // Versions above R (API 30) use CallConnectionS, which also receives audioManager; R
            // and below use CallConnectionOld.
            Build.VERSION.SDK_INT > Build.VERSION_CODES.R -> {
                CallConnectionS(wiredHeadphonesUtil, bluetoothUtil, audioManager, audioStreamManager)
            }
            else -> {
                CallConnectionOld(wiredHeadphonesUtil, bluetoothUtil, audioStreamManager)
            }
        }

        connection.listener = stateListener
        setConnection(connection)
    }

    override fun removeCallConnectionListener() {
        // Only unmutes the microphone; the connection and its listener stay until
        // endCallConnection.
        audioManager.isMicrophoneMute = false
    }

    override fun startCallConnection() {
        val focusMonitor = audioStreamManager.audioFocusMonitor
        // Re-request audio focus only while monitoring and after it was lost
        if (focusMonitor.isMonitoring && focusMonitor.focusState == AudioManager.AUDIOFOCUS_LOSS) {
            focusMonitor.takeFocus()
        }
    }

    override fun selectAudioDevice(device: AudioDevice) {
        // Silently ignored when no connection exists.
        connection?.also {
            it.setAudioDevice(device.type, device.name, device.identifier)
        }
    }

    override fun endCallConnection() {
        connection?.let {
            // Detaching first clears the listener and removes the LiveData source before the call
            // is marked FINISHED and disconnected.
            setConnection(null)
            it.logger.d("onDestroy ${it.javaClass.simpleName}")
            it.callState = CallState.FINISHED
            it.disconnect()
        }
    }

    override fun getCallConnections(): List<AudioDevice> {
        return connection?.run {

            val hasWiredHeadset = audioStreamManager.hasExternalAudioDevice()
            val supportedDevices: Int? = this.getAudioRoute()
            val bluetoothDevices = this.getAvailableDevices()

            // supportedDevices is a route bitmask: 1 earpiece, 2 bluetooth, 4 wired headset, 8 speaker
            val connections = ArrayList<AudioDevice>()
            // A null bitmask, like a missing connection, yields an empty list.
            if (supportedDevices != null) {
                // Wired headset and earpiece are mutually exclusive. For example, route 13 (1+4+8)
                // with a headset present gives HEADPHONES then SPEAKER; without a headset it gives
                // HANDSET then SPEAKER.
                if ((supportedDevices and 4) > 0 && hasWiredHeadset) {
                    connections.add(AudioDevice(AudioDeviceType.HEADPHONES, null, null))
                } else if ((supportedDevices and 1) > 0) {
                    connections.add(AudioDevice(AudioDeviceType.HANDSET, null, null))
                }
                if ((supportedDevices and 8) > 0) {
                    connections.add(AudioDevice(AudioDeviceType.SPEAKER, null, null))
                }
                if ((supportedDevices and 2) > 0) {
                    // With the Bluetooth bit set but no known devices, one unnamed BLUETOOTH entry
                    // is listed; otherwise one entry per device.
                    if (bluetoothDevices.isNullOrEmpty()) {
                        connections.add(AudioDevice(AudioDeviceType.BLUETOOTH, null, null))
                    } else {
                        for (device in bluetoothDevices) {
                            connections.add(AudioDevice(AudioDeviceType.BLUETOOTH, device.name, device.identifier))
                        }
                    }
                }
            }
            connections
        } ?: emptyList()
    }

    override val audioDevice: AudioDevice?
        get() {
            // Prefers the connection's live device and falls back to the last value seen in
            // callConnectionState.
            return connection?.getActiveDevice() ?: callConnectionState.value
        }

    /**
     * Replaces the current connection; passing null only detaches the old one.
     */
    fun setConnection(newConnection: BaseCallConnection?) {
        val oldConnection = connection
        val state = callConnectionState
        if (oldConnection != null) {
            oldConnection.listener = null
            state.postRemoveSource(oldConnection.audioDeviceSource)
        }

        if (newConnection != null) {
            // Each value emitted by the new connection's source is copied into
            // callConnectionState.
            state.postAddSource(newConnection.audioDeviceSource) { callConnectionState.value = it }
            newConnection.callState = CallState.ACTIVE
        }
        connection = newConnection
        // postValue delivers later on the main thread, so observers may briefly see the old flag
        // after connection has changed.
        connectionState.postValue(newConnection != null)
    }
}
