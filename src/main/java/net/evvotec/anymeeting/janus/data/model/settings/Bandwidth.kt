/*
 * Holds an integer uplink and downlink pair as a value type. Equality, hashing and the text form
 * all derive from both fields.
 */
package net.evvotec.anymeeting.janus.data.model.settings

class Bandwidth(
    val uplink: Int,
    val downlink: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Bandwidth) return false
        if (uplink != other.uplink) return false
        if (downlink != other.downlink) return false
        return true
    }

    override fun hashCode(): Int {
        // The fields are combined as 31*uplink + downlink, so (1, 2) hashes to 33.
        var result = uplink.hashCode()
        result = 31 * result + downlink.hashCode()
        return result
    }

    override fun toString(): String {
        return "Bandwidth(uplink=$uplink, downLink=$downlink)"
    }
}
