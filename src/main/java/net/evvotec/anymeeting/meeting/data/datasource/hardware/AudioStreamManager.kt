/*
 * Reports whether voice audio should be routed by combining the audio-focus flow with the call
 * flow from the injected monitor. It also blocks writes to the platform audio mode unless a shared
 * allow flag is set. routeState is true only while both inputs are true, and repeated equal values
 * are dropped. audioModeAllowed is the focus monitor's own MutableStateFlow, so a change made
 * through either object also governs setAudioMode.
 */
package net.evvotec.anymeeting.meeting.data.datasource.hardware

import android.media.AudioDeviceInfo
import android.media.AudioManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import net.evvotec.anymeeting.meeting.data.datasource.hardware.call.AudioFocusMonitor
import net.evvotec.anymeeting.meeting.data.datasource.hardware.call.ICallsMonitor
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

class AudioStreamManager(
    val audioManager: AudioManager,
    val audioFocusMonitor: AudioFocusMonitor,
    btMonitor: ICallsMonitor
) {
    private val logger: AppLogger = LoggerFactory.createLogger(
        "AudioStreamManager",
        "Service call connection"
    )

    /**
     * combine waits until both sources have emitted once. For example, focus true with call false
     * gives false, and a later call true then gives true.
     */
    val routeState: Flow<Boolean> =
        combine(
            audioFocusMonitor.routeState,
            btMonitor.observeCalls()
        ) { hasFocus, hasCall ->
            logger.d("Audio focus: $hasFocus, active call: $hasCall")
            hasFocus && hasCall
        }.distinctUntilChanged()

    val audioModeAllowed: MutableStateFlow<Boolean> = audioFocusMonitor.audioModeAllowed

    /**
     * Only wired, USB or analog line outputs count, so a Bluetooth-only output setup returns
     * false.
     */
    fun hasExternalAudioDevice(): Boolean {
        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        val devicesA = arrayOf(
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_USB_HEADSET,
            AudioDeviceInfo.TYPE_WIRED_HEADSET,
            AudioDeviceInfo.TYPE_LINE_ANALOG
        )
        for (device in devices) {
            if (device.type in devicesA) {
                return true
            }
        }
        return false
    }

    fun setAudioMode(newMode: Int) {
        // When the flag is false the requested mode is dropped, not kept for later.
        if (audioModeAllowed.value) {
            audioManager.mode = newMode
        }
    }
}
