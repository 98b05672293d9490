package net.evvotec.anymeeting.meeting.ui.features.settings

/**
 * Updates the join-before-host setting in the meeting configuration.
 *
 * @param model View model offering access to configuration interactor.
 * @param enabled New value of the join-before-host toggle.
 */
internal fun applyJoinBeforeHostChanged(model: RalvoTorViewModel, enabled: Boolean) {
    // This only writes the setting. The displayed toggle value comes from backgroundState, not
    // from this call.
    model.meetingConfigInteractor.setJoinBeforeHostEnabled(enabled)
}
