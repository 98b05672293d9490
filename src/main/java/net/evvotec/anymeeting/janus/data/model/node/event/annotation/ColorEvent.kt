/*
 * Serializable annotation event carrying a viewer's updated color. Equality and hashing compare
 * both fields by value, and toString renders the event as JSON through the shared JsonParser
 * instance.
 */
package net.evvotec.anymeeting.janus.data.model.node.event.annotation

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser

@Serializable
class ColorEvent(
    val updatedColor: String,
    val viewerAttendantId: Long
) : IAnnotationEvent {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            // A null argument also ends up here as false.
            other !is ColorEvent -> false
            updatedColor != other.updatedColor -> false
            viewerAttendantId != other.viewerAttendantId -> false
            else -> true
        }
    }

    /**
     * Combines the two field hashes as 31 * color + id, so events equal under equals hash alike.
     */
    override fun hashCode(): Int = 31 * updatedColor.hashCode() + viewerAttendantId.hashCode()
    /**
     * Output is the serialized JSON form, not a field listing.
     */
    override fun toString(): String = JsonParser.json.encodeToString(this)
}
