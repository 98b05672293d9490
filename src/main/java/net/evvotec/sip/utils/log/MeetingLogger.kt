package net.evvotec.sip.utils.log

import android.util.Log
import java.io.File
import net.evvotec.logger.LogPrinter
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * Prints the meeting module's lines through the app's own logger, each under the feature
 * "User.Meetings | <tag>", at the level of its priority. The module keeps its files in
 * meeting_logs of the app's files.
 */
class MeetingLogger : LogPrinter {

    private val logger by lazyLogger(AppSoftwareLevel.Domain, AppFeature.User.Meetings)

    override val logsDirectory: File
        get() = File(LoggerFactory.filesDir, "meeting_logs")

    override fun print(priority: Int, tag: String, message: String, throwable: Throwable?) {
        val feature = AppFeature.User.Meetings.Tag(tag)
        when {
            priority >= Log.ASSERT -> logger.fatalWithMessage(throwable, message, feature)
            priority >= Log.ERROR -> logger.errorWithMessage(throwable, message, feature)
            priority >= Log.WARN -> logger.warningWithMessage(throwable, message, feature)
            priority >= Log.INFO -> logger.info(message, feature)
            priority >= Log.DEBUG -> logger.debug(message, feature)
            else -> logger.verbose(message, feature)
        }
    }
}
