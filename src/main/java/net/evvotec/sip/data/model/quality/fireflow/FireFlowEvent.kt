/*
 * Models a general FireFlow message as Gson-serializable JSON: five values from the caller, plus a
 * fixed note "on", version 0 and a ts timestamp taken when the object is built. Because those
 * three are body properties, the hand-written equals, hashCode and toString cover them alongside
 * the constructor values.
 */
package net.evvotec.sip.data.model.quality.fireflow

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FireFlowEvent(

    @Expose
    @SerializedName("env")
    private val env: String,

    @Expose
    @SerializedName("text")
    private val text: String,

    @Expose
    @SerializedName("items")
    private val items: List<String>,

    @Expose
    @SerializedName("session")
    private val session: String,

    @Expose
    @SerializedName("extra")
    private val extra: String,
): IFireFlowMessage {

    @Expose
    @SerializedName("note")
    private val note: String = "on"

    /**
     * Read from the clock at construction, so two events made from identical arguments in
     * different milliseconds are not equal and hash differently.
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
        if (other !is FireFlowEvent) return false
        return env == other.env &&
            text == other.text &&
            items == other.items &&
            session == other.session &&
            extra == other.extra &&
            note == other.note &&
            time == other.time &&
            version == other.version
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, so field
        // order matters; Int overflow wraps silently.
        var result = env.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + session.hashCode()
        result = 31 * result + extra.hashCode()
        result = 31 * result + note.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + version.hashCode()
        return result
    }

    override fun toString(): String =
        "FireFlowEvent(env=$env, text=$text, items=$items, session=$session, extra=$extra, note=$note, time=$time, version=$version)"
}
