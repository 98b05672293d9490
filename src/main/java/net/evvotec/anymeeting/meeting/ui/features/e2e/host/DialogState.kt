package net.evvotec.anymeeting.meeting.ui.features.e2e.host

/**
 * Steps of the host's enable-encryption dialog: the explanation, entering a key, then enabled.
 */
enum class DialogState {
    DEFAULT,
    CREATING,
    CREATED
}
