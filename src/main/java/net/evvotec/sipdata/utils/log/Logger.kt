package net.evvotec.sipdata.utils.log

/**
 * The logger that [LoggerFactory] hands out. Each line carries the software level, the feature
 * (the one passed to the call, else the logger's own) and the tag last set with [setAppTag], and
 * goes to the platform logger under the app tag. Lines of a disabled feature are dropped.
 */
open class Logger(
    val softwareLevel: AppSoftwareLevel,
    val feature: AppFeature,
    private val platformLogger: IPlatformLogger
) : ILogger {

    @Volatile
    private var tag: String = ""

    private fun featureOf(feature: AppFeature?): AppFeature = feature ?: this.feature

    private fun format(message: Any?, feature: AppFeature?): String =
        "[$softwareLevel][${featureOf(feature)}]$tag $message"

    private inline fun write(feature: AppFeature?, sink: (String) -> Unit, text: () -> String) {
        if (featureOf(feature).enabled) {
            sink(text())
        }
    }

    private fun appTag(): String = LoggerFactory.appTag

    override fun verbose(message: Any, feature: AppFeature?) =
        write(feature, { platformLogger.verbose(appTag(), it, null) }) { format(message, feature) }

    override fun debug(message: Any, feature: AppFeature?) =
        write(feature, { platformLogger.debug(appTag(), it, null) }) { format(message, feature) }

    override fun info(message: Any, feature: AppFeature?) =
        write(feature, { platformLogger.info(appTag(), it, null) }) { format(message, feature) }

    override fun infoWithMessage(throwable: Throwable?, message: Any, feature: AppFeature?) =
        write(feature, { platformLogger.info(appTag(), it, throwable) }) { format(message, feature) }

    override fun warning(throwable: Throwable?, feature: AppFeature?) =
        write(feature, { platformLogger.warning(appTag(), it, throwable) }) { format(throwable, feature) }

    override fun warningWithMessage(throwable: Throwable?, message: Any, feature: AppFeature?) =
        write(feature, { platformLogger.warning(appTag(), it, throwable) }) { format(message, feature) }

    override fun error(throwable: Throwable?, feature: AppFeature?) =
        write(feature, { platformLogger.error(appTag(), it, throwable) }) { format(throwable, feature) }

    override fun errorWithMessage(throwable: Throwable?, message: Any, feature: AppFeature?) =
        write(feature, { platformLogger.error(appTag(), it, throwable) }) { format(message, feature) }

    override fun fatal(message: Any, feature: AppFeature?) =
        write(feature, { platformLogger.error(appTag(), it, null) }) { format(message, feature) }

    override fun fatalWithMessage(throwable: Throwable?, message: Any, feature: AppFeature?) =
        write(feature, { platformLogger.error(appTag(), it, throwable) }) { format(message, feature) }

    override fun trace(message: Any, feature: AppFeature?) =
        write(feature, { platformLogger.verbose(appTag(), it, null) }) { format(message, feature) }

    override fun logText(text: String, feature: AppFeature?) =
        write(feature, { platformLogger.info(appTag(), it, null) }) { format(text, feature) }

    /**
     * Personal data stays out of the logs; the hash lets lines about the same value be matched.
     */
    override fun sanitize(text: String): String =
        if (text.isEmpty()) text else "[hidden:${Integer.toHexString(text.hashCode())}]"

    override fun resolveHiddenLog(hidden: ILogger.IHiddenLog): String = hidden.toHiddenLogString()

    override fun setAppTag(tag: String) {
        this.tag = tag
    }
}
