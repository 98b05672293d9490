/*
 * Contract for the logger the app calls. It has one method per severity, and each takes an
 * optional AppFeature that defaults to null. The WithMessage variants pair a throwable with a
 * message. Further methods write raw text, sanitize text, turn IHiddenLog values into strings, and
 * set the tag.
 */
package net.evvotec.sipdata.utils.log

interface ILogger {

    fun verbose(message: Any, feature: AppFeature? = null)

    fun debug(message: Any, feature: AppFeature? = null)

    fun info(message: Any, feature: AppFeature? = null)
    fun infoWithMessage(throwable: Throwable?, message: Any, feature: AppFeature? = null)

    fun warning(throwable: Throwable?, feature: AppFeature? = null)
    fun warningWithMessage(throwable: Throwable?, message: Any, feature: AppFeature? = null)

    fun error(throwable: Throwable?, feature: AppFeature? = null)
    fun errorWithMessage(throwable: Throwable?, message: Any, feature: AppFeature? = null)

    fun fatal(message: Any, feature: AppFeature? = null)
    fun fatalWithMessage(throwable: Throwable?, message: Any, feature: AppFeature? = null)

    fun trace(message: Any, feature: AppFeature? = null)

    fun logText(text: String, feature: AppFeature? = null)

    fun sanitize(text: String): String

    fun resolveHiddenLog(hidden: IHiddenLog): String

    fun setAppTag(tag: String)

    /**
     * Lets a value supply its own log text through toHiddenLogString, which resolveHiddenLog
     * reads.
     */
    interface IHiddenLog {
        fun toHiddenLogString(): String
    }
}
