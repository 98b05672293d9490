/*
 * Serializable login details sent as the payload of the authenticate request, with the name and
 * type fields renamed on the wire to screenName and attendeeType.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.meeting

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AttendantLoginInfo(
    val attendantId: Long,
    val attendantLoginId: Long?,
    @SerialName("screenName")
    val attendantName: String,
    val email: String,
    val location: String?,
    @SerialName("attendeeType")
    val attendantType: String,
    val token: String,
    val isTrusted: Boolean,
    val isExternal: Boolean
) {
    // Client capability flags, always sent as true
    @Required
    val hasWebRTC: Boolean = true

    @Required
    val isMobileAppUser: Boolean = true

    @Required
    val supportsPrivateChat: Boolean = true

    @Required
    val supportsE2EE: Boolean = true
}
