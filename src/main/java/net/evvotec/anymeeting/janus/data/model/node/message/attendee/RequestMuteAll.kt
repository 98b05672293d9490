/*
 * Event that asks to mute everyone's audio; it carries no payload, so toJson returns null.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.attendee

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

class RequestMuteAll : NodeClientEvent<Nothing?>(
    "audio-mute-all",
    null
) {

    override fun toJson(): String? = null
}
