package com.daldevo.usip.sdk.utils.log

import org.pjsip.pjsua2.LogEntry
import org.pjsip.pjsua2.LogWriter

class ULogWriter : LogWriter {
    private val logger: Logger

    constructor(logger: SipLogger) : super() {
        this.logger = logger
    }

    override fun write(entry: LogEntry) {
        val logLevel = ULogLevel.Companion.fromValue(entry.getLevel())

        // Levels shift down one step: Trace and Debug both go to verbose, Info to debug, Notice to
        // info. Any other level is dropped.
        when (logLevel) {
            ULogLevel.Trace -> logger.verbose(ULogType.PjSip, entry.getMsg(), null)
            ULogLevel.Debug -> logger.verbose(ULogType.PjSip, entry.getMsg(), null)
            ULogLevel.Info -> logger.debug(ULogType.PjSip, entry.getMsg())
            ULogLevel.Notice -> logger.info(ULogType.PjSip, entry.getMsg())
            ULogLevel.Warning -> logger.warn(ULogType.PjSip, entry.getMsg())
            ULogLevel.Error -> logger.error(ULogType.PjSip, entry.getMsg())
            else -> {}
        }
    }
}
