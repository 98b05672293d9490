package net.evvotec.anymeeting.janus.data.model.attendee

/** What an attendee shares: camera video, a screen (the primary one or a large file share) or slides. */
enum class ContentType {
    VIDEO,
    SCREENSHARE,
    SCREENSHARE_PRIMARY,
    FILESHARE,
    SLIDES,
}
