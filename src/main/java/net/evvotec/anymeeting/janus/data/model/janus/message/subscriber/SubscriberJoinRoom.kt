/*
 * Builds the message that joins a room as a subscriber. It sets ptype to "subscriber", copies the
 * simulcast layers and media flags, and sends no jsep.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.subscriber

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.encodeToJsonElement
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.janus.message.JanusMessage
import net.evvotec.anymeeting.janus.data.model.peer.AttendantInfo
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfig

/**
 * The room comes from attendantInfo.feedId and pin from attendantInfo.userId. The feed argument is
 * written unchanged as feed, so two different ids travel in one body.
 */
internal class SubscriberJoinRoom(
    pluginData: PluginData,
    attendantInfo: AttendantInfo,
    feed: Long,
    simulcastConfig: VideoSimulcastConfig,
    audio: Boolean,
    video: Boolean
) : JanusMessage(
    pluginData = pluginData,
    body = JsonParser.json.encodeToJsonElement(
        Body(
            pin = attendantInfo.userId,
            request = "join",
            ptype = "subscriber",
            room = attendantInfo.feedId,
            feed = feed,
            substream = simulcastConfig.subStream,
            temporal = simulcastConfig.temporal,
            audio = audio,
            video = video
        )
    ),
    jsep = null
) {

    /**
     * pin is nullable because it mirrors attendantInfo.userId.
     */
    @Serializable
    class Body(
        val pin: String?,
        val request: String,
        val ptype: String,
        val room: Long,
        val feed: Long,
        val substream: Int,
        val temporal: Int,
        val audio: Boolean,
        val video: Boolean
    )
}
