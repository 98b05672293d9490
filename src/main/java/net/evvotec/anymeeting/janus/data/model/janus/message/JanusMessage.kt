/*
 * Builds a request with janus fixed to "message", wrapping the caller's JSON body and optional
 * JSEP in a nested Data object that goes to JanusSocketRequest with pluginData.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

import net.evvotec.anymeeting.janus.data.model.janus.JanusSocketRequest
import net.evvotec.anymeeting.janus.data.model.janus.JsonMessageData
import net.evvotec.anymeeting.janus.data.model.janus.PluginData

open class JanusMessage(
    pluginData: PluginData?,
    body: JsonElement,
    jsep: JSEP? = null,
) : JanusSocketRequest<JanusMessage.Data>(
    janus = "message",
    pluginData,
    body = Data(
        body = body,
        jsep = jsep,
    )
) {

    @Serializable
    class Data(
        val body: JsonElement,
        val jsep: JSEP? = null,
    ) : JsonMessageData() {

        /**
         * Encodes with the default Json, which does not write properties still at their default
         * value, so a null jsep is left out of the output rather than written as null.
         */
        override fun toJson(): String = Json.encodeToString(this)
    }
}
