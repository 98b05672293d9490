/*
 * Holds an optional encryption key and salt, with equality and hashing over both.
 */
package net.evvotec.anymeeting.janus.data.model.settings

class E2eeState(
    val key: String?,
    val salt: String?
) {
    /**
     * True only when the salt is set and the key is null. If both are null, it is false.
     */
    val isKeyMissing: Boolean = key == null && salt != null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is E2eeState) return false
        if (key != other.key) return false
        if (salt != other.salt) return false
        return true
    }

    override fun hashCode(): Int {
        var result = key?.hashCode() ?: 0
        result = 31 * result + (salt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "E2eeState(key=$key, salt=$salt)"
    }
}
