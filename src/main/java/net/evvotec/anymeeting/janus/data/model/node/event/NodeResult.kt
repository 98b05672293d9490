/*
 * Serializable model that reads the JSON "result" key into the success flag.
 */
package net.evvotec.anymeeting.janus.data.model.node.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class NodeResult(
    @SerialName("result")
    val success: Boolean
)
