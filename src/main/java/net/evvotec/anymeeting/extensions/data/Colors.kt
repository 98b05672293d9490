package net.evvotec.anymeeting.extensions.data

import androidx.annotation.ColorInt

/**
 * Converts color Int into a hex string.
 */
fun @receiver:ColorInt Int.toColorHex(): String = "#" + Integer.toHexString(this).substring(2)
