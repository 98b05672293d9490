/*
 * Builds the message a subscriber sends to change what it receives. The constructor fills a
 * serializable Body with the request "configure", the simulcast layers and the audio and video
 * flags. It encodes the Body to a JSON element through JsonParser.json and hands it to
 * JanusMessage with no jsep.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.subscriber

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.encodeToJsonElement
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.janus.message.JanusMessage
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfig

/**
 * The same two numbers go out under both key pairs. For example, subStream 2 and temporal 1 yield
 * substream 2 and spatial_layer 2, plus temporal 1 and temporal_layer 1.
 */
internal class SubscriberConfigureRoom(
    pluginData: PluginData,
    simulcastConfig: VideoSimulcastConfig,
    audio: Boolean,
    video: Boolean
) : JanusMessage(
    pluginData = pluginData,
    body = JsonParser.json.encodeToJsonElement(
        Body(
            request = "configure",
            temporal = simulcastConfig.temporal,
            substream = simulcastConfig.subStream,
            temporalLayer = simulcastConfig.temporal,
            spatialLayer = simulcastConfig.subStream,
            audio = audio,
            video = video
        )
    ),
    jsep = null
) {

    @Serializable
    class Body(
        val request: String,
        val temporal: Int,
        val substream: Int,
        @SerialName("temporal_layer") val temporalLayer: Int,
        @SerialName("spatial_layer") val spatialLayer: Int,
        val audio: Boolean,
        val video: Boolean
    )
}
