/*
 * Builds a "keepalive" request that carries only the session id, wrapped in PluginData, and an
 * empty payload.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.media

import net.evvotec.anymeeting.janus.data.model.janus.EmptyJsonMessageData
import net.evvotec.anymeeting.janus.data.model.janus.JanusSocketRequest
import net.evvotec.anymeeting.janus.data.model.janus.PluginData

internal class JanusKeepAlive(
    sessionId: Long
) : JanusSocketRequest<EmptyJsonMessageData>(
    "keepalive",
    PluginData(sessionId = sessionId),
    EmptyJsonMessageData()
)
