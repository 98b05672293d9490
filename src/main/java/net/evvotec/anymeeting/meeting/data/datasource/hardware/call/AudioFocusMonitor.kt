package net.evvotec.anymeeting.meeting.data.datasource.hardware.call

import android.media.AudioManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Watches the meeting's hold on call audio: [routeState] tells whether the device is in a call audio
 * mode, [audioModeAllowed] whether the meeting holds audio focus and so may set the mode. Focus is
 * taken, and both are watched, while [routeState] is collected.
 */
class AudioFocusMonitor(
    private val audioManager: AudioManager,
    private val callModeMonitor: AudioManagerCallModeMonitor,
) {
    val audioModeAllowed = MutableStateFlow(true)

    var isMonitoring = false
        private set

    /** The last focus change (an AudioManager.AUDIOFOCUS_* value). */
    var focusState = AudioManager.AUDIOFOCUS_NONE
        private set

    private val focusListener = AudioManager.OnAudioFocusChangeListener { change -> onFocusChange(change) }

    val routeState: Flow<Boolean> = callModeMonitor.inCallFlow
        .onStart {
            isMonitoring = true
            callModeMonitor.startMonitoring()
            takeFocus()
        }
        .onCompletion {
            isMonitoring = false
            callModeMonitor.stopMonitoring()
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(focusListener)
        }

    fun takeFocus() {
        @Suppress("DEPRECATION")
        val result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN)
        onFocusChange(if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) AudioManager.AUDIOFOCUS_GAIN else AudioManager.AUDIOFOCUS_LOSS)
    }

    private fun onFocusChange(change: Int) {
        focusState = change
        audioModeAllowed.value = change == AudioManager.AUDIOFOCUS_GAIN
    }
}
