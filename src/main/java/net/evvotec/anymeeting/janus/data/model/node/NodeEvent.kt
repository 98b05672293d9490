/*
 * Serializable socket event: a message string plus raw JSON data, which is null when absent.
 */
package net.evvotec.anymeeting.janus.data.model.node

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import net.evvotec.anymeeting.janus.data.model.SocketEvent

@Serializable
data class NodeEvent(
    val message: String,
    val data: JsonElement? = null
) : SocketEvent()
