package net.evvotec.anymeeting.janus.data.model.peer

/** Why video is paused; it runs again once no reason is left. */
enum class PauseReason {
    USER,
    APP_VISIBILITY,
    SCREEN_VISIBILITY,
    LOW_BANDWIDTH,
}
