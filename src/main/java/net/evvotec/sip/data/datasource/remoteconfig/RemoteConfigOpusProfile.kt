/*
 * Holds Opus codec settings read from JSON by Gson under the names given in SerializedName. The
 * class has a no-argument constructor, so any field missing from the JSON keeps its default of 0,
 * and Gson sets the others reflectively despite their being val. equals, hashCode and toString all
 * cover the same four fields, so two profiles with equal values compare equal.
 */
package net.evvotec.sip.data.datasource.remoteconfig

import com.google.gson.annotations.SerializedName

class RemoteConfigOpusProfile {

    @SerializedName("packetTimeMs")
    val packetTimeMs: Long = 0L

    @SerializedName("bitRate")
    val bitRate: Long = 0L

    @SerializedName("sampleRate")
    val sampleRate: Long = 0L

    @SerializedName("packetLossPercents")
    val packetLossPercents: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteConfigOpusProfile) return false

        if (packetTimeMs != other.packetTimeMs) return false
        if (bitRate != other.bitRate) return false
        if (sampleRate != other.sampleRate) return false
        if (packetLossPercents != other.packetLossPercents) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier fold over the same fields as equals, so equal profiles always
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = packetTimeMs.hashCode()
        result = 31 * result + bitRate.hashCode()
        result = 31 * result + sampleRate.hashCode()
        result = 31 * result + packetLossPercents.hashCode()
        return result
    }

    override fun toString(): String {
        return "RemoteConfigOpusProfile(" +
                "packetTimeMs=$packetTimeMs, " +
                "bitRate=$bitRate, " +
                "sampleRate=$sampleRate, " +
                "packetLossPercents=$packetLossPercents" +
                ")"
    }

}
