/*
 * Serves as both rolling and triggering policy for a logback file appender, with rollover driven
 * from outside. The active file name comes from filePattern under logsDir, with %i replaced by
 * fileIndex. A caller sets rolloverPending, and the next isTriggeringEvent call reports true once.
 */
package net.evvotec.sipdata.utils.log.util

import ch.qos.logback.core.FileAppender
import ch.qos.logback.core.rolling.RollingPolicy
import ch.qos.logback.core.rolling.TriggeringPolicy
import ch.qos.logback.core.rolling.helper.CompressionMode
import java.io.File

class ManualRollingPolicy<E>(
    val logsDir: File,
    var filePattern: String
) : RollingPolicy, TriggeringPolicy<E> {
    var fileIndex = 0
    var rolloverPending = false

    override fun getActiveFileName(): String {
        // Example: pattern app-%i.log with fileIndex 2 resolves to the absolute path of
        // logsDir/app-2.log.
        return File(logsDir, filePattern.replace("%i", fileIndex.toString())).absolutePath
    }

    override fun getCompressionMode(): CompressionMode {
        return CompressionMode.NONE
    }

    /**
     * Does nothing here, so the next file name changes only when a caller changes fileIndex.
     */
    override fun rollover() {}

    override fun setParent(appender: FileAppender<*>?) {}

    override fun start() {}

    override fun stop() {}

    override fun isStarted(): Boolean {
        return true
    }

    override fun isTriggeringEvent(activeFile: File?, event: E): Boolean {
        return if (rolloverPending) {
            // Clearing the flag before returning true makes each request trigger exactly one
            // rollover.
            rolloverPending = false
            true
        } else false
    }

    companion object
}
