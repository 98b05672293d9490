/*
 * Value-compared audio and video permission flags, defaulting to allowed; decoding requires both
 * keys.
 */
package net.evvotec.anymeeting.janus.data.model.meeting

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class DevicePermissions(
    @Required val audioAllowed: Boolean = true,
    @Required val videoAllowed: Boolean = true,
)
