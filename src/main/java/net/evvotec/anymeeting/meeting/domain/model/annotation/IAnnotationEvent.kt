package net.evvotec.anymeeting.meeting.domain.model.annotation

/** An annotation drawn over a shared screen, for the attendant that [viewerAttendantId] names. */
sealed interface IAnnotationEvent {
    val viewerAttendantId: Long?
}
