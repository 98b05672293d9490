package net.evvotec.anymeeting.janus.data.model.node.message.settings

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class RequestGetVideoLimit : NodeClientEvent<Any>(eventName = "max-video-feed-reached", data = null) {
    /**
     * No payload: the event name alone carries the request.
     */
    override fun toJsonString() = null
}
