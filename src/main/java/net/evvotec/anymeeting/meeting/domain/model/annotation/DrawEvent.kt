package net.evvotec.anymeeting.meeting.domain.model.annotation

/**
 * When omitted, mouseEvent defaults to UP and viewerAttendantId to null.
 */
data class DrawEvent(
    val clientX: Float,
    val clientY: Float,
    val canvasWidth: Int,
    val canvasHeight: Int,
    val mouseEvent: Action = Action.UP,

    /** id of the annotation viewer. */
    override val viewerAttendantId: Long? = null,
): IAnnotationEvent {
    /** Action enum for incoming touch events. */
    enum class Action {
        UP, DOWN, MOVE
    }
}
