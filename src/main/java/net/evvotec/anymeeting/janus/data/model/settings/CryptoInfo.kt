/*
 * Serializable holder for an optional attendant id and salt. Both default to null, so either may
 * be absent from the input. Two instances with the same pair of values are equal and hash alike.
 */
package net.evvotec.anymeeting.janus.data.model.settings

import kotlinx.serialization.Serializable

@Serializable
class CryptoInfo(
    val attendantId: String? = null,
    val salt: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CryptoInfo) return false
        if (attendantId != other.attendantId) return false
        if (salt != other.salt) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0 in the hash.
        var result = attendantId?.hashCode() ?: 0
        result = 31 * result + (salt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CryptoInfo(attendantId=$attendantId, salt=$salt)"
    }
}
