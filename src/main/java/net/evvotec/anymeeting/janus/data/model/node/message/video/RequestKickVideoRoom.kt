/*
 * Builds the kick-from-videoroom client event; screen is the only value the caller picks, and the
 * payload also carries fileplay, which this code always leaves false.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.video

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class RequestKickVideoRoom(screen: Boolean) : NodeClientEvent<RequestKickVideoRoom.KickVideoRoomInfo>(
    "kick-from-videoroom",
    KickVideoRoomInfo(screen)
) {
    override fun toJson(): String {
        val info = this.data as? KickVideoRoomInfo
        return JsonParser.json.encodeToString(info)
    }

    @Serializable
    class KickVideoRoomInfo(val screen: Boolean) {
        // Always written and expected, even though it is never set to true here
        @Required
        val fileplay: Boolean = false
    }
}
