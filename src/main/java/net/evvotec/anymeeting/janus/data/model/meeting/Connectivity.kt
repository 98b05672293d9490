/*
 * Connection type and ICE state strings with fixed defaults; decoding still requires both keys.
 */
package net.evvotec.anymeeting.janus.data.model.meeting

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
class Connectivity(
    @Required val connectionType: String = "janus",
    @Required val iceConnectionState: String = "connected",
)
