package net.evvotec.sipdata.utils.log

interface ILogger {

    fun verbose(message: Any, feature: AppFeature)

    fun debug(message: Any, feature: AppFeature)

    fun info(message: Any, feature: AppFeature)
    /**
     * Every throwable parameter is nullable, so these methods can log a message without an
     * exception.
     */
    fun infoWithMessage(throwable: Throwable?, message: Any, feature: AppFeature)

    fun warning(throwable: Throwable?, feature: AppFeature)
    fun warningWithMessage(throwable: Throwable?, message: Any, feature: AppFeature)

    fun error(throwable: Throwable?, feature: AppFeature)
    fun errorWithMessage(throwable: Throwable?, message: Any, feature: AppFeature)

    fun fatal(message: Any, feature: AppFeature)
    fun fatalWithMessage(throwable: Throwable?, message: Any, feature: AppFeature)

    fun trace(message: Any, feature: AppFeature)

    fun logText(text: String, feature: AppFeature)

    fun sanitize(text: String): String

    fun resolveHiddenLog(hidden: IHiddenLog): String

    fun setAppTag(tag: String)

    /**
     * ILogger.resolveHiddenLog turns an instance of this into a String.
     */
    interface IHiddenLog {
        fun hiddenText(): String
    }
}
