/*
 * Lists four video layouts; the empty companion object gives extension functions a
 * VideoMode.Companion to attach to.
 */
package net.evvotec.anymeeting.meeting.domain.model.video

enum class VideoMode {
    GRID,
    ACTIVE_TALKER,
    NO_VIDEO,
    DRIVING;

    companion object
}
