package net.evvotec.anymeeting.meeting.ui.features.settings

/**
 * Persists changed “play mute prompt” setting in configuration.
 *
 * @param model View model providing access to meeting configuration interactor.
 * @param enabled Whether mute prompts should be played.
 */
internal fun applyPlayMutePromptChanged(model: RalvoTorViewModel, enabled: Boolean) {
    // The value goes through the interactor's videoMirrored property. Nothing in the view model
    // changes directly.
    model.meetingConfigInteractor.setVideoMirrored(enabled)
}
