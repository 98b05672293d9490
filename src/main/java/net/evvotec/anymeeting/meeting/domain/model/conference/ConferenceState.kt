package net.evvotec.anymeeting.meeting.domain.model.conference

enum class ConferenceState {
    IDLE,
    CONNECTING,
    CONNECTED,
    STARTED,
    DISCONNECTED,
    DISCONNECTING,
    FINISHING,
    ENDING,
    ERROR,
    CLOSED,
}

/** No meeting is going on: none started yet, or the last one is closed. */
val ConferenceState?.isIdle: Boolean
    get() = this == null || this == ConferenceState.IDLE || this == ConferenceState.CLOSED

fun isInactive(state: ConferenceState?): Boolean = state.isIdle

fun isDisconnected(state: ConferenceState?): Boolean =
    state == ConferenceState.DISCONNECTED || state == ConferenceState.DISCONNECTING
