/*
 * Models a FireFlow audio-stats message: env, extra, items and session come from the caller, while
 * text, note and version are fixed. Unlike FireFlowEvent and FireFlowNote it has no ts field, so
 * two instances built from equal arguments are equal whenever they are made.
 */
package net.evvotec.sip.data.model.quality.fireflow

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FireFlowStatsEvent(
    @Expose
    @SerializedName("env")
    private val env: String,

    @Expose
    @SerializedName("extra")
    private var extra: String,

    @Expose
    @SerializedName("items")
    private val items: List<String>,

    @Expose
    @SerializedName("session")
    private val session: String,
) : IFireFlowMessage {
    @Expose
    @SerializedName("text")
    private val text: String = "stats:audio"

    @Expose
    @SerializedName("note")
    private val note: String = "stats"

    @Expose
    @SerializedName("v")
    private val version: Int = 0

    // Body properties are not covered by the generated members, so all fields are handled here.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FireFlowStatsEvent) return false
        // Text, note and version are constants, so only the four constructor values can differ
        // between two instances.
        return env == other.env &&
            text == other.text &&
            extra == other.extra &&
            items == other.items &&
            session == other.session &&
            note == other.note &&
            version == other.version
    }

    override fun hashCode(): Int {
        var result = env.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + extra.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + session.hashCode()
        result = 31 * result + note.hashCode()
        result = 31 * result + version.hashCode()
        return result
    }

    override fun toString(): String =
        "FireFlowStatsEvent(env=$env, text=$text, extra=$extra, items=$items, session=$session, note=$note, version=$version)"
}
