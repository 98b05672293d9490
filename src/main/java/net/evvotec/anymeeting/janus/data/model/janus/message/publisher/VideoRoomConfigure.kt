/*
 * Builds a Janus configure message for a publisher. It carries the given JSEP, and its body holds
 * audio and video flags, an optional bitrate and a video codec. The body is encoded to a JSON
 * element once, when the object is constructed.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.publisher

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP
import net.evvotec.anymeeting.janus.data.model.janus.message.JanusMessage
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.peer.VideoPublisherConfig

/**
 * When config is null, bitrate is null and videocodec falls back to VideoCodecType.defaultCodec.
 */
class VideoRoomConfigure(
    pluginData: PluginData,
    jsep: JSEP,
    audio: Boolean,
    video: Boolean,
    config: VideoPublisherConfig?
) : JanusMessage(
    pluginData = pluginData,
    body = JsonParser.json.encodeToJsonElement(
        Body.serializer(),
        Body(
            audio = audio,
            video = video,
            bitrate = config?.bitrate,
            videoCodec = config?.codec ?: VideoCodecType.defaultCodec
        )
    ),
    jsep = jsep
) {
    @Serializable
    class Body(
        @Required
        val request: String = "configure",
        val audio: Boolean,
        val video: Boolean,
        val bitrate: Int?,
        @SerialName("videocodec")
        val videoCodec: VideoCodecType
    )
}
