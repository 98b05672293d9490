/*
 * Builds short initials from a name. The string becomes one CodeBlock per char index, and the
 * first block picks what is returned: a single emoji, a symbol with its variation selector, a pair
 * of enclosed symbols, or the first letters of up to two words.
 */
package com.daldevo.unidroid.core.format

import java.lang.Character.UnicodeBlock

internal fun codePointString(block: CodeBlock) = String(intArrayOf(block.codePoint), 0, 1)

internal fun String.toInitials(codeBlocks: ArrayList<CodeBlock>, initialBlock: CodeBlock?): String {
    // Empty strings, which have no first block, and one-char strings are only uppercased.
    return if (initialBlock == null || this.length == 1) {
        this.uppercase()
    } else {
        when (initialBlock.unicodeBlock) {
            UnicodeBlock.EMOTICONS,
            UnicodeBlock.MISCELLANEOUS_SYMBOLS_AND_PICTOGRAPHS ->
                codePointString(initialBlock)
            UnicodeBlock.DINGBATS -> {
                val pair = codeBlocks[initialBlock.index + 1]
                // A following variation selector is kept with the dingbat so that both print as
                // one symbol.
                if (pair.unicodeBlock == UnicodeBlock.VARIATION_SELECTORS) {
                    val values = intArrayOf(initialBlock.codePoint, pair.codePoint)
                    String(values, 0, values.size)
                } else codePointString(initialBlock)
            }
            UnicodeBlock.ENCLOSED_ALPHANUMERIC_SUPPLEMENT -> {
                // The second symbol of the pair starts after the surrogate pair of the first one
                val pair = codeBlocks.getOrNull(initialBlock.index + 2)
                // getOrNull gives null at the end of the string, and the code then falls back to
                // the single first symbol.
                if (pair != null && pair.unicodeBlock == UnicodeBlock.ENCLOSED_ALPHANUMERIC_SUPPLEMENT) {
                    val values = intArrayOf(initialBlock.codePoint, pair.codePoint)
                    String(values, 0, values.size)
                } else codePointString(initialBlock)
            }
            else -> {
                // Keeps letters, digits and whitespace, splits on spaces, drops empty pieces and
                // joins the uppercased first char of the first two words; "ann marie-lee" gives
                // "AM".
                filter {
                    it.isLetterOrDigit() || it.isWhitespace()
                }.split(" ").filter {
                    it.isNotEmpty()
                }.take(2).joinToString("") {
                    it.first().uppercase()
                }
            }
        }
    }
}

fun String.initials(): String {
    val codeBlocks = this.toCodeBlocks()
    val firstBlock = codeBlocks.firstOrNull()
    // Here a supplemental pictograph becomes the whole result, while initialsOf passes it to
    // toInitials, where it falls into the word branch.
    return if (firstBlock != null && firstBlock.unicodeBlock == UnicodeBlock.SUPPLEMENTAL_SYMBOLS_AND_PICTOGRAPHS) {
        codePointString(firstBlock)
    } else this.toInitials(codeBlocks, firstBlock)
}

fun String.initialsOf(): String {
    val codeBlocks = this.toCodeBlocks()
    return this.toInitials(codeBlocks, codeBlocks.firstOrNull())
}

private fun String.toCodeBlocks(): ArrayList<CodeBlock> {
    val codeBlocks = arrayListOf<CodeBlock>()
    // One block per char index, not per code point, so a surrogate pair yields two blocks, which
    // is why the enclosed-symbol branch looks two indices ahead.
    indices.forEach { i ->
        val codePoint: Int = codePointAt(i)
        // Any exception from the lookup leaves the block null.
        val unicodeBlock = runCatching { UnicodeBlock.of(codePoint) }.getOrNull()
        codeBlocks.add(CodeBlock(i, codePoint, unicodeBlock))
    }
    return codeBlocks
}
