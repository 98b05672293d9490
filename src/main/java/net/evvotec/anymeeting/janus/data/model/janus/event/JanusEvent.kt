/*
 * Models a socket event whose fields all default to null, so any missing JSON key still parses.
 */
package net.evvotec.anymeeting.janus.data.model.janus.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.evvotec.anymeeting.janus.data.model.SocketEvent

@Serializable
class JanusEvent(
    val transaction: String? = null,
    val janus: String? = null,
    @SerialName("session_id")
    val sessionId: Long? = null,
    val sender: Long? = null,
    val error: JanusEventError? = null,
    @SerialName("plugindata")
    val pluginData: PluginData? = null
) : SocketEvent()
