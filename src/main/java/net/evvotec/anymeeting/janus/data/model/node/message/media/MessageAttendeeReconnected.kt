/*
 * Builds the outgoing "attendee-socket-reconnected" client event. The primary constructor takes
 * three nullable values and wraps them in an AttendeeReconnect through its secondary constructor,
 * then hands that payload to NodeClientEvent. toJson later serializes the payload with the shared
 * JsonParser settings.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.media

import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.meeting.BroadcastOptions
import net.evvotec.anymeeting.janus.data.model.meeting.Connectivity
import net.evvotec.anymeeting.janus.data.model.meeting.DevicePermissions
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

class MessageAttendeeReconnected(
    email: String?,
    isAudioMuted: Boolean?,
    isVideoMuted: Boolean?
) : NodeClientEvent<MessageAttendeeReconnected.AttendeeReconnect>(
    "attendee-socket-reconnected",
    AttendeeReconnect(email, isAudioMuted, isVideoMuted),
) {
    /**
     * Because of the as? cast the value's type is nullable, so the serializer is inferred for
     * AttendeeReconnect?. If data is not an AttendeeReconnect, the output is the JSON literal
     * null.
     */
    override fun toJson() = JsonParser.json.encodeToString(
        JsonParser.json.serializersModule.serializer(),
        data as? AttendeeReconnect
    )

    @Serializable
    data class AttendeeReconnect(
        val email: String,
        val isAudioMuted: Boolean,
        val isVideoMuted: Boolean,
        val isVideoBlinded: Boolean,
        val isAudioDeafed: Boolean,
        val audioPin: String?,
        val phoneMemberId: String?,
        val switchedToPhone: Boolean,
        val devicePermissions: DevicePermissions,
        val connectivity: Connectivity,
        val broadcastOption: BroadcastOptions
    ) {
        // Fills every field from only three nullable inputs: a missing email becomes an empty
        // string and a missing mute flag counts as muted. For example, (null, null, false) gives
        // email "", isAudioMuted true and isVideoMuted false. All other fields get fixed values or
        // default-constructed objects.
        constructor(
            email: String?,
            isAudioMuted: Boolean?,
            isVideoMuted: Boolean?
        ) : this(
            email = email.orEmpty(),
            isAudioMuted = isAudioMuted ?: true,
            isVideoMuted = isVideoMuted ?: true,
            isVideoBlinded = false,
            isAudioDeafed = false,
            audioPin = null,
            phoneMemberId = null,
            switchedToPhone = false,
            devicePermissions = DevicePermissions(),
            connectivity = Connectivity(),
            broadcastOption = BroadcastOptions()
        )
    }
}
