package net.evvotec.anymeeting.janus.data.model.pager

/** How the meeting shows video. */
enum class VideoMode {
    GRID,
    ACTIVE_TALKER,
    NO_VIDEO,
    DRIVING,
}
