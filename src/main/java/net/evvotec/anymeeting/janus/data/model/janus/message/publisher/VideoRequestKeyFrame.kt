/*
 * Builds a Janus plugin message, addressed by pluginData, whose body asks for a keyframe through a
 * configure request and carries no JSEP.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.publisher

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.janus.message.JanusMessage

class VideoRequestKeyFrame(pluginData: PluginData) : JanusMessage(
    pluginData = pluginData,
    body = JsonParser.json.encodeToJsonElement(Body.serializer(), Body()),
    jsep = null
) {
    @Serializable
    class Body(@Required val request: String = "configure", @Required val keyframe: Boolean = true)
}
