package net.evvotec.anymeeting.meeting.ui.features.settings

/**
 * Apply change in echo-loop detection and update meeting configuration.
 *
 * @param model ViewModel exposing configuration interactor used to persist the echo-loop flag.
 * @param enabled Whether echo-loop detection should be enabled.
 */
internal fun applyEchoLoopDetection(model: RalvoTorViewModel, enabled: Boolean) {
    // This writes straight to the interactor. The echoLoopDetection LiveData is not updated here.
    model.meetingConfigInteractor.setEchoLoopDetection(enabled)
}
