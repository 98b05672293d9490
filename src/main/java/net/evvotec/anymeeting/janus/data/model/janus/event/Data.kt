/*
 * Holds a required numeric id, read from a JSON object's id field.
 */
package net.evvotec.anymeeting.janus.data.model.janus.event

import kotlinx.serialization.Serializable

@Serializable
data class Data(
    val id: Long
)
