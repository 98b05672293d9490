/*
 * Serializable pointer sample on the annotation canvas: the position, the canvas size it was taken
 * on, flags for down, up or move, and an optional viewer id.
 */
package net.evvotec.anymeeting.janus.data.model.node.event.annotation

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser

/**
 * Pointer position and state on the annotation canvas.
 */
@Serializable
data class DrawEvent(
    val clientX: Float,
    val clientY: Float,
    val canvasWidth: Int,
    val canvasHeight: Int,
    val mouseEvent: Boolean = true,
    val mouseDown: Boolean? = null,
    val mouseUp: Boolean? = null,
    val mouseMove: Boolean? = null,
    val viewerAttendantId: Long? = null,
) : IAnnotationEvent {
    /**
     * Returns the JSON form, so string templates and logs show the serialized payload.
     */
    override fun toString(): String {
        return JsonParser.json.encodeToString(this)
    }
}
