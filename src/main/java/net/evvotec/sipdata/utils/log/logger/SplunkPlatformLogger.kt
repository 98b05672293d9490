/*
 * Wraps a JsonPlatformLogger and filters by priority. Each leveled method (verbose, debug, info,
 * warning, error) asks isLoggable before delegating, so a message reaches the delegate only when
 * its level ranks at or above minPriority. log and updateSession skip the filter and pass straight
 * through.
 */
package net.evvotec.sipdata.utils.log.logger

import net.evvotec.sipdata.utils.log.ILoggerFactory
import net.evvotec.sipdata.utils.log.IPlatformLogger

class SplunkPlatformLogger(
    val delegate: JsonPlatformLogger,
    val minPriority: ILoggerFactory.LogPriority?
) : IPlatformLogger, ISessionLogger {

    override fun verbose(tag: String, message: String, throwable: Throwable?) {
        if (isLoggable(ILoggerFactory.LogPriority.VERBOSE)) {
            delegate.verbose(tag, message, throwable)
        }
    }

    override fun debug(tag: String, message: String, throwable: Throwable?) {
        if (isLoggable(ILoggerFactory.LogPriority.DEBUG)) {
            delegate.debug(tag, message, throwable)
        }
    }

    /**
     * Unleveled messages bypass minPriority and always reach the delegate.
     */
    override fun log(message: String) {
        delegate.log(message)
    }

    override fun updateSession(session: String) {
        delegate.updateSession(session)
    }

    override fun warning(tag: String, message: String, throwable: Throwable?) {
        if (isLoggable(ILoggerFactory.LogPriority.WARNING)) {
            delegate.warning(tag, message, throwable)
        }
    }

    override fun error(tag: String, message: String, throwable: Throwable?) {
        if (isLoggable(ILoggerFactory.LogPriority.ERROR)) {
            delegate.error(tag, message, throwable)
        }
    }

    override fun info(tag: String, message: String, throwable: Throwable?) {
        if (isLoggable(ILoggerFactory.LogPriority.INFO)) {
            delegate.info(tag, message, throwable)
        }
    }

    /**
     * Uses LogPriority's own ordering through >=; a null minPriority makes every priority
     * loggable.
     */
    fun isLoggable(priority: ILoggerFactory.LogPriority) =
        minPriority?.let { priority >= it } ?: true
}
