/*
 * Routes call audio between earpiece, speaker, wired or USB headsets and Bluetooth through the
 * AudioManager communication-device API. When the call state becomes STARTED or ACTIVE it switches
 * to in-communication mode, registers the wired-headset and Bluetooth receivers and applies the
 * type from getAudioDeviceType; any other state restores normal mode and unregisters them.
 * Receivers do not switch at once: each goes through setAudioDeviceWithDelay, which cancels the
 * pending job and reapplies after 500 ms. Every selection is posted to audioDeviceLiveData, and
 * the route mask and Bluetooth list are rebuilt from availableCommunicationDevices on each call.
 */
package net.evvotec.anymeeting.meeting.data.datasource.calls

import android.annotation.TargetApi
import android.bluetooth.BluetoothDevice
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.telecom.CallAudioState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.meeting.data.datasource.hardware.AudioStreamManager
import net.evvotec.anymeeting.meeting.data.datasource.hardware.bluetooth.BluetoothConnectBroadcastReceiver
import net.evvotec.anymeeting.meeting.data.datasource.hardware.bluetooth.BluetoothUtil
import net.evvotec.anymeeting.meeting.data.datasource.hardware.wired.WiredHeadphonesConnectBroadcastReceiver
import net.evvotec.anymeeting.meeting.data.datasource.hardware.wired.WiredHeadphonesUtil
import net.evvotec.anymeeting.meeting.data.model.hardware.BtDevice
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDevice
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDeviceType
import net.evvotec.anymeeting.meeting.domain.model.conference.CallState
import net.evvotec.logger.LoggerFactory

/**
 * The communicationDevice and availableCommunicationDevices properties used below exist only from
 * API 31, which matches the annotation.
 */
@TargetApi(Build.VERSION_CODES.S)
class CallConnectionS(
    private val wiredHeadphonesUtil: WiredHeadphonesUtil,
    private val bluetoothUtil: BluetoothUtil,
    private val audioManager: AudioManager,
    private val audioStreamManager: AudioStreamManager,
) : BaseCallConnection(
    audioStreamManager = audioStreamManager,
) {

    /**
     * These groups map AudioDeviceInfo.type to AudioDeviceType; getActiveDevice reports a type
     * found in none of them as HANDSET.
     */
    private val handsetDeviceTypes = arrayOf(
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE,
    )
    private val speakerDeviceTypes = arrayOf(
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER,
    )
    /**
     * USB headsets and analog line devices count as headphones too, so they satisfy HEADPHONES
     * selection and set ROUTE_WIRED_HEADSET.
     */
    private val headphonesDeviceTypes = arrayOf(
        AudioDeviceInfo.TYPE_WIRED_HEADSET,
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
        AudioDeviceInfo.TYPE_USB_HEADSET,
        AudioDeviceInfo.TYPE_LINE_ANALOG,
    )
    private val bluetoothDeviceTypes = arrayOf(
        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
    )

    /**
     * Holds the pending delayed switch so that a newer event or disconnect can cancel it before it
     * runs.
     */
    private var audioDeviceJob: Job? = null

    private val wiredHeadPhonesConnectReceiver =
        object : WiredHeadphonesConnectBroadcastReceiver() {
            // A plug always triggers reselection, but an unplug does so only when the current
            // device is HEADPHONES, so unplugging while on speaker leaves the route alone.
            override fun onHeadsetPlugChanged(connected: Boolean) {
                if (connected) {
                    setAudioDeviceWithDelay()
                } else {
                    val audioDevice = audioDeviceSource.value
                    if (audioDevice?.type == AudioDeviceType.HEADPHONES) {
                        setAudioDeviceWithDelay()
                    }
                }
            }
        }

    private val connectionReceiver = object : BluetoothConnectBroadcastReceiver() {
        // The profile and device arguments are ignored; a connect reselects unless Bluetooth is
        // already current, and a disconnect reselects only when it is.
        override fun onProfileStateChanged(profile: Int, isConnected: Boolean, device: BluetoothDevice?) {
            if (isConnected) {
                val audioDevice = audioDeviceSource.value
                if (audioDevice?.type != AudioDeviceType.BLUETOOTH) {
                    setAudioDeviceWithDelay()
                }
            } else {
                val audioDevice = audioDeviceSource.value
                if (audioDevice?.type == AudioDeviceType.BLUETOOTH) {
                    setAudioDeviceWithDelay()
                }
            }
        }
    }

    override val logger = LoggerFactory.createLogger(
        "CallConnectionS",
        "Service call connection",
    )

    /**
     * Debounces bursts: with events at 0 ms and 300 ms, the first job is cancelled and a single
     * setAudioDevice runs near 800 ms. The null address makes BLUETOOTH pick the first available
     * device.
     */
    private fun setAudioDeviceWithDelay() {
        audioDeviceJob?.cancel()
        audioDeviceJob = scope.launch {
            delay(500L)
            setAudioDevice(getAudioDeviceType(), null, null)
        }
    }

    /**
     * With earpiece, Bluetooth and speaker present, the route is 1|2|8 = 11, and 11 and
     * ROUTE_BLUETOOTH (2) gives 2, which is above 0.
     */
    override fun isBluetoothConnected(): Boolean = getAudioRoute().and(CallAudioState.ROUTE_BLUETOOTH) > 0 && getAvailableDevices().isNotEmpty()

    /**
     * Reports the device the system is using, not the last one requested. It returns null without
     * posting when none is set, and otherwise posts even if nothing changed.
     */
    override fun getActiveDevice(): AudioDevice? {
        val device: AudioDeviceInfo? = audioManager.communicationDevice
        if (device == null) return null
        val type = when {
            device.type in headphonesDeviceTypes -> AudioDeviceType.HEADPHONES
            device.type in speakerDeviceTypes -> AudioDeviceType.SPEAKER
            device.type in bluetoothDeviceTypes -> AudioDeviceType.BLUETOOTH
            else -> {
                AudioDeviceType.HANDSET
            }
        }
        val audioDevice = AudioDevice(
            type,
            device.productName.toString(),
            device.address
        )
        // postValue delivers later on the main thread, so a read of the LiveData right after this
        // may still see the old value.
        audioDeviceLiveData.postValue(audioDevice)
        return audioDevice
    }

    /**
     * Cancelling here stops a debounced switch from firing after the connection is torn down.
     */
    override fun disconnect() {
        super.disconnect()
        audioDeviceJob?.cancel()
    }

    /**
     * The mask reflects what is available, not what is active: earpiece, speaker and wired headset
     * give 1|8|4 = 13.
     */
    override fun getAudioRoute(): Int {
        var route = 0
        val devices = audioManager.availableCommunicationDevices
        if (devices.findFirstDeviceByType(headphonesDeviceTypes) != null) {
            route = route or CallAudioState.ROUTE_WIRED_HEADSET
        }
        if (devices.findFirstDeviceByType(handsetDeviceTypes) != null) {
            route = route or CallAudioState.ROUTE_EARPIECE
        }
        if (devices.findFirstDeviceByType(speakerDeviceTypes) != null) {
            route = route or CallAudioState.ROUTE_SPEAKER
        }
        if (devices.findFirstDeviceByType(bluetoothDeviceTypes) != null) {
            route = route or CallAudioState.ROUTE_BLUETOOTH
        }
        return route
    }

    /**
     * Only A2DP and SCO entries are kept, each named by productName with its address.
     */
    override fun getAvailableDevices(): Collection<AudioDevice> {
        val supportedDevices = audioManager.availableCommunicationDevices.filterDevicesByType(bluetoothDeviceTypes).map {
            BtDevice(it.productName.toString(), it.address)
        }
        logger.d("getSupportedBluetoothDevices: meeting state=$callState, devices=[${supportedDevices.joinToString(", ")}]")
        return supportedDevices
    }

    /**
     * The name argument is unused. HEADPHONES falls back to the earpiece, yet the posted device
     * keeps type HEADPHONES with the earpiece's name. If nothing matches, such as an unknown
     * Bluetooth address, routing is unchanged and nothing is posted.
     */
    override fun setAudioDevice(type: AudioDeviceType, name: String?, address: String?) {
        val devices = audioManager.availableCommunicationDevices
        val audioDeviceInfo = when (type) {
            AudioDeviceType.HANDSET -> devices.findFirstDeviceByType(handsetDeviceTypes)
            AudioDeviceType.HEADPHONES -> devices.findFirstDeviceByType(headphonesDeviceTypes)
                ?: devices.findFirstDeviceByType(handsetDeviceTypes)
            AudioDeviceType.SPEAKER -> devices.findFirstDeviceByType(speakerDeviceTypes)
            AudioDeviceType.BLUETOOTH -> {
                val availableDevices = devices.filterDevicesByType(bluetoothDeviceTypes)
                if (address == null) {
                    availableDevices.firstOrNull()
                } else {
                    availableDevices.find { it.address == address }
                }
            }
            else -> null
        }
        if (audioDeviceInfo != null) {
            // When audio mode is not allowed, the choice is still posted but the system route is
            // not changed.
            if (audioStreamManager.audioModeAllowed.value) {
                AudioDeviceHelper.setCommunicationDevice(audioManager, audioDeviceInfo)
            }
            val audioDevice = AudioDevice(
                type,
                audioDeviceInfo.productName.toString(),
                audioDeviceInfo.address,
            )
            audioDeviceLiveData.postValue(audioDevice)
        }
    }

    override fun setCallState(newState: CallState) {
        super.setCallState(newState)

        when (newState) {
            CallState.STARTED, CallState.ACTIVE -> {
                audioStreamManager.setAudioMode(AudioManager.MODE_IN_COMMUNICATION)

                wiredHeadphonesUtil.register(wiredHeadPhonesConnectReceiver)

                bluetoothUtil.register(connectionReceiver)

                // This applies the device straight away after registration; only later receiver
                // events use the delay.
                setAudioDevice(getAudioDeviceType(), null, null)
            }
            else -> {
                // Every state other than STARTED and ACTIVE lands here, including repeated ones,
                // which is why the receivers are guarded below.
                audioStreamManager.setAudioMode(AudioManager.MODE_NORMAL)

                // Unregister only receivers that are currently registered
                val wiredReceiver = wiredHeadPhonesConnectReceiver
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered. Resetting the flag keeps repeated states outside a call from calling it
                // twice.
                if (wiredReceiver.registered) {
                    wiredHeadphonesUtil.context.unregisterReceiver(wiredReceiver)
                    wiredReceiver.registered = false
                }
                val bluetoothConnectReceiver = connectionReceiver
                if (bluetoothConnectReceiver.isRegistered) {
                    bluetoothUtil.context.unregisterReceiver(bluetoothConnectReceiver)
                    bluetoothConnectReceiver.isRegistered = false
                }
            }
        }
    }

    /**
     * Returns the first entry, in availableCommunicationDevices order, whose type is in the group,
     * so with two wired devices the earlier one wins; returns null if none match.
     */
    private fun List<AudioDeviceInfo>.findFirstDeviceByType(types: Array<Int>) = find { deviceInfo ->
        types.any { it == deviceInfo.type }
    }

    /**
     * Keeps every matching entry in list order and yields an empty list when none match.
     */
    private fun List<AudioDeviceInfo>.filterDevicesByType(types: Array<Int>) = filter { deviceInfo ->
        types.any { it == deviceInfo.type }
    }
}
