package com.daldevo.usip.sdk.utils.log

import org.pjsip.pjsua2.LogEntry
import org.pjsip.pjsua2.LogWriter

class ULogWriter : LogWriter {
    private val logger: SipLogger

    constructor(logger: SipLogger) : super() {
        this.logger = logger
    }

    override fun write(entry: LogEntry) {
        val logLevel = ULogLevel.Companion.fromValue(entry.getLevel())

        // Levels shift down one step: verbose and debug both go to verbose, info to debug. Any other
        // level is dropped.
        when (logLevel) {
            ULogLevel.VERBOSE -> logger.verbose(ULogType.PjSip, entry.getMsg(), null)
            ULogLevel.DEBUG -> logger.verbose(ULogType.PjSip, entry.getMsg(), null)
            ULogLevel.INFO -> logger.debug(ULogType.PjSip, entry.getMsg())
            ULogLevel.WARNING -> logger.warn(ULogType.PjSip, entry.getMsg())
            ULogLevel.ERROR -> logger.error(ULogType.PjSip, entry.getMsg())
            else -> {}
        }
    }
}
