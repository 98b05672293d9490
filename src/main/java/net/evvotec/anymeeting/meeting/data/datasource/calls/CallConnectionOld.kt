/*
 * Routes call audio between speaker, handset or wired headphones, and Bluetooth, and publishes the
 * chosen device through audioDeviceLiveData. To do this it drives the AudioManager speakerphone
 * flag, the audio mode and Bluetooth SCO. setCallState turns routing on when the call becomes
 * ACTIVE and tears listening down when it leaves ACTIVE. Bluetooth and headset-plug events feed
 * into applyAudioDevice or into selectDefaultAudioDevice, which picks Bluetooth first, then
 * headphones, then speaker. disconnect stops Bluetooth listening, clears its device list and picks
 * a default device again.
 */
package net.evvotec.anymeeting.meeting.data.datasource.calls

import android.bluetooth.BluetoothProfile
import android.media.AudioManager
import android.telecom.CallAudioState
import net.evvotec.anymeeting.meeting.data.datasource.hardware.AudioStreamManager
import net.evvotec.anymeeting.meeting.data.datasource.hardware.bluetooth.BluetoothUtil
import net.evvotec.anymeeting.meeting.data.datasource.hardware.wired.WiredHeadphonesConnectBroadcastReceiver
import net.evvotec.anymeeting.meeting.data.datasource.hardware.wired.WiredHeadphonesUtil
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDevice
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDeviceType
import net.evvotec.anymeeting.meeting.domain.model.conference.CallState
import net.evvotec.logger.LoggerFactory

class CallConnectionOld(
    private val wiredHeadphonesUtil: WiredHeadphonesUtil,
    private val bluetoothUtil: BluetoothUtil,
    private val audioStreamManager: AudioStreamManager,
) : BaseCallConnection(audioStreamManager), BluetoothUtil.BluetoothStateListener {

    override val logger = LoggerFactory.createLogger("CallConnectionOld", "Service call connection")

    /**
     * Makes this object the Bluetooth state listener and requests an A2DP profile proxy, plus a
     * HEADSET proxy only when SCO is usable outside a call; bluetoothUtil receives the proxy
     * callbacks. Exceptions from getProfileProxy are printed and swallowed so that construction
     * still finishes.
     */
    init {
        val ctx = bluetoothUtil.context
        bluetoothUtil.stateListener = this
        bluetoothUtil.register(bluetoothUtil.connectReceiver)
        bluetoothUtil.bluetoothAdapter?.apply {
            try {
                getProfileProxy(ctx, bluetoothUtil, BluetoothProfile.A2DP)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            if (bluetoothUtil.audioManager.isBluetoothScoAvailableOffCall) {
                try {
                    getProfileProxy(ctx, bluetoothUtil, BluetoothProfile.HEADSET)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Ignored unless the call is ACTIVE. A connect always moves audio to Bluetooth, while a
     * disconnect reroutes only when Bluetooth is the current device, so a speaker or handset
     * choice survives.
     */
    override fun onBluetoothConnectionChanged(isConnected: Boolean) {
        if (callState != CallState.ACTIVE) return
        val bluetoothType = AudioDeviceType.BLUETOOTH
        if (isConnected) {
            applyAudioDevice(bluetoothType)
        } else {
            if (audioDeviceSource.value?.type == bluetoothType) {
                selectDefaultAudioDevice()
            }
        }
    }

    override fun onBluetoothDisconnected() {
        if (callState != CallState.ACTIVE) return
        if (audioDeviceSource.value?.type == AudioDeviceType.BLUETOOTH) {
            selectDefaultAudioDevice()
        }
    }

    /**
     * True only when getAudioRoute added ROUTE_BLUETOOTH, which happens only while
     * bluetoothUtil.isConnected() returns true.
     */
    override fun isBluetoothConnected(): Boolean = (getAudioRoute() and CallAudioState.ROUTE_BLUETOOTH) > 0

    /**
     * Registered only while the call is ACTIVE (see setCallState). Plugging in always re-picks the
     * default, so Bluetooth with a connected device still wins over new headphones; unplugging
     * reroutes only if headphones were the current device.
     */
    private val wiredHeadPhonesConnectReceiver = object : WiredHeadphonesConnectBroadcastReceiver() {
        override fun onHeadsetPlugChanged(isConnected: Boolean) {
            if (isConnected) {
                selectDefaultAudioDevice()
            } else {
                if (audioDeviceSource.value?.type == AudioDeviceType.HEADPHONES) {
                    selectDefaultAudioDevice()
                }
            }
        }
    }

    override fun getActiveDevice(): AudioDevice? = null

    /**
     * The listener is cleared before the Bluetooth teardown, so this object no longer receives
     * connection callbacks. The registered flag keeps a repeated disconnect from unregistering the
     * receiver twice, which Android rejects with IllegalArgumentException.
     */
    override fun disconnect() {
        super.disconnect()
        bluetoothUtil.stateListener = null
        with(bluetoothUtil) {
            if (connectReceiver.isRegistered) {
                context.unregisterReceiver(connectReceiver)
                connectReceiver.isRegistered = false
            }
            stopListening()
            connectedDevices.clear()
            stateListener?.onBluetoothConnectionChanged(isConnected())
        }
        selectDefaultAudioDevice()
    }

    /**
     * Builds a route bitmask in which earpiece and speaker are always present. Example: Bluetooth
     * connected plus an external device gives EARPIECE or SPEAKER or BLUETOOTH or WIRED_HEADSET.
     */
    override fun getAudioRoute(): Int {
        val value = if (bluetoothUtil.isConnected()) {
            CallAudioState.ROUTE_EARPIECE or CallAudioState.ROUTE_SPEAKER or CallAudioState.ROUTE_BLUETOOTH
        } else {
            CallAudioState.ROUTE_EARPIECE or CallAudioState.ROUTE_SPEAKER
        }
        return if (audioStreamManager.hasExternalAudioDevice()) {
            value or CallAudioState.ROUTE_WIRED_HEADSET
        } else {
            value
        }
    }

    override fun getAvailableDevices(): Collection<AudioDevice> = emptyList()

    /**
     * Name and address are only logged; the routing depends on type alone.
     */
    override fun setAudioDevice(type: AudioDeviceType, name: String?, address: String?) {
        logger.d("setAudioDevice $type, $name $address")
        applyAudioDevice(type)
    }

    /**
     * changed is read before super updates callState. Repeating the same state therefore skips the
     * side effects below, so ACTIVE twice registers the headset receiver once.
     */
    override fun setCallState(state: CallState) {
        val changed = this.callState != state
        super.setCallState(state)
        if (!changed) return

        when (state) {
            CallState.ACTIVE -> {
                wiredHeadphonesUtil.register(wiredHeadPhonesConnectReceiver)
                // Restores a device chosen before activation, for example a speaker picked while
                // the call was still ringing.
                val type = audioDeviceSource.value?.type
                if (type != null) {
                    applyAudioDevice(type)
                } else {
                    selectDefaultAudioDevice()
                }
            }
            else -> {
                // On leaving ACTIVE the mode is reset to MODE_NORMAL. The following
                // selectDefaultAudioDevice can set MODE_IN_COMMUNICATION again unless the state is
                // FINISHED or the audio mode is not allowed.
                val context = wiredHeadphonesUtil.context
                if (wiredHeadPhonesConnectReceiver.registered) {
                    context.unregisterReceiver(wiredHeadPhonesConnectReceiver)
                    wiredHeadPhonesConnectReceiver.registered = false
                }
                bluetoothUtil.stopListening()
                audioStreamManager.setAudioMode(AudioManager.MODE_NORMAL)
                selectDefaultAudioDevice()
            }
        }
    }

    /**
     * The device is posted before any checks, so observers see the choice even when hardware
     * changes are skipped because the audio mode is not allowed or the call is FINISHED. The
     * speakerphone flag is written only when it differs from the target.
     */
    private fun applyAudioDevice(type: AudioDeviceType) {
        audioDeviceLiveData.postValue(type.createAudioDevice())
        if (audioStreamManager.audioModeAllowed.value && callState != CallState.FINISHED) {
            val audioManager = audioStreamManager.audioManager
            when (type) {
                AudioDeviceType.HANDSET,
                AudioDeviceType.HEADPHONES,
                -> {
                    // Observers then receive two values in a row: handset or headphones first,
                    // then headphones.
                    if (audioStreamManager.hasExternalAudioDevice()) {
                        // wired headphones connected: report headphones instead of handset
                        audioDeviceLiveData.postValue(AudioDeviceType.HEADPHONES.createAudioDevice())
                    }
                    audioStreamManager.setAudioMode(AudioManager.MODE_IN_COMMUNICATION)
                    bluetoothUtil.stopListening()
                    if (audioManager.isSpeakerphoneOn) {
                        audioManager.isSpeakerphoneOn = false
                    }
                }
                AudioDeviceType.SPEAKER -> {
                    audioStreamManager.setAudioMode(AudioManager.MODE_IN_COMMUNICATION)
                    bluetoothUtil.stopListening()
                    if (!audioManager.isSpeakerphoneOn) {
                        audioManager.isSpeakerphoneOn = true
                    }
                }
                AudioDeviceType.BLUETOOTH -> {
                    if (audioManager.isSpeakerphoneOn) {
                        audioManager.isSpeakerphoneOn = false
                    }

                    // The HEADSET profile uses SCO in communication mode, while A2DP plays in
                    // MODE_NORMAL without SCO. With no active wrapper, the only change is that the
                    // speakerphone is turned off.
                    if (bluetoothUtil.getActiveWrapper()?.profileType() == BluetoothProfile.HEADSET) {
                        audioStreamManager.setAudioMode(AudioManager.MODE_IN_COMMUNICATION)
                        bluetoothUtil.scoState = true
                    } else if (bluetoothUtil.getActiveWrapper()?.profileType() == BluetoothProfile.A2DP) {
                        audioStreamManager.setAudioMode(AudioManager.MODE_NORMAL)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Priority example: with no Bluetooth device but wired headphones plugged in, this picks
     * HEADPHONES; with neither, it picks SPEAKER.
     */
    private fun selectDefaultAudioDevice() {
        applyAudioDevice(
            when {
                bluetoothUtil.getActiveWrapper()?.connectedDevice != null -> AudioDeviceType.BLUETOOTH
                audioStreamManager.hasExternalAudioDevice() -> AudioDeviceType.HEADPHONES
                else -> AudioDeviceType.SPEAKER
            },
        )
    }
}
/**
 * Builds a device with a null name and address. Every type other than SPEAKER, HEADPHONES and
 * BLUETOOTH becomes HANDSET.
 */
private fun AudioDeviceType.createAudioDevice() = when (this) {
    AudioDeviceType.SPEAKER -> AudioDevice(AudioDeviceType.SPEAKER, null, null)
    AudioDeviceType.HEADPHONES -> AudioDevice(AudioDeviceType.HEADPHONES, null, null)
    AudioDeviceType.BLUETOOTH -> AudioDevice(AudioDeviceType.BLUETOOTH, null, null)
    else -> AudioDevice(AudioDeviceType.HANDSET, null, null)
}
