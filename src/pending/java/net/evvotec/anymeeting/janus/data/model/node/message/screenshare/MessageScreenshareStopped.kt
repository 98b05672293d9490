package net.evvotec.anymeeting.janus.data.model.node.message.screenshare

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

/**
 * A bare notification with no payload, paired with MessageScreenshareStarted.
 */
internal class MessageScreenshareStopped:
    NodeClientEvent<Any>(
        type = "sfu-screenshare-stopped",
        data = null
    ) {
    override fun serialize(): String? = null
}
