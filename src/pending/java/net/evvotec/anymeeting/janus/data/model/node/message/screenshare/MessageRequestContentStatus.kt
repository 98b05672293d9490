package net.evvotec.anymeeting.janus.data.model.node.message.screenshare

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

/**
 * Carries no payload, so only the event type identifies the request.
 */
internal class MessageRequestContentStatus:
    NodeClientEvent<Any>(
        type = "retrieve-content-status",
        data = null
    ) {
    /**
     * Returns null because there is no data to encode.
     */
    override fun serialize(): String? = null
}
