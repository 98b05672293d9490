/*
 * Client event asking to turn meeting encryption off; it has no payload, and toJson returns null.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.e2ee

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

class RequestE2eeDisable : NodeClientEvent<Any?>(
    "disable-meeting-encryption",
    null
) {
    override fun toJson(): String? = null
}
