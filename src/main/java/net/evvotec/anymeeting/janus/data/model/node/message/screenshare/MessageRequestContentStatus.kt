/*
 * Asks for content status through a "retrieve-content-status" event that carries no data.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.screenshare

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class MessageRequestContentStatus:
    NodeClientEvent<Any>(
        "retrieve-content-status",
        null
    ) {
    /**
     * No payload exists, so no JSON is produced.
     */
    override fun toJson(): String? = null
}
