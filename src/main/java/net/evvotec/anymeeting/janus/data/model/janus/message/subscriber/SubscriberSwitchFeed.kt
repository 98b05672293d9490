/*
 * Builds a switch request for a subscriber. The feed id and the simulcast substream and temporal
 * layer are serialized into a JSON body with the shared JsonParser, then passed with the plugin
 * data to the JanusMessage base.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.subscriber

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.encodeToJsonElement
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.janus.message.JanusMessage
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfig

internal class SubscriberSwitchFeed(
    pluginData: PluginData,
    simulcastConfig: VideoSimulcastConfig,
    feedId: Long
) : JanusMessage(
    pluginData,
    JsonParser.json.encodeToJsonElement(
        Body(
            feed = feedId,
            substream = simulcastConfig.subStream,
            temporal = simulcastConfig.temporal
        )
    )
) {

    @Serializable
    class Body(
        @Required val request: String = "switch",
        val feed: Long,
        val substream: Int,
        val temporal: Int
    )
}
