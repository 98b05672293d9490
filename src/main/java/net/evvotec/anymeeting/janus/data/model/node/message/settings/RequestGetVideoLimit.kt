/*
 * Sends "max-video-feed-reached" with no payload, so toJson returns null.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.settings

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class RequestGetVideoLimit : NodeClientEvent<Any>("max-video-feed-reached", null) {
    override fun toJson() = null
}
