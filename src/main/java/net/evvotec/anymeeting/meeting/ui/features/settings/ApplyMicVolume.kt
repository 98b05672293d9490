package net.evvotec.anymeeting.meeting.ui.features.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Applies microphone volume change after a short debounce delay.
 *
 * @param scope Coroutine scope whose activity is checked after the delay.
 * @param model ViewModel bound to the settings screen.
 * @param volume Volume value that should be pushed to views and persisted.
 */
internal suspend fun applyMicVolume(
    scope: CoroutineScope,
    model: RalvoTorViewModel,
    volume: Int
) {
    delay(500)

    // If the scope is cancelled during the 500 ms wait, both the UI update and the stored value
    // are skipped. postValue allows calling from any thread.
    if (scope.isActive) {
        model.microphoneVolumeLive.postValue(volume)
        model.meetingConfigInteractor.setVideoDelay(volume)
    }
}
