/*
 * Derives a fullscreen flag from the meeting's connection, sharing, participant, audio and hold
 * LiveData sources. Every source change checks whether fullscreen is still allowed, forces the
 * flag to false when it is not, and then restarts the auto-fullscreen timer. Callers change the
 * flag through setFullscreen, which also logs an overlay analytics event. A timer that runs out
 * calls setFullscreen itself with manual set to false. The timer job is the state shared by these
 * paths, and each update cancels it first.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.livedata.setValueIfChanged
import net.evvotec.logger.Analytics

class MeetingFullscreenMediator(
    private val scope: CoroutineScope,
    private val connectingVisibility: LiveData<Boolean>,
    private val isConnecting: MutableLiveData<Boolean>,
    private val isScreenSharing: MutableLiveData<Boolean>,
    private val videoDelaySeconds: LiveData<Int>,
    private val screenShareDelaySeconds: MediatorLiveData<Int>,
    private val isVideoDisabled: LiveData<Boolean>,
    private val isScreenShareDisabled: LiveData<Boolean?>,
    private val hasParticipants: MutableLiveData<Boolean>,
    private val isAudioMuted: MutableLiveData<Boolean>,
    private val hasPresenter: MutableLiveData<Boolean>,
    private val isOnHold: LiveData<Boolean>,
) : MediatorLiveData<Boolean>() {

    /**
     * Holds the latest launched job, which updateFullscreenTimer cancels before it decides whether
     * to launch another.
     */
    private var fullscreenTimer: Job? = null
    /**
     * When false, no new timer starts, but setFullscreen still changes the value.
     */
    var isEnabled = true

    init {
        // Fullscreen starts off before any source emits.
        value = false
        addSource(connectingVisibility) { onSourceChanged() }
        addSource(screenShareDelaySeconds) { onSourceChanged() }
        addSource(videoDelaySeconds) { onSourceChanged() }
        addSource(isConnecting) { onSourceChanged() }
        addSource(isScreenSharing) { onSourceChanged() }
        addSource(isVideoDisabled) { onSourceChanged() }
        addSource(isScreenShareDisabled) { onSourceChanged() }
        addSource(hasParticipants) { onSourceChanged() }
        addSource(isAudioMuted) { onSourceChanged() }
        addSource(hasPresenter) { onSourceChanged() }
        addSource(isOnHold) { onSourceChanged() }
    }

    /**
     * Fullscreen is not allowed while connecting, while there are participants and no presenter,
     * while audio is muted or while the call is on hold.
     */
    private fun isFullscreenAllowed() =
        !connectingVisibility.isTrue() &&
                (!hasParticipants.isTrue() || hasPresenter.isTrue()) &&
                !isAudioMuted.isTrue() &&
                !isOnHold.isTrue()

    /**
     * @param manual is false when the change comes from the fullscreen timer.
     */
    fun setFullscreen(visible: Boolean, manual: Boolean) {
        // A request to show succeeds only when fullscreen is allowed. For example, visible=true
        // while on hold gives false.
        val newValue = visible && isFullscreenAllowed()
        if (newValue) {
            // Entering fullscreen logs the hide-overlay event, with auto set to "true" when the
            // timer triggered it.
            Analytics.logEvent(ANALYTICS_EVENT_HIDE) { putString("auto", (!manual).toString()) }
        } else if (!visible && manual) {
            Analytics.logEvent(ANALYTICS_EVENT_SHOW)
        }
        setValueIfChanged(newValue)
        updateFullscreenTimer()
    }

    fun updateFullscreenTimer() {
        fullscreenTimer?.cancel()

        // Any cancelled job is not replaced while fullscreen is already on, the timer is disabled
        // or fullscreen is not allowed.
        if (isTrue() || !isEnabled || !isFullscreenAllowed()) {
            return
        }

        // The delay values only decide whether a timer starts, and the timer always waits
        // FULLSCREEN_DELAY. For example, connecting with a video delay of 3 gives 3, so the timer
        // is launched.
        var totalDelay = 0
        if (isConnecting.isTrue() && !isVideoDisabled.isTrue()) {
            totalDelay += videoDelaySeconds.value ?: 0
        }
        if (isScreenSharing.value == true && isScreenShareDisabled.value != true) {
            totalDelay += screenShareDelaySeconds.value ?: 0
        }

        // The total is zero when neither the connecting nor the sharing condition holds, or when
        // their delays are 0 or null.
        if (totalDelay <= 0) {
            return
        }

        fullscreenTimer = scope.launch {
            delay(FULLSCREEN_DELAY)
            setFullscreen(visible = true, manual = false)
        }
    }

    private fun onSourceChanged() {
        // Source changes can only turn fullscreen off here; turning it on goes through
        // setFullscreen.
        if (isTrue() && !isFullscreenAllowed()) {
            setValueIfChanged(false)
        }
        updateFullscreenTimer()
    }

    companion object {
        private const val FULLSCREEN_DELAY = 5000L
        private const val ANALYTICS_EVENT_HIDE = "Mobile App - Meeting - Hide Overlay"
        private const val ANALYTICS_EVENT_SHOW = "Mobile App - Meeting - Show Overlay"
    }
}
