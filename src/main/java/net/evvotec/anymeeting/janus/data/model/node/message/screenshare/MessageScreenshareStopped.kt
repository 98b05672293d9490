/*
 * Marks a stopped screenshare as a "sfu-screenshare-stopped" event with no data, so toJson returns
 * null.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.screenshare

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class MessageScreenshareStopped:
    NodeClientEvent<Any>(
        "sfu-screenshare-stopped",
        null
    ) {
    override fun toJson(): String? = null
}
