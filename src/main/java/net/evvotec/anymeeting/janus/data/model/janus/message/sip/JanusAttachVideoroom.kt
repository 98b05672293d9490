/*
 * Builds a Janus plugin message that asks to attach a video room, encoding a body with the room
 * and private id into JSON through the shared JsonParser; no JSEP is sent.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.sip

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.encodeToJsonElement
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.janus.message.JanusMessage

internal class JanusAttachVideoroom(
    room: Long,
    privateId: Long,
    pluginData: PluginData?
) : JanusMessage(
    pluginData = pluginData,
    body = JsonParser.json.encodeToJsonElement(
        Body(room = room, privateId = privateId)
    ),
    jsep = null
) {

    @Serializable
    class Body private constructor(
        val request: String,
        val room: Long,
        @SerialName("private_id") val privateId: Long
    ) {
        /**
         * The only public constructor fixes request to "attachvideoroom", so callers set just the
         * room and the private id.
         */
        constructor(room: Long, privateId: Long) : this("attachvideoroom", room, privateId)
    }
}
