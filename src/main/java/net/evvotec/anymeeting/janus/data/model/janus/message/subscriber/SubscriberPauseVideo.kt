/*
 * Builds a subscriber message whose body holds only a request, with no jsep.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.subscriber

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.encodeToJsonElement
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.janus.message.JanusMessage

internal class SubscriberPauseVideo(
    pluginData: PluginData,
    start: Boolean
) : JanusMessage(
    pluginData = pluginData,
    body = JsonParser.json.encodeToJsonElement(
        Body(request = if (start) "start" else "pause")
    ),
    jsep = null
) {

    @Serializable
    class Body(
        val request: String
    )
}
