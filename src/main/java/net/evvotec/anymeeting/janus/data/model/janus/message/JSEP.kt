/*
 * Serializable pair of type and sdp strings; neither has a default, so decoding fails if either
 * key is missing.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message

import kotlinx.serialization.Serializable

@Serializable
class JSEP(
    val type: String,
    val sdp: String
)
