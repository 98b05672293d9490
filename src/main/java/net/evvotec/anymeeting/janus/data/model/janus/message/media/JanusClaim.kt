/*
 * Builds a "claim" request for a session by wrapping the session id in PluginData and sending an
 * empty payload.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.media

import net.evvotec.anymeeting.janus.data.model.janus.EmptyJsonMessageData
import net.evvotec.anymeeting.janus.data.model.janus.JanusSocketRequest
import net.evvotec.anymeeting.janus.data.model.janus.PluginData

internal class JanusClaim(
    sessionId: Long
) : JanusSocketRequest<EmptyJsonMessageData>(
    "claim",
    PluginData(sessionId = sessionId),
    EmptyJsonMessageData()
)
