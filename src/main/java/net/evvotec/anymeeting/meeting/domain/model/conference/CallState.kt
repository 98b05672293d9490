/*
 * Call stages, declared from starting through active and hold to finished.
 */
package net.evvotec.anymeeting.meeting.domain.model.conference

enum class CallState {
    STARTING,
    STARTED,
    ACTIVE,
    ON_HOLD,
    FINISHED,
}
