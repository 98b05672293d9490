package net.evvotec.anymeeting.janus.data.model.janus

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import net.evvotec.anymeeting.janus.data.model.SocketMessage

/**
 * Base class for Request packages for sockets
 *
 * @property janus janus property for serialization
 * @property pluginData data of plugin
 */
abstract class JanusSocketRequest<T : JsonMessageData>(
    janus: String,
    pluginData: PluginData?,
    val body: JsonMessageData
) : SocketMessage() {

    /**
     * Built once at construction; later changes to pluginData.handleId do not reach this header.
     */
    val header = JanusMessageHeader(janus, pluginData)

    override fun toJson(): String {
        var requestJson = Json.encodeToString(header)
        val bodyJson = body.toJson()
        // An empty body string leaves the header JSON as the whole request.
        if (bodyJson.isNotEmpty()) {
            // Merge the body's fields into the header object: drop the header's closing brace and the body's opening one
            val requestEndBracketIndex = requestJson.lastIndexOf('}')
            var bodyJsonSubString = bodyJson
            val bodyStartIndex = bodyJson.indexOf('{')
            if (bodyStartIndex >= 0) {
                bodyJsonSubString = bodyJson.replaceRange(bodyStartIndex..bodyStartIndex, ",")
            }
            // Example: header {"janus":"x"} and body {"a":1} give {"janus":"x","a":1}.
            requestJson =
                requestJson.replaceRange(requestEndBracketIndex..requestEndBracketIndex, bodyJsonSubString)
        }
        return requestJson
    }
}
