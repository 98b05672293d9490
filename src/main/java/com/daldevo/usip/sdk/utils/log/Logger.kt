package com.daldevo.usip.sdk.utils.log

/**
 * The application's log sink that the SDK writes to.
 */
interface Logger {
    fun verbose(type: ULogType, message: String)
    fun debug(type: ULogType, message: String)
    fun info(type: ULogType, message: String)
    fun warning(type: ULogType, message: String)
    fun error(type: ULogType, message: String?, throwable: Throwable?)
}
