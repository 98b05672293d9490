/*
 * Builds a Janus plugin message that asks whether the given room exists, with an exists request as
 * body and no JSEP.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.publisher

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.janus.message.JanusMessage

class VideoRoomCheckExists(pluginData: PluginData, room: Long) : JanusMessage(
    pluginData = pluginData,
    body = JsonParser.json.encodeToJsonElement(Body.serializer(), Body(room = room)),
    jsep = null
) {
    @Serializable
    class Body(@Required val request: String = "exists", val room: Long)
}
