/*
 * Wraps a video-input stats value in an "attendee-mediastats" client event and encodes it with the
 * shared JsonParser.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.media

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class MessageMediaStatsVideo(
    videoIn: String?
) : NodeClientEvent<MessageMediaStatsVideo.StatsDeviceInfo>(
    "attendee-mediastats",
    StatsDeviceInfo(videoIn = videoIn)
) {

    /**
     * Only the StatsDeviceInfo payload is encoded, not the event name; a failed cast would encode
     * null.
     */
    override fun toJson(): String =
        JsonParser.json.encodeToString(data as? StatsDeviceInfo)

    @Serializable
    class StatsDeviceInfo(
        val videoIn: String?
    )
}
