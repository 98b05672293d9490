package net.evvotec.anymeeting.janus.data.model.janus

/**
 * Holds data received from a Janus server which is used to join the room
 *
 * @property opaqueId used to bind request to a specific plugin session
 * @property sessionId identifies current plugin session
 * @property handleId identifies current plugin handle for the session
 */
data class PluginData(
    val opaqueId: String? = null,
    val sessionId: Long? = null,
    var handleId: Long? = null
)
