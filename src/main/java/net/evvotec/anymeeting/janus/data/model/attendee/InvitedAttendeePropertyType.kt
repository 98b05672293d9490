/*
 * Names which invited-attendee property a partial update targets.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class InvitedAttendeePropertyType {
    /**
     * Each constant is serialized as its SerialName string, not the Kotlin enum name.
     */
    @SerialName("name")
    NAME,

    @SerialName("imageURL")
    IMAGE_URL,

    @SerialName("responseStatus")
    RESPONSE_STATUS,
}
