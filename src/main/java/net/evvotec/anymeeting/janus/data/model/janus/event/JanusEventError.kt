/*
 * Holds an optional error code and reason, each null when absent.
 */
package net.evvotec.anymeeting.janus.data.model.janus.event

import kotlinx.serialization.Serializable

@Serializable
class JanusEventError(
    val code: Int? = null,
    val reason: String? = null
)
