/*
 * Builds the sfu-video-mute client event, whose data is a bare Boolean, so toJson writes just true
 * or false and not a JSON object.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.video

import kotlinx.serialization.encodeToString

import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class RequestVideoMute(mute: Boolean) : NodeClientEvent<Boolean>(
    "sfu-video-mute",
    mute
) {
    override fun toJson(): String {
        val mute = this.data as? Boolean
        return JsonParser.json.encodeToString(mute)
    }
}
