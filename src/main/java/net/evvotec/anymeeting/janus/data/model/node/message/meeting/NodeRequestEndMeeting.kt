/*
 * An end-meeting client event with no payload, so toJson returns null.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.meeting

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class NodeRequestEndMeeting : NodeClientEvent<Any>(
    "end-meeting",
    null
) {
    override fun toJson(): String? = null
}
