package net.evvotec.anymeeting.extensions.data

import android.os.Bundle

/**
 * Retrieves a Boolean value associated with the given [key] and removes it. Returns false if not found.
 * @param key A key for the value.
 * @return Value if it was found, otherwise false.
 */
fun Bundle?.getAndRemoveBoolean(key: String): Boolean {
    if (this == null) {
        return false
    }

    // getBoolean also returns false for a missing key, so a missing key and a stored false look
    // the same.
    val value = getBoolean(key)
    // Removal makes a second call for the same key return the default.
    remove(key)
    return value
}

/**
 * Retrieves a String value associated with the given [key] and removes it. Returns null if not found.
 * @param key A key for the value.
 * @return Value if it was found, otherwise null.
 */
fun Bundle?.getAndRemoveString(key: String): String? {
    if (this == null) {
        return null
    }

    val value = getString(key)
    remove(key)
    return value
}
