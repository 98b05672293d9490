package net.evvotec.sip.utils.log

import android.content.Context
import java.io.File
import net.evvotec.sipdata.utils.log.ILoggerFactory
import net.evvotec.sipdata.utils.log.IPlatformLogger
import net.evvotec.sipdata.utils.log.logger.FilePlatformLogger
import net.evvotec.sipdata.utils.log.logger.JsonPlatformLogger
import net.evvotec.sipdata.utils.log.logger.SplunkPlatformLogger

/**
 * The app's platform loggers. The Splunk logger writes the session files "<session>.log" of
 * [logsDirectory], which the log upload sends once their session is over; the default logger keeps
 * its rolling files in the folder "app" inside it, which the upload skips.
 */
class LoggerProvider(private val context: Context) : ILoggerProvider {

    override fun initialize() {
        logsDirectory(context).mkdirs()
    }

    override fun createDefaultLogger(tag: String, name: String): IPlatformLogger =
        FilePlatformLogger(File(logsDirectory(context), "app"), name)

    override fun createSplunkLogger(tag: String, session: String, minPriority: ILoggerFactory.LogPriority?): IPlatformLogger =
        SplunkPlatformLogger(JsonPlatformLogger(logsDirectory(context), session), minPriority)

    companion object {
        /** The folder of the log files that the upload reads. */
        fun logsDirectory(context: Context) = File(context.filesDir, "logs")
    }
}
