/*
 * Pairs a string index with its code point and Unicode block.
 */
package com.daldevo.unidroid.core.format

import java.lang.Character.UnicodeBlock

internal data class CodeBlock(
    val index: Int,
    val codePoint: Int,
    val unicodeBlock: UnicodeBlock?
)
