package net.evvotec.anymeeting.common.util

import java.security.SecureRandom

/**
 * Class for generation a password
 */
object PasswordGenerator {

    private const val ALL_LETTERS = "abcdefghijklmnopqrstuvwxyz"
    private const val ALL_CAPITALS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
    private const val ALL_NUMBERS = "0123456789"
    /**
     * Ten symbols. The '$' is escaped so Kotlin does not read it as a string template.
     */
    private const val ALL_SPECIAL = "@#=+!£\$%&?"

    private val random = SecureRandom()

    /**
     * Generates a password
     *
     * @param letter Update password with letters
     * @param capital Update password with capitals letters
     * @param number Update password with numbers
     * @param special Update password with special symbols
     * @param length Password length
     *
     * @return Password
     */
    fun generatePassword(
        letter: Boolean,
        capital: Boolean,
        number: Boolean,
        special: Boolean,
        length: Int
    ): String {

        // Every draw picks uniformly from the combined set, so larger groups dominate. With
        // letters and numbers, a digit has a 10/36 chance. Nothing guarantees that each enabled
        // group appears at least once.
        var allowedSymbols = ""

        if (letter) allowedSymbols += ALL_LETTERS
        if (capital) allowedSymbols += ALL_CAPITALS
        if (number) allowedSymbols += ALL_NUMBERS
        if (special) allowedSymbols += ALL_SPECIAL

        // With every flag false, allowedSymbols is empty and nextInt(0) throws for any positive
        // length. A length of 0 returns an empty string, and a negative length throws from the
        // StringBuilder capacity.
        return StringBuilder(length).apply {
            for (i in 0 until length) {
                append(allowedSymbols[random.nextInt(allowedSymbols.length)])
            }
        }.toString()
    }
}
