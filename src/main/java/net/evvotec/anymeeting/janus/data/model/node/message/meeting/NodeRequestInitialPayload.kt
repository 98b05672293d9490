/*
 * An initial-payload client event with no data, so toJson returns null and no JSON body.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.meeting

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class NodeRequestInitialPayload : NodeClientEvent<Any>(
    "initial-payload",
    null
) {
    override fun toJson(): String? = null
}
