/*
 * Keeps the current AudioManager mode in a state flow and exposes whether that mode is one of the
 * two in-call modes. startMonitoring feeds mode changes into updateMode in one of two ways. On API
 * 31 and later it adds a mode-changed listener. On older releases it runs a one-second poll on the
 * main dispatcher that waits while the mode is ringtone and then reads the mode once.
 * callModeListener holds whichever handle is active, and stopMonitoring releases it.
 */
package net.evvotec.anymeeting.meeting.data.datasource.hardware.call

import android.annotation.SuppressLint
import android.media.AudioManager
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.evvotec.logger.LoggerFactory

@Suppress("MagicNumber")
class AudioManagerCallModeMonitor(
    private val audioManager: AudioManager
) {
    /**
     * Older releases run their polling coroutine here on the main thread; only the single job kept
     * in callModeListener is cancelled.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private val inCallModes = arrayOf(
        AudioManager.MODE_IN_CALL,
        AudioManager.MODE_IN_COMMUNICATION
    )

    private val logger = LoggerFactory.createLogger(
        tag = "AudioFocusMonitor",
        feature = "Service call connection"
    )

    /**
     * Holds an AudioModeChangedListener on API 31 and later or the polling Job before that; it is
     * null when not monitoring.
     */
    private var callModeListener: Any? = null
    private val modeState = MutableStateFlow(audioManager.mode)

    /**
     * For example, MODE_IN_COMMUNICATION maps to true and MODE_RINGTONE or MODE_NORMAL map to
     * false. Each collection re-reads the mode at start and end, so a collector sees a fresh value
     * even when monitoring is off.
     */
    val inCallFlow: Flow<Boolean> = modeState
        .map { inCallModes.contains(it) }
        .onStart {
            updateMode(audioManager.mode)
        }
        .onCompletion {
            updateMode(audioManager.mode)
        }

    fun startMonitoring() {
        updateMode(audioManager.mode)
        // Removes the listener or job from any earlier call, so repeated starts keep at most one
        // active.
        stopMonitoring()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val listener = AudioModeChangedListener(this)
            callModeListener = listener
            audioManager.addOnModeChangedListener(Dispatchers.Main.asExecutor(), listener)
        } else {
            // Without a mode listener, poll while the device is ringing
            callModeListener = flow<Int> {
                while (currentCoroutineContext().isActive) {
                    // The loop ends as soon as the mode leaves ringtone, so if the device is not
                    // ringing at start the flow just reads the mode once and finishes.
                    if (audioManager.mode != @Suppress("DEPRECATION") AudioManager.MODE_RINGTONE) {
                        break
                    }
                    delay(1000)
                }
                updateMode(audioManager.mode)
            }.launchIn(scope)
        }
    }

    fun stopMonitoring() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (callModeListener as? AudioManager.OnModeChangedListener)?.let {
                audioManager.removeOnModeChangedListener(it)
            }
        } else {
            (callModeListener as? Job)?.cancel()
        }
        callModeListener = null
    }

    @SuppressLint("WrongConstant")
    fun updateMode(mode: Int) {
        val modeStr = when (mode) {
            AudioManager.MODE_CALL_SCREENING -> "MODE_CALL_SCREENING"
            AudioManager.MODE_CURRENT -> "MODE_CURRENT"
            AudioManager.MODE_INVALID -> "MODE_INVALID"
            AudioManager.MODE_IN_CALL -> "MODE_IN_CALL"
            AudioManager.MODE_IN_COMMUNICATION -> "MODE_IN_COMMUNICATION"
            AudioManager.MODE_NORMAL -> "MODE_NORMAL"
            AudioManager.MODE_RINGTONE -> "MODE_RINGTONE"
            else -> "Mode($mode)"
        }
        logger.d("current audio mode: $modeStr")
        // MutableStateFlow ignores a value equal to the current one, so repeated reports of the
        // same mode are not emitted again.
        modeState.value = mode
    }
}
