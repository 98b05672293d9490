package net.evvotec.sipdata.utils

/**
 * The [TextUtil] checks under the names some classes use, and joining of arrays.
 */
object StringUtils {

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = TextUtil.isEmpty(text)

    @JvmStatic
    fun equals(first: CharSequence?, second: CharSequence?): Boolean = TextUtil.areEqual(first, second)

    @JvmStatic
    fun join(items: Array<out Any?>, delimiter: String): String = items.joinToString(delimiter)
}
