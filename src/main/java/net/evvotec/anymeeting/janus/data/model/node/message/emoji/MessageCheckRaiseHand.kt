/*
 * Client event asking for the current raised hands; it has no payload, and toJson returns null.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.emoji

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

class MessageCheckRaiseHand: NodeClientEvent<Any>(
    "request-raised-hands",
    null,
) {
    override fun toJson(): String? = null
}
