/*
 * A serializable stats message that encodes itself to a JSON string using the shared JsonParser
 * settings.
 */
package net.evvotec.anymeeting.janus.data.model.fireflow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser

@Serializable
data class FireFlowStatsEvent(
    val env: String,
    val text: String,
    val extra: String,
    val items: List<String>,
    val session: String,
    val note: String = "stats",
    @SerialName("v") val version: Int = 0
) : FireFlowMessage() {

    /**
     * Encoding uses the generated serializer for FireFlowStatsEvent, so version is written under
     * the JSON key "v".
     */
    override fun toJson(): String = JsonParser.json.encodeToString(this)
}
