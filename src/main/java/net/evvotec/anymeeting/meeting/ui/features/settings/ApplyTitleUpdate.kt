package net.evvotec.anymeeting.meeting.ui.features.settings

/**
 * Sends the updated meeting title to the meeting interactor.
 *
 * @param model ViewModel providing access to the meeting interactor.
 * @param title Updated meeting title.
 * @param description Additional text sent along with the title.
 */
internal suspend fun applyTitleUpdate(
    model: RalvoTorViewModel,
    title: String,
    description: String
) {
    // Both strings are passed unchanged to joinBreakout. No trimming or empty check happens here.
    model.meetingInteractor.joinBreakout(title, description)
}
