/*
 * Serializable holder of one nullable message; with no default, its key must be present.
 */
package net.evvotec.anymeeting.janus.data.model.node.event

import kotlinx.serialization.Serializable

@Serializable
data class JoinMessage(
    val message: String?
)
