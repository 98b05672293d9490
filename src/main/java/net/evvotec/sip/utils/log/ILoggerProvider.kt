package net.evvotec.sip.utils.log

import net.evvotec.sipdata.utils.log.ILoggerFactory
import net.evvotec.sipdata.utils.log.IPlatformLogger

/**
 * Makes the platform loggers that log lines fan out to: the default one (logcat and the log file)
 * and the Splunk one of a log session. Either may be null where that output is not available.
 */
interface ILoggerProvider {

    fun initialize()

    fun createDefaultLogger(tag: String, name: String): IPlatformLogger?

    fun createSplunkLogger(tag: String, session: String, minPriority: ILoggerFactory.LogPriority?): IPlatformLogger?
}
