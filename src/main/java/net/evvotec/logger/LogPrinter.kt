package net.evvotec.logger

import java.io.File

/**
 * The host app's side of the meeting module's logging: LoggerFactory.initWith gets one. Every line
 * is handed to [print]; the module's own log files are kept in [logsDirectory].
 */
interface LogPrinter {
    val logsDirectory: File

    fun print(priority: Int, tag: String, message: String, throwable: Throwable?)
}
