package com.daldevo.usip.sdk.utils.log

/**
 * The SDK's internal logger; it forwards to the application's [Logger] once one is set.
 */
interface SipLogger {
    fun setLogger(logger: Logger?)
    fun verbose(type: ULogType, value: String?, throwable: Throwable? = null)
    fun debug(type: ULogType, value: String)
    fun info(type: ULogType, value: String)
    fun warn(type: ULogType, value: String)
    fun error(type: ULogType, value: String, throwable: Throwable? = null)
}
