/*
 * Describes UI text as serializable data that becomes a String only once a Context is available.
 * resolve dispatches on the concrete subtype: literal text, a string resource, one element of a
 * string array, or a plural. Format arguments go through parseArgs first, so wrappers can nest
 * inside each other.
 */
package net.evvotec.anymeeting.extensions.ui.resources

import android.content.Context
import java.io.Serializable

sealed class StringWrapper : Serializable {
    fun resolve(context: Context?): String {
        context?.run {
            return when {
                this@StringWrapper is StringResourceWrapper -> getString(id, *parseArgs(this, *args))
                this@StringWrapper is StringObjectWrapper -> string
                // An index outside the array gives an empty string rather than an exception.
                this@StringWrapper is StringArrayElementResourceWrapper -> resources.getStringArray(arrayResId).getOrNull(index).orEmpty()
                this@StringWrapper is StringQuantityResourceWrapper -> resources.getQuantityString(
                    pluralResId, quantity, *parseArgs(
                        this, *formatArgs)
                )
                else -> throw IllegalArgumentException("Unknown resource ${this@StringWrapper}")
            }
        }
        return ""
    }

    companion object {
        // Nested wrappers among the format arguments are resolved to their text first.
        fun parseArgs(context: Context?, vararg any: Any?): Array<Any?> =
            any.map {
                when (it) {
                    is StringWrapper -> it.resolve(context)
                    else -> it
                }
            }.toTypedArray()
    }
}
