/*
 * Builds a "trickle" request from the given plugin data. Its payload is a single Candidate with
 * completed set to true, and Completed encodes it to JSON.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.media

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import net.evvotec.anymeeting.janus.data.model.janus.Candidate
import net.evvotec.anymeeting.janus.data.model.janus.JanusSocketRequest
import net.evvotec.anymeeting.janus.data.model.janus.JsonMessageData
import net.evvotec.anymeeting.janus.data.model.janus.PluginData

internal class TrickleComplete(
    pluginData: PluginData?
) : JanusSocketRequest<TrickleComplete.Completed>(
    "trickle",
    pluginData,
    TrickleComplete.Completed(
        Candidate(completed = true)
    )
) {

    @Serializable
    internal data class Completed(
        @SerialName("candidate") val candidates: Candidate
    ) : JsonMessageData() {

        override fun toJson(): String = Json.encodeToString(Completed.serializer(), this)
    }
}
