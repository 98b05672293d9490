package net.evvotec.sip.utils.log

import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * Logs an uncaught exception as fatal with its thread, then hands it to the handler that was the
 * default before [install] (which ends the process as before).
 */
class UncaughtExceptionHandler : IUncaughtExceptionHandler, Thread.UncaughtExceptionHandler {

    private val logger by lazyLogger(AppSoftwareLevel.App, AppFeature.Common)
    private var previous: Thread.UncaughtExceptionHandler? = null

    override fun install() {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        if (current === this) return
        previous = current
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            logger.fatalWithMessage(throwable, "[UncaughtExceptionHandler] thread ${thread.name}", null)
        } finally {
            previous?.uncaughtException(thread, throwable)
        }
    }
}
