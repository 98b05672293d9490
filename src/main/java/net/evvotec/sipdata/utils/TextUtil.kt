package net.evvotec.sipdata.utils

/**
 * Null-safe text checks and the separators the app builds its texts and queries with.
 */
object TextUtil {

    const val EMPTY = ""

    /** Text put in place of a missing value. */
    const val DEFAULT = ""

    const val DOT = "."

    /** Joins a table alias to its column ("a" + SEPARATOR + "_id") and the parts of a name. */
    const val SEPARATOR = "."

    /** Between the items of a list shown to the user. */
    const val separator = ","

    const val COMMA = ","

    const val PLUS = "+"

    const val PERCENT = "%"

    const val HASH_SIGN = "#"

    /** A query argument in SQL. */
    const val PLACEHOLDER = "?"

    /** Closes a mention that is not followed by a space. */
    const val MENTION_SUFFIX = " "

    @JvmStatic
    fun getSpacer(): String = " "

    @JvmStatic
    fun getDot(): String = DOT

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.length == 0

    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = isEmpty(text)

    /** Equal texts, two nulls included. */
    @JvmStatic
    fun areEqual(first: CharSequence?, second: CharSequence?): Boolean =
        if (first == null || second == null) first === second else first.toString() == second.toString()

    @JvmStatic
    fun isEqual(first: CharSequence?, second: CharSequence?): Boolean = areEqual(first, second)

    @JvmStatic
    fun isEqualSafe(first: CharSequence?, second: CharSequence?): Boolean = areEqual(first, second)

    /** False when either text is null. */
    @JvmStatic
    fun contains(text: CharSequence?, part: CharSequence?): Boolean =
        text != null && part != null && text.contains(part)

    @JvmStatic
    fun join(delimiter: CharSequence, items: Iterable<*>): String = items.joinToString(delimiter)
}
