package net.evvotec.anymeeting.janus.data.model.node.event.annotation

/**
 * Represents Annotation node to client event which is a base interface for all Annotation events.
 */
sealed interface IAnnotationEvent {
    /**
     * An empty companion lets other code declare extensions on IAnnotationEvent.Companion.
     */
    companion object
}
