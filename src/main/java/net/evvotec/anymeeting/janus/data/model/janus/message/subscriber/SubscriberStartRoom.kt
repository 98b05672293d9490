/*
 * Builds the subscriber "start" message for a room. Unlike the sibling messages, it carries a
 * JSEP.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.subscriber

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.encodeToJsonElement
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP
import net.evvotec.anymeeting.janus.data.model.janus.message.JanusMessage
import net.evvotec.anymeeting.janus.data.model.peer.AttendantInfo

/**
 * The jsep argument is passed to JanusMessage unchanged. The body holds only the request and room,
 * where room is attendantInfo.feedId.
 */
internal class SubscriberStartRoom(
    pluginData: PluginData,
    attendantInfo: AttendantInfo,
    jsep: JSEP
) : JanusMessage(
    pluginData = pluginData,
    body = JsonParser.json.encodeToJsonElement(Body(request = "start", room = attendantInfo.feedId)),
    jsep = jsep
) {

    @Serializable
    class Body(
        val request: String,
        val room: Long
    )
}
