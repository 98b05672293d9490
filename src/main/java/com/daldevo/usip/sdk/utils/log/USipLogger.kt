/*
 * Forwards each level call to an external Logger and drops every message until setLogger supplies
 * one. warn goes to the logger's warning method, and verbose sends a null message as empty text
 * and drops its throwable.
 */
package com.daldevo.usip.sdk.utils.log

class USipLogger : SipLogger {
    private var logger: Logger? = null

    override fun setLogger(logger: Logger?) {
        // A null argument is ignored, so once a logger is set it cannot be cleared.
        if (logger != null) {
            this.logger = logger
            warn(ULogType.Sdk, "External logger is set")
        }
    }

    override fun verbose(type: ULogType, message: String?, e: Throwable?) {
        logger?.verbose(type, message.orEmpty())
    }

    override fun debug(type: ULogType, message: String) {
        logger?.debug(type, message)
    }

    override fun info(type: ULogType, message: String) {
        logger?.info(type, message)
    }

    override fun warn(type: ULogType, message: String) {
        logger?.warning(type, message)
    }

    override fun error(type: ULogType, message: String, throwable: Throwable?) {
        logger?.error(type, message, throwable)
    }
}
