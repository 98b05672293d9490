/*
 * Builds one stats-creation message implementing IFireFlowMessage, which Gson serializes with
 * text, note and v defaulting to "create:audio", "stats" and 0, and with extra carrying an
 * arbitrary JSON tree.
 */
package net.evvotec.sip.data.model.quality.fireflow

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FireFlowCreateStatsEvent(
    @Expose @SerializedName("env") val env: String,
    @Expose @SerializedName("text") val text: String = "create:audio",
    @Expose @SerializedName("extra") val extra: JsonElement,
    @Expose @SerializedName("items") val items: List<String>,
    @Expose @SerializedName("session") val session: String,
    @Expose @SerializedName("note") val note: String = "stats",
    @Expose @SerializedName("v") val version: Int = 0,
) : IFireFlowMessage
