/*
 * Accepts only a JSON object whose janus field is exactly "ack".
 */
package net.evvotec.anymeeting.janus.data.model.janus.event

import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable

@Serializable
data class JanusEventAck(val janus: String) {
    init {
        // Any other value throws SerializationException from the message lambda, so decoding
        // fails.
        require(janus == "ack") { throw SerializationException("Failed to parse ack") }
    }
}
