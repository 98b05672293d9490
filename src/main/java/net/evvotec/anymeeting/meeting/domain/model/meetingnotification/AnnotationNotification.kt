package net.evvotec.anymeeting.meeting.domain.model.meetingnotification

/** An annotation event on a shared screen that the meeting shows as a notification. */
enum class AnnotationNotification {
    SUSPENDED,
    SHARER_STARTED,
    NOT_SUPPORTED,
}
