/*
 * Drives the viewer's annotation tool on a shared screen: LiveData from the config and meeting
 * interactors report whether drawing is enabled, connecting and available, and user input becomes
 * ColorEvent and DrawEvent objects sent through onAnnotationEvent. The pencil toggles between
 * connecting with loadSettingsFor and disconnecting with release, both run as connectJob, which
 * cancels any earlier job. Outgoing events are dropped while isDisconnected is set or
 * localAttendeeId is still null.
 */
package net.evvotec.anymeeting.meeting.ui.features.annotationtool

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.extensions.data.toColorHex
import net.evvotec.anymeeting.extensions.livedata.distinct
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.annotation.AnnotationState
import net.evvotec.anymeeting.meeting.domain.model.annotation.ColorEvent
import net.evvotec.anymeeting.meeting.domain.model.annotation.DrawEvent
import net.evvotec.anymeeting.meeting.ui.features.screensharein.model.DrawAvailableMediator
import net.evvotec.logger.Analytics

class AnnotationViewModel(
    private val configInteractor: IMeetingConfigInteractor,
    private val meetingInteractor: IMeetingInteractor
) : ViewModel() {

    /**
     * Repeated equal states are filtered, so drawEnabled and annotationConnecting do not re-emit
     * for them.
     */
    private val annotationState: LiveData<AnnotationState> =
        configInteractor.noiseState.distinct()

    val drawEnabled: LiveData<Boolean> =
        annotationState.map { newState ->
            newState == AnnotationState.CONNECTED
        }

    private val annotationActive: LiveData<Boolean> =
        configInteractor.surveyState

    private val screenSharing: LiveData<Boolean> =
        configInteractor.videoState

    val screenShareConnected: LiveData<Boolean> =
        meetingInteractor.primaryScreenShareState.map {
            // No primary share, or sharing without a connected share, counts as not connected.
            it != null && it.isScreenShare && it.isConnected
        }.distinctUntilChanged()

    private val _drawAvailable: LiveData<Boolean> = DrawAvailableMediator(
        drawEnabled,
        screenSharing,
        annotationActive,
        screenShareConnected,
        meetingInteractor
    ).distinctUntilChanged()

    val drawAvailable: LiveData<Boolean>
        get() = _drawAvailable

    /**
     * Starts with no value; onPencilClicked falls back to Color.RED until a color is chosen.
     */
    val selectedColor = MutableLiveData<Int>()

    val annotationConnecting: LiveData<Boolean> =
        annotationState.map {
            // True for every state except DISCONNECTED, CONNECTED included.
            it != AnnotationState.DISCONNECTED
        }.distinctUntilChanged()

    val currentUserId: LiveData<String?> =
        meetingInteractor.stateMediator.map {
            // Null when the mediator value or its attendantId is null; otherwise whitespace is
            // trimmed.
            it?.attendantId?.trim()
        }.distinctUntilChanged()

    /**
     * Must be set by the caller before any color or draw event is sent.
     */
    var localAttendeeId: Long? = null
    var isDisconnected = false
    private var connectJob: Job? = null

    fun changeColor(red: Int) {
        // This early return also skips the analytics log below.
        if (isDisconnected) {
            return
        }
        val localAttendanceId = localAttendeeId
        if (localAttendanceId != null) {
            // postValue updates asynchronously, so reading selectedColor right after may still
            // give the old color.
            selectedColor.postValue(red)
            val event = ColorEvent(
                updatedColor = red.toColorHex(),
                viewerAttendantId = localAttendanceId
            )
            configInteractor.onAnnotationEvent(event)
        }
        // Logged even when no ColorEvent was sent because localAttendeeId is null.
        Analytics.logEvent("Mobile App - Annotation tool - Tap on different color") {
            putString("user", "viewer")
            putString("color", red.toColorHex())
        }
    }

    fun disconnect() {
        // Cancelling a pending connect stops a late loadSettingsFor success from clearing
        // isDisconnected after this.
        connectJob?.cancel()
        connectJob = viewModelScope.launch {
            isDisconnected = true
            configInteractor.release()
        }
    }

    fun onPencilClicked() {
        if (screenSharing.isTrue()) {
            val isAnnotationActive = annotationActive.isTrue()
            val isDrawEnabled = drawEnabled.isTrue()
            // An active survey takes priority; the draw toggle is reached only when
            // annotationActive is not true.
            if (isAnnotationActive) {
                meetingInteractor.showSurvey()
            } else if (isDrawEnabled) {
                // An all-zero event is sent as a clear before disconnecting; it must precede
                // disconnect(), which sets isDisconnected and would make sendDrawEvent drop it.
                val clearEvent = DrawEvent(
                    clientX = 0.0f,
                    clientY = 0.0f,
                    canvasWidth = 0,
                    canvasHeight = 0,
                )
                sendDrawEvent(clearEvent)
                disconnect()
                Analytics.logEvent("Mobile App - Annotation tool - Disable annotation") {
                    putString("user", "viewer")
                }
            } else {
                connectJob?.cancel()
                connectJob = viewModelScope.launch {
                    try {
                        // Without a chosen color, red is used, sent as hex.
                        val color = selectedColor.value ?: Color.RED
                        configInteractor.loadSettingsFor(color.toColorHex())
                        isDisconnected = false
                    } catch (e: Exception) {
                        // Cancellation via connectJob also lands here, since CancellationException
                        // is an Exception, leaving the tool disconnected.
                        isDisconnected = true
                    }
                }
                Analytics.logEvent("Mobile App - Annotation tool - Enable annotation") {
                    putString("user", "viewer")
                }
            }
        } else {
            // Without screen sharing the pencil only starts the meeting timer.
            meetingInteractor.startMeetingTimer()
        }
    }

    fun sendDrawEvent(drawEvent: DrawEvent) {
        if (isDisconnected) {
            return
        }
        // Events are silently dropped until localAttendeeId is known.
        val localAttendanceId = localAttendeeId ?: return
        // The attendee id is overwritten here, so callers need not fill viewerAttendantId
        // themselves.
        val event = drawEvent.copy(viewerAttendantId = localAttendanceId)
        configInteractor.onAnnotationEvent(event)
    }
}
