/*
 * Serializable header carrying the message type plus optional session, handle, opaque and
 * transaction identifiers, each under its own snake_case JSON key.
 */
package net.evvotec.anymeeting.janus.data.model.janus

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Serializable message header for messages sent to a Janus server */
@Serializable
class JanusMessageHeader(
    @SerialName("janus")
    val janus: String,
    @SerialName("session_id")
    val sessionId: Long? = null,
    @SerialName("handle_id")
    val handleId: Long? = null,
    @SerialName("opaque_id")
    val opaqueId: String? = null,
    @SerialName("transaction")
    var transaction: String? = null
) {
    /**
     * Copies the three identifiers from PluginData, leaving them null when data is null;
     * transaction starts null.
     */
    constructor(janus: String, data: PluginData?) : this(
        janus = janus,
        sessionId = data?.sessionId,
        handleId = data?.handleId,
        opaqueId = data?.opaqueId,
        transaction = null
    )
}
