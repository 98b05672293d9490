package net.evvotec.anymeeting.meeting.domain.model.annotation

/**
 * viewerAttendantId is required here, while DrawEvent allows it to be null.
 */
data class ColorEvent(
    val updatedColor: String,
    /** ID of the attendant for whom this color is updated. */
    override val viewerAttendantId: Long
): IAnnotationEvent
