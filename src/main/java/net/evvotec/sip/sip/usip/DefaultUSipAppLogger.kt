/*
 * Adapts the USip SDK's logging calls to the app. Each call goes to a list of platform loggers and
 * is also written to the app's own logger. The platform list holds the provider's default logger
 * and, when the reporting type is SPLUNK, a Splunk session logger. It is built at start and
 * rebuilt only when a config change alters the reporting type. Session id changes go to every list
 * member that implements ISessionLogger, and both config streams are handled on the Android main
 * thread.
 */
package net.evvotec.sip.sip.usip

import com.daldevo.usip.sdk.utils.log.ULogLevel
import com.daldevo.usip.sdk.utils.log.ULogType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.internal.subscribers.LambdaSubscriber
import java.io.PrintWriter
import java.io.StringWriter
import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.data.datasource.remoteconfig.RemoteConfigLogsStorageType
import net.evvotec.sip.data.model.logger.LoggerConfig
import net.evvotec.sip.domain.interactors.logger.ILoggerConfigInteractor
import net.evvotec.sip.utils.log.CrashlyticsPlatformLogger
import net.evvotec.sip.utils.log.ILoggerProvider
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.ILoggerFactory
import net.evvotec.sipdata.utils.log.IPlatformLogger
import net.evvotec.sipdata.utils.log.createLoggerLazy
import net.evvotec.sipdata.utils.log.logger.ISessionLogger

class DefaultUSipAppLogger (
    private val loggerProvider: ILoggerProvider,
    private val configInteractor: ILoggerConfigInteractor,
    private val remoteConfig: IRemoteConfig,
) : USipAppLogger {

    companion object {
        /**
         * The result is the throwable's message, a newline, then the printed trace. The message
         * reads "null" when absent, and printStackTrace usually repeats it on the trace's first
         * line.
         */
        fun stackTraceToString(throwable: Throwable): String {
            val message = throwable.message
            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter)
            throwable.printStackTrace(printWriter)
            // Flushing ensures everything printed is in the StringWriter before its text is read.
            printWriter.flush()

            return "$message\n$stringWriter"
        }
    }

    /**
     * Lazily created, tagged with the raw SIP protocol level and the Calls feature, and used for
     * the app-side copy of every message.
     */
    private val logger: ILogger by createLoggerLazy(
        AppSoftwareLevel.DataSource.Network.Protocol.RawSIP,
        AppFeature.User.Calls,
    )

    init {
        // Init blocks run in declaration order, so the provider is initialized before the next
        // init block creates loggers from it.
        loggerProvider.initialize()
    }

    private val crashlyticsLogger: IPlatformLogger = CrashlyticsPlatformLogger
    /**
     * Null only until the first rebuildLoggers call below. It is then replaced as a whole, never
     * modified in place.
     */
    private var loggers: List<IPlatformLogger>? = null
    private lateinit var loggerConfig: LoggerConfig

    init {
        // The config is read synchronously so the initial list exists before either stream
        // delivers anything.
        loggerConfig = configInteractor.getConfig()
        rebuildLoggers(loggerConfig)

        val sessionChanges = configInteractor.observeSession().cast(String::class.java)
            .observeOn(AndroidSchedulers.mainThread())
        // Elements that are not Strings fail the cast above and reach the error handler.
        // RequestMax asks the upstream for an unbounded number of items.
        val sessionSubscriber = LambdaSubscriber<String>(
            { sessionId ->
                loggers?.filterIsInstance<ISessionLogger>()?.forEach { sessionLogger ->
                    sessionLogger.updateSession("USip_2.46.1.172415723_$sessionId")
                }
            },
            { error ->
                logger.warningWithMessage(error, "usip log session error", null)
            },
            Functions.EMPTY_ACTION,
            FlowableInternalHelper.RequestMax.INSTANCE,
        )
        sessionChanges.subscribe(sessionSubscriber)

        val configChanges = configInteractor.getConfigChanges()
            .observeOn(AndroidSchedulers.mainThread())
        val configSubscriber = LambdaSubscriber<LoggerConfig>(
            { config ->
                if (loggerConfig.reportingType != config.reportingType) {
                    rebuildLoggers(config)
                }

                // Stored after the comparison so the next config is compared with this one.
                loggerConfig = config
            },
            { error ->
                logger.warningWithMessage(error, "usip log session error", null)
            },
            Functions.EMPTY_ACTION,
            FlowableInternalHelper.RequestMax.INSTANCE,
        )
        configChanges.subscribe(configSubscriber)

        CompositeDisposable(sessionSubscriber, configSubscriber)
    }

    /**
     * On the app logger, SDK DEBUG is written as trace, VERBOSE as debug, and both WARNING and
     * INFO as info.
     */
    override fun debug(type: ULogType, message: String) {
        dispatchToPlatformLoggers(ULogLevel.DEBUG, type, message)

        logger.trace("[${type.name}] $message", null)
    }

    override fun warning(type: ULogType, message: String) {
        dispatchToPlatformLoggers(ULogLevel.WARNING, type, message)

        logger.info("[${type.name}] $message", null)
    }

    override fun verbose(type: ULogType, message: String) {
        dispatchToPlatformLoggers(ULogLevel.VERBOSE, type, message)

        logger.debug("[${type.name}] $message", null)
    }

    override fun info(type: ULogType, message: String) {
        dispatchToPlatformLoggers(ULogLevel.INFO, type, message)

        logger.info("[${type.name}] $message", null)
    }

    override fun error(type: ULogType, message: String?, throwable: Throwable?) {
        dispatchToPlatformLoggers(ULogLevel.ERROR, type, message, throwable)

        // With message "x" and a throwable, out is "x", a newline, then the stackTraceToString
        // text. With neither, out is empty.
        val out = when {
            !message.isNullOrEmpty() && throwable != null -> "$message\n${stackTraceToString(throwable)}"
            !message.isNullOrEmpty() -> message
            throwable != null -> stackTraceToString(throwable)
            else -> ""
        }

        // Crashlytics also receives every error, but at warning level with the raw message and
        // throwable.
        crashlyticsLogger.warning(type.name, message ?: "", throwable)

        // The throwable is already folded into the text, so none is passed separately.
        logger.errorWithMessage(null, "[${type.name}] $out", null)
    }

    /**
     * Only the error branch passes a throwable and tolerates a null message. The other branches
     * assert non-null, which holds because their four callers take non-null Strings.
     */
    private fun dispatchToPlatformLoggers(
        level: ULogLevel,
        type: ULogType,
        message: String?,
        throwable: Throwable? = null,
    ) {
        val tag = type.name
        when (level) {
            ULogLevel.WARNING -> {
                loggers?.forEach { it.warning(tag, message!!, null) }
            }

            ULogLevel.INFO -> {
                loggers?.forEach { it.info(tag, message!!, null) }
            }

            ULogLevel.DEBUG -> {
                loggers?.forEach { it.debug(tag, message!!, null) }
            }

            ULogLevel.VERBOSE -> {
                loggers?.forEach { it.verbose(tag, message!!, null) }
            }

            // ERROR and the most severe level
            else -> {
                loggers?.forEach { it.error(tag, message ?: "", throwable) }
            }
        }
    }

    private fun rebuildLoggers(config: LoggerConfig) {
        val loggerList = mutableListOf<IPlatformLogger>()

        // The provider may return null for either logger, which is then left out, so the list can
        // be empty.
        loggerProvider.createDefaultLogger("USipLogger", "USip_2.46.1.172415723")?.let(loggerList::add)
        if (config.reportingType == RemoteConfigLogsStorageType.SPLUNK) {
            loggerProvider.createSplunkLogger(
                "USipLogger",
                "USip_2.46.1.172415723_${configInteractor.getSessionId()}",
                when (remoteConfig.getPjsipMinLogLevel()) {
                    ULogLevel.DEBUG -> ILoggerFactory.LogPriority.DEBUG
                    ULogLevel.INFO -> ILoggerFactory.LogPriority.INFO
                    ULogLevel.ERROR -> ILoggerFactory.LogPriority.ERROR
                    ULogLevel.VERBOSE -> ILoggerFactory.LogPriority.VERBOSE
                    ULogLevel.WARNING -> ILoggerFactory.LogPriority.WARNING
                    null -> ILoggerFactory.LogPriority.VERBOSE
                    else -> ILoggerFactory.LogPriority.ERROR
                }
            )?.let { sessionLogger ->
                loggerList.add(sessionLogger)
            }
        }

        // The list is copied to a read-only list and swapped in at once, so dispatch never
        // iterates a list that is being built.
        loggers = loggerList.toList()
    }
}
