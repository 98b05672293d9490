/*
 * Requests the meeting's security settings; the event has no payload, so toJson returns null.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.settings

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class NodeRequestGetSecuritySettings :
    NodeClientEvent<Any>("retrieve-meeting-security-settings", null) {
    override fun toJson() = null
}
