/*
 * The states an attendee's shared content can be in.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

enum class ContentState {
    INITIATING,
    RUNNING,
    PAUSED,
    STOPPED,
}
