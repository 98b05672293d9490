@file:JvmName("XmlPullParserExtensionsKt")

package net.evvotec.sip.data.datasource.xmpp.utils

import java.util.concurrent.TimeUnit

import org.jivesoftware.smack.xml.XmlPullParser

private const val NANO_TIMESTAMP_THRESHOLD = 1_000_000_000_000_000_000L
private const val MICRO_TIMESTAMP_THRESHOLD = 1_000_000_000_000_000L
private const val MILLIS_TIMESTAMP_THRESHOLD = 1_000_000_000_000L
private const val SECONDS_TIMESTAMP_THRESHOLD = 1_000_000_000L

/**
 * Reads the next text as a numeric timestamp and normalizes it to milliseconds by its magnitude.
 * Values that fit no known unit are returned unchanged.
 */
fun XmlPullParser.parseTimestampToMillis(): Long? {
    val timestampString = nextText()
    val timestamp = timestampString.toLongOrNull()
    val millis = timestamp?.let {
        when {
            // Checked from the largest unit down, and the first threshold reached sets the unit.
            // For example, 1_700_000_000 counts as seconds and becomes 1_700_000_000_000.
            it / NANO_TIMESTAMP_THRESHOLD > 0 -> {
                TimeUnit.NANOSECONDS.toMillis(it)
            }

            it / MICRO_TIMESTAMP_THRESHOLD > 0 -> {
                TimeUnit.MICROSECONDS.toMillis(it)
            }

            it / MILLIS_TIMESTAMP_THRESHOLD > 0 -> {
                it
            }

            it / SECONDS_TIMESTAMP_THRESHOLD > 0 -> {
                TimeUnit.SECONDS.toMillis(it)
            }

            else -> null
        }
    }
    // Zero, negatives and values below 1_000_000_000 get null above and are returned as parsed.
    // Non-numeric text returns null.
    return millis ?: timestamp
}
