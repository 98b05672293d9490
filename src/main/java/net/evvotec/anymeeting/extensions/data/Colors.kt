package net.evvotec.anymeeting.extensions.data

import androidx.annotation.ColorInt

/**
 * Converts color Int into a hex string.
 */
fun @receiver:ColorInt Int.toColorHex(): String = "#" + Integer.toHexString(this and 0xFFFFFF or 0x1000000).substring(1)
