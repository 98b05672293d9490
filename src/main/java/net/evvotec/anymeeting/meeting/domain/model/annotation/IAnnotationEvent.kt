package net.evvotec.anymeeting.meeting.domain.model.annotation

/** An annotation drawn over a shared screen, for the attendant that [viewerAttendantId] names. */
interface IAnnotationEvent {
    val viewerAttendantId: Long?
}
