package net.evvotec.sip.utils.regexp

/** Patterns for highlighting what the user typed in formatted texts. */
class RegexpHelper {

    /**
     * A pattern that finds the digits (and plus signs) of [search] in a formatted phone number,
     * whatever spaces, dashes, dots or brackets stand between them: "123" finds "1 (2) 3".
     */
    fun toPhoneRegexp(search: String): String =
        search.filter { it.isDigit() || it == '+' }
            .map { if (it == '+') "\\+" else it.toString() }
            .joinToString("[\\s\\-.()]*")
}
