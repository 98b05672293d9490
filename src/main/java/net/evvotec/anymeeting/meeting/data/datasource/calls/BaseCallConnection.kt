/*
 * Keeps a call state and reports its hold and finish changes to a listener. Two flows from the
 * audio stream manager are collected on a main-thread scope: the route state toggles between
 * ACTIVE and ON_HOLD, and the audio-mode flag replays the current state and audio device.
 * Subclasses supply the device queries and routing, and disconnect ends both collections.
 */
package net.evvotec.anymeeting.meeting.data.datasource.calls

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.meeting.data.datasource.hardware.AudioStreamManager
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDevice
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDeviceType
import net.evvotec.anymeeting.meeting.domain.model.conference.CallState
import net.evvotec.anymeeting.meeting.domain.repository.ICallConnectionStateListener
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

abstract class BaseCallConnection(audioStreamManager: AudioStreamManager) {

    var listener: ICallConnectionStateListener? = null
    open val logger: AppLogger = LoggerFactory.createLogger(
        "BaseCallConnection",
        "Service call connection"
    )
    /**
     * Subclasses and the audio-mode collector write here, and audioDeviceSource is this same
     * object exposed read-only.
     */
    val audioDeviceLiveData = MutableLiveData<AudioDevice?>()
    val scope = CoroutineScope(Dispatchers.Main)

    private var currentCallState: CallState = CallState.STARTING

    /** Assigning goes through [setCallState], which connections extend. */
    var callState: CallState
        get() = currentCallState
        /**
         * The JVM name is changed so the generated setter does not clash with the
         * setCallState(CallState) method.
         */
        @JvmName("assignCallState") set(value) = setCallState(value)

    open fun setCallState(state: CallState) {
        val value = state
        logger.d("setCallState $value")
        // Hold is reported as false only on a change from ON_HOLD to ACTIVE. Every assignment of
        // ON_HOLD reports true, even when the call is already on hold, and every assignment of
        // FINISHED calls onCallFinished.
        if (currentCallState == CallState.ON_HOLD && value == CallState.ACTIVE) {
            listener?.onHoldChanged(false)
        } else if (value == CallState.ON_HOLD) {
            listener?.onHoldChanged(true)
        } else if (value == CallState.FINISHED) {
            listener?.onCallFinished()
        }
        currentCallState = value
    }
    val audioDeviceSource: LiveData<AudioDevice?> = audioDeviceLiveData

    init {
        audioStreamManager.routeState.collectIn(scope) {
            logger.d("isInCall: $it")
            if (it && callState == CallState.ACTIVE) {
                callState = CallState.ON_HOLD
            } else if (!it && callState == CallState.ON_HOLD) {
                callState = CallState.ACTIVE
            }
        }
        audioStreamManager.audioModeAllowed.collectIn(scope) {
            logger.d("hasFocus: $it")
            // Assigning the state to itself runs setCallState again, so the listener hears about
            // ON_HOLD or FINISHED again before the last known device is reapplied.
            callState = callState
            audioDeviceLiveData.value?.let { setAudioDevice(it.type, it.name, it.identifier) }
        }
    }

    abstract fun getActiveDevice(): AudioDevice?
    abstract fun getAvailableDevices(): Collection<AudioDevice>
    abstract fun getAudioRoute(): Int
    abstract fun isBluetoothConnected(): Boolean
    abstract fun setAudioDevice(type: AudioDeviceType, name: String?, address: String?)

    open fun disconnect() {
        // The listener is cleared first, so later state changes notify no one. A cancelled scope
        // stops both collectors and cannot be restarted.
        listener = null
        scope.cancel()
    }

    // Audio route bit flags: 4 means headset, 8 means speaker
    fun getAudioDeviceType(): AudioDeviceType {
        // Headset is checked before Bluetooth and speaker. A route of 12 gives HEADPHONES, while a
        // route of 8 with Bluetooth connected gives BLUETOOTH.
        return when {
            (getAudioRoute() and 4) > 0 -> {
                AudioDeviceType.HEADPHONES
            }
            isBluetoothConnected() -> {
                AudioDeviceType.BLUETOOTH
            }
            (getAudioRoute() and 8) > 0 -> {
                AudioDeviceType.SPEAKER
            }
            else -> {
                AudioDeviceType.HANDSET
            }
        }
    }

}
