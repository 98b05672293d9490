/*
 * Defines the "attendee-device-permissions-updated" event. It takes no arguments and always starts
 * from an AttendeeDevicePermissions built from default DevicePermissions and Devices objects.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.media

import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.meeting.AttendeeDevicePermissions
import net.evvotec.anymeeting.janus.data.model.meeting.DevicePermissions
import net.evvotec.anymeeting.janus.data.model.meeting.Devices
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

class MessageDevicePermissions:
    NodeClientEvent<AttendeeDevicePermissions>(
        "attendee-device-permissions-updated",
        AttendeeDevicePermissions(DevicePermissions(), Devices())
    ) {
    /**
     * Encodes data after an as? cast, so a value of any other type is written as JSON null instead
     * of raising a cast error.
     */
    override fun toJson() = JsonParser.json.encodeToString(
        JsonParser.json.serializersModule.serializer(),
        data as? AttendeeDevicePermissions
    )
}
