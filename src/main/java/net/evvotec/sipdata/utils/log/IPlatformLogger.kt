/*
 * Output sink with one method per severity, each taking a tag, text and an optional throwable.
 * LoggerFactory passes one to every Logger it creates.
 */
package net.evvotec.sipdata.utils.log

interface IPlatformLogger {

    fun verbose(tag: String, text: String, throwable: Throwable?)

    fun debug(tag: String, text: String, throwable: Throwable?)

    fun info(tag: String, text: String, throwable: Throwable?)

    fun warning(tag: String, text: String, throwable: Throwable?)

    fun error(tag: String, text: String, throwable: Throwable?)
}
