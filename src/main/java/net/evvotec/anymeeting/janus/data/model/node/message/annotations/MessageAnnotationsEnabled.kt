/*
 * Signals "sa-enabled" with no payload; toJson returns null, so no body is serialized.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.annotations

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

class MessageAnnotationsEnabled : NodeClientEvent<Any?>(
    "sa-enabled",
    null
) {

    override fun toJson(): String? = null
}
