/*
 * Sends only an audio input value under the same "attendee-mediastats" name that MessageMediaStats
 * uses, so the two events differ only in payload shape. toJson encodes that payload as
 * StatsDeviceInfo?.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.media

import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

class MessageMediaStatsAudio(audioIn: String) :
    NodeClientEvent<MessageMediaStatsAudio.StatsDeviceInfo>(
        "attendee-mediastats",
        StatsDeviceInfo(audioIn)
    ) {
    override fun toJson() = JsonParser.json.encodeToString(
        JsonParser.json.serializersModule.serializer(),
        data as? StatsDeviceInfo
    )

    /**
     * The serialized object holds just the audioIn key; it is declared nullable even though the
     * constructor above always receives a non-null string.
     */
    @Serializable
    class StatsDeviceInfo(val audioIn: String?)
}
