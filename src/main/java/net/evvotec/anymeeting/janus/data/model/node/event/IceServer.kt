/*
 * Serializable ICE server entry; username and credential are null when absent.
 */
package net.evvotec.anymeeting.janus.data.model.node.event

import kotlinx.serialization.Serializable

@Serializable
class IceServer(
    val url: String,
    val username: String? = null,
    val credential: String? = null
)
