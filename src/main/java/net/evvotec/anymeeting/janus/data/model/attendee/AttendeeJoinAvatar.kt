/*
 * Serializable attendee identity with email, name and image URL; JSON keys "id" and "imageURL" map
 * to attendeeId and imageUrl.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AttendeeJoinAvatar(
    @SerialName("id")
    val attendeeId: Int?,
    val emailAddress: String?,
    val attendeeName: String?,
    @SerialName("imageURL")
    val imageUrl: String?
) {
    /**
     * Labels differ from property names: email and avatar.
     */
    override fun toString(): String {
        return "AttendeeJoinAvatar(id=$attendeeId, email=$emailAddress, attendeeName=$attendeeName, avatar=$imageUrl)"
    }
}
