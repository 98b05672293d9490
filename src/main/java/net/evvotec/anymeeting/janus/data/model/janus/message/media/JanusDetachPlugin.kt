/*
 * Builds a "detach" request from the given plugin data, which may be null, with an empty payload.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.media

import net.evvotec.anymeeting.janus.data.model.janus.EmptyJsonMessageData
import net.evvotec.anymeeting.janus.data.model.janus.JanusSocketRequest
import net.evvotec.anymeeting.janus.data.model.janus.PluginData

internal class JanusDetachPlugin(pluginData: PluginData?) : JanusSocketRequest<EmptyJsonMessageData>(
    "detach",
    pluginData,
    EmptyJsonMessageData()
)
