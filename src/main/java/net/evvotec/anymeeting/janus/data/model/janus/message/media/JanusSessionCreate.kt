/*
 * Builds a "create" request that takes no arguments and passes null plugin data and an empty
 * payload.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.media

import net.evvotec.anymeeting.janus.data.model.janus.EmptyJsonMessageData
import net.evvotec.anymeeting.janus.data.model.janus.JanusSocketRequest

internal class JanusSessionCreate : JanusSocketRequest<EmptyJsonMessageData>(
    "create",
    null,
    EmptyJsonMessageData()
)
