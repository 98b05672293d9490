/*
 * Holds four immutable audio codec flags and gives them value semantics. Two instances are equal
 * exactly when all four flags match, and toString and hashCode are built from the same four
 * fields.
 */
package com.daldevo.usip.sdk.domain.model

class UAudioCodecConfig(
    val isVadEnable: Boolean,
    val isCngEnable: Boolean,
    val isPlcEnable: Boolean,
    val isPenhEnable: Boolean
) {
    override fun toString(): String {
        return "UAudioCodecConfig(" +
            "isVadEnable=" + isVadEnable +
            ", isCngEnable=" + isCngEnable +
            ", isPlcEnable=" + isPlcEnable +
            ", isPenhEnable=" + isPenhEnable +
            ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is UAudioCodecConfig) {
            return false
        }

        if (isVadEnable != other.isVadEnable) {
            return false
        }

        if (isCngEnable != other.isCngEnable) {
            return false
        }

        if (isPlcEnable != other.isPlcEnable) {
            return false
        }

        return isPenhEnable == other.isPenhEnable
    }

    /**
     * On the JVM, a Boolean hashes to 1231 for true and 1237 for false; with the first two flags
     * false, the result after the second step is 31 * 1237 + 1237 = 39584.
     */
    override fun hashCode(): Int {
        var result = isVadEnable.hashCode()
        result = 31 * result + isCngEnable.hashCode()
        result = 31 * result + isPlcEnable.hashCode()
        result = 31 * result + isPenhEnable.hashCode()
        return result
    }
}
