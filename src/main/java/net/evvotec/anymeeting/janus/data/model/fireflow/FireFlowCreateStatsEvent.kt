/*
 * Models a stats message that carries an arbitrary JSON payload in extra, and turns itself into
 * JSON text using the shared JsonParser settings.
 */
package net.evvotec.anymeeting.janus.data.model.fireflow

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser

@Serializable
data class FireFlowCreateStatsEvent(
    val env: String,
    val text: String,
    val extra: JsonElement,
    val items: List<String>,
    val session: String,
    @Required
    val note: String = "stats",
    @Required
    @SerialName("v")
    val version: Int = 0
) : FireFlowMessage() {

    /**
     * Encodes with this concrete class's serializer, so version is written under the key "v"
     * rather than "version".
     */
    override fun toJson(): String = JsonParser.json.encodeToString(this)
}
