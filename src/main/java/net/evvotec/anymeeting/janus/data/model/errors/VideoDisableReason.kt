package net.evvotec.anymeeting.janus.data.model.errors

/** Why a video was turned off, and which video it was (null when it was all of them). */
abstract class VideoDisableReason(val videoType: VideoType?) {
    enum class VideoType {
        INCOMING,
        OUTGOING,
        SCREENSHARE,
    }
}
