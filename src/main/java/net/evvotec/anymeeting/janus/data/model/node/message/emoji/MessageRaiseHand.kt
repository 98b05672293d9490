/*
 * Client event for raising a hand; it has no payload, and toJson returns null.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.emoji

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

class MessageRaiseHand: NodeClientEvent<Any>(
    "raise-hand",
    null,
) {
    override fun toJson(): String? = null
}
