/*
 * Serializable invited attendee identified by trackingId alone, so changing the mutable name,
 * image or status never alters equality or hashing.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.Serializable

@Serializable
class InvitedAttendee(
    val trackingId: Long,
    var name: String? = null,
    var imageURL: String? = null,
    var responseStatus: String? = null
) {
    override fun equals(other: Any?) = when {
        this === other -> true
        // The runtime classes must match exactly, and a null other yields false here.
        this::class.java != other?.javaClass -> false
        else -> trackingId == (other as InvitedAttendee).trackingId
    }

    override fun hashCode() = trackingId.hashCode()

    override fun toString() =
        "InvitedAttendee(trackingId=$trackingId, name=$name, imageURL=$imageURL, responseStatus=$responseStatus)"
}
