/*
 * Builds an "attach" request from the given plugin data and a Data payload that encodes its plugin
 * name and handle type as JSON.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.media

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import net.evvotec.anymeeting.janus.data.model.janus.JanusSocketRequest
import net.evvotec.anymeeting.janus.data.model.janus.JsonMessageData
import net.evvotec.anymeeting.janus.data.model.janus.PluginData

internal class JanusAttachPlugin(
    pluginData: PluginData?,
    data: Data
) : JanusSocketRequest<JsonMessageData>("attach", pluginData, data) {

    @Serializable
    internal class Data(
        @Required val plugin: String = "janus.plugin.anymeeting",
        @SerialName("handle_type") val handleType: String
    ) : JsonMessageData() {

        override fun toJson(): String = Json.encodeToString(Data.serializer(), this)
    }
}
