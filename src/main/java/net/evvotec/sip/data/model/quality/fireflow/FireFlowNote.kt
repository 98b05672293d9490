/*
 * Models the FireFlow message that opens a connection. Env, items and session come from the
 * caller, while text, note "over" and version 0 are fixed and the ts timestamp is taken at
 * construction. The hand-written equals, hashCode and toString use one field order and include all
 * seven fields, so equal notes always hash alike.
 */
package net.evvotec.sip.data.model.quality.fireflow

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FireFlowNote(

    @Expose
    @SerializedName("env")
    private val env: String,

    @Expose
    @SerializedName("items")
    private val items: List<String>,

    @Expose
    @SerializedName("session")
    private val session: String,
) : IFireFlowMessage {

    @Expose
    @SerializedName("text")
    private val text: String = "initiate connection"

    @Expose
    @SerializedName("note")
    private val note: String = "over"

    /**
     * Set when the note is built, so equality also depends on creation time, to the millisecond.
     */
    @Expose
    @SerializedName("ts")
    private val time: Long = System.currentTimeMillis()

    @Expose
    @SerializedName("v")
    private val version: Int = 0

    // Body properties are not covered by the generated members, so all fields are handled here.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FireFlowNote) return false
        // Text and note are constants, so only env, items, session and time can tell two notes
        // apart.
        return env == other.env &&
            text == other.text &&
            items == other.items &&
            session == other.session &&
            note == other.note &&
            time == other.time &&
            version == other.version
    }

    override fun hashCode(): Int {
        var result = env.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + session.hashCode()
        result = 31 * result + note.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + version.hashCode()
        return result
    }

    override fun toString(): String =
        "FireFlowNote(env=$env, text=$text, items=$items, session=$session, note=$note, time=$time, version=$version)"
}
