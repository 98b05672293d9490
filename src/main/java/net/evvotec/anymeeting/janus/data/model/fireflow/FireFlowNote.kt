/*
 * Describes a note message listing items for a session; text and note default to fixed phrases,
 * and toJson encodes it with the shared JsonParser.json settings.
 */
package net.evvotec.anymeeting.janus.data.model.fireflow

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser

/**
 * Decoding fails if text, note or v is absent, even though each has a default.
 */
@Serializable
data class FireFlowNote(
    val env: String,
    @Required
    val text: String = "initiate connection",
    val items: List<String>,
    val session: String,
    @Required
    val note: String = "over",
    @SerialName("ts")
    val time: Long,
    @Required
    @SerialName("v")
    val version: Int = 0
) : FireFlowMessage() {
    override fun toJson(): String = JsonParser.json.encodeToString(this)
}
