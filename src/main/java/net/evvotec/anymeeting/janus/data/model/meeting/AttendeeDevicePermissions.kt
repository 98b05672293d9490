/*
 * Attendee permissions and devices plus microphone and camera flags; decoding requires both flags
 * despite their true defaults.
 */
package net.evvotec.anymeeting.janus.data.model.meeting

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
class AttendeeDevicePermissions(
    val devicePermissions: DevicePermissions,
    val devices: Devices,
    @Required val hasMicrophone: Boolean = true,
    @Required val hasCamera: Boolean = true,
)
