package net.evvotec.anymeeting.janus.features.settings

import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo

/** The part that the user takes in the meeting, as the node login tells it. */
enum class MeetingRole {
    HOST,
    PRESENTER,
    ATTENDEE;

    companion object {
        fun of(info: NodeConnectionInfo) = when {
            info.isHost -> HOST
            info.isPresenter -> PRESENTER
            else -> ATTENDEE
        }
    }
}
