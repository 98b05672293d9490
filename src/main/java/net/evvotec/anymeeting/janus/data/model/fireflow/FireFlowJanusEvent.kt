/*
 * Describes an event message with text, source, destination, environment, session and timestamp;
 * toJson turns an instance into a JSON string through the shared JsonParser.json settings.
 */
package net.evvotec.anymeeting.janus.data.model.fireflow

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser

@Serializable
data class FireFlowJanusEvent(
    val text: String,
    val related: String? = null,
    val extra: String? = null,
    val dest: String,
    val env: String,
    val session: String,
    val src: String,
    @SerialName("ts")
    val time: Long,
    @Required
    @SerialName("v")
    val version: Int = 0
) : FireFlowMessage() {
    /**
     * The JSON keys are ts and v rather than time and version.
     */
    override fun toJson(): String = JsonParser.json.encodeToString(this)

}
