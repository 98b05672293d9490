/*
 * Wraps a required nested data object that carries a numeric id.
 */
package net.evvotec.anymeeting.janus.data.model.janus.event

import kotlinx.serialization.Serializable

@Serializable
data class JanusEventDataId(val data: Data)
