/*
 * Combines four Boolean LiveData inputs into one flag that is true only when data is available,
 * annotation is supported, drawing is not suspended and drawing is active. Each source callback
 * stores its value in a field, then recomputes the result through update.
 */
package net.evvotec.anymeeting.meeting.ui.features.screensharein.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor

class DrawAvailableMediator(
    availableData: LiveData<Boolean>,
    annotationSupportedData: LiveData<Boolean>,
    drawSuspendedData: LiveData<Boolean>,
    drawingData: LiveData<Boolean>,
    private val meetingInteractor: IMeetingInteractor
) : MediatorLiveData<Boolean>() {

    private var isDataAvailable = false
    private var isDrawSuspended = false
    private var isDrawing = false
    /**
     * Starts true, unlike the other three, so only an explicit false from annotationSupportedData
     * blocks the result.
     */
    private var isAnnotationSupported = true

    companion object {
        private fun update(mediator: DrawAvailableMediator) {
            val available = mediator.isDataAvailable && mediator.isAnnotationSupported &&
                    !mediator.isDrawSuspended && mediator.isDrawing

            // Notify the interactor only when drawing turns available
            if (available && available != mediator.value) {
                // Since value starts null, the first true result counts as a change; later true
                // results in a row skip this call.
                mediator.meetingInteractor.finishMeeting()
            }

            // Set on every recomputation, even when the result is unchanged.
            mediator.value = available
        }
    }

    init {
        addSource(availableData) { isDataAvailable = it; update(this) }
        addSource(drawSuspendedData) { isDrawSuspended = it; update(this) }
        addSource(drawingData) { isDrawing = it; update(this) }
        addSource(annotationSupportedData) { isAnnotationSupported = it; update(this) }
    }
}
