/*
 * Each call builds a line from the current category, prefix and message and hands it, with its
 * priority and any throwable, to LoggerFactory.write. setCategory and setMessagePrefix change
 * later lines only.
 */
package net.evvotec.logger

import android.util.Log

/**
 * A named logger of the meeting module, made by LoggerFactory.createLogger. Lines read
 * "[category] prefix message".
 */
class AppLogger internal constructor(
    private val tag: String,
    private var loggerCategory: String,
    private var messagePrefix: String?,
) {
    val category: String
        get() = loggerCategory

    fun setCategory(category: String) {
        loggerCategory = category
    }

    fun setMessagePrefix(prefix: String?) {
        messagePrefix = prefix
    }

    fun v(message: String) = log(Log.VERBOSE, message, null)

    fun d(message: String) = log(Log.DEBUG, message, null)

    fun i(message: String) = log(Log.INFO, message, null)

    fun w(message: String, throwable: Throwable? = null) = log(Log.WARN, message, throwable)

    fun e(message: String, throwable: Throwable? = null) = log(Log.ERROR, message, throwable)

    private fun log(priority: Int, message: String, throwable: Throwable?) {
        val text = buildString {
            // An empty category drops the bracket part, so the line starts with the prefix or the
            // message.
            if (loggerCategory.isNotEmpty()) append('[').append(loggerCategory).append("] ")
            // A null or empty prefix is skipped; category "Chat", prefix "id=7" and message "sent"
            // give "[Chat] id=7 sent".
            messagePrefix?.takeIf { it.isNotEmpty() }?.let { append(it).append(' ') }
            append(message)
        }
        // The raw category goes along too, so the file record keeps it in a field of its own.
        LoggerFactory.write(priority, tag, loggerCategory, text, throwable)
    }
}
