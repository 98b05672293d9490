/*
 * Marks a started screenshare as a "sfu-screenshare-started" event with no data, so toJson returns
 * null.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.screenshare

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class MessageScreenshareStarted:
    NodeClientEvent<Any>(
        "sfu-screenshare-started",
        null
    ) {
    override fun toJson(): String? = null
}
