package net.evvotec.sip.utils.log

import io.reactivex.android.schedulers.AndroidSchedulers
import net.evvotec.sip.data.datasource.remoteconfig.RemoteConfigLogsStorageType
import net.evvotec.sip.data.model.logger.LoggerConfig
import net.evvotec.sip.domain.interactors.logger.ILoggerConfigInteractor
import net.evvotec.sipdata.utils.log.IPlatformLogger
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.ISessionLogger
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger

/**
 * The platform logger the app hands to LoggerFactory: every line goes to the current list of
 * loggers. Until [configure] that is logcat alone; then it is the provider's default logger and,
 * while the remote config asks for Splunk storage, the Splunk logger of the log session. A new
 * session id reaches the session loggers; a new storage type rebuilds the list.
 */
class PlatformLogger : IPlatformLogger {

    @Volatile
    private var loggers: List<IPlatformLogger> = listOf(LogcatPlatformLogger)

    fun configure(loggerProvider: ILoggerProvider, configInteractor: ILoggerConfigInteractor) {
        loggerProvider.initialize()
        var config = configInteractor.getConfig()
        rebuild(loggerProvider, configInteractor, config)
        configInteractor.observeSession().observeOn(AndroidSchedulers.mainThread()).subscribe({ session ->
            loggers.filterIsInstance<ISessionLogger>().forEach { it.updateSession("${LoggerFactory.appTag}_$session") }
        }, { LogcatPlatformLogger.warning(LoggerFactory.appTag, "log session error", it) })
        configInteractor.getConfigChanges().observeOn(AndroidSchedulers.mainThread()).subscribe({ newConfig ->
            if (newConfig.reportingType != config.reportingType) {
                rebuild(loggerProvider, configInteractor, newConfig)
            }
            config = newConfig
        }, { LogcatPlatformLogger.warning(LoggerFactory.appTag, "log config error", it) })
    }

    private fun rebuild(provider: ILoggerProvider, configInteractor: ILoggerConfigInteractor, config: LoggerConfig) {
        val tag = LoggerFactory.appTag
        loggers = listOfNotNull(
            provider.createDefaultLogger(tag, tag),
            if (config.reportingType == RemoteConfigLogsStorageType.SPLUNK) {
                provider.createSplunkLogger(tag, "${tag}_${configInteractor.getSessionId()}", config.filters.uploadPriority)
            } else null,
        ).ifEmpty { listOf(LogcatPlatformLogger) }
    }

    override fun verbose(tag: String, text: String, throwable: Throwable?) = loggers.forEach { it.verbose(tag, text, throwable) }

    override fun debug(tag: String, text: String, throwable: Throwable?) = loggers.forEach { it.debug(tag, text, throwable) }

    override fun info(tag: String, text: String, throwable: Throwable?) = loggers.forEach { it.info(tag, text, throwable) }

    override fun warning(tag: String, text: String, throwable: Throwable?) = loggers.forEach { it.warning(tag, text, throwable) }

    override fun error(tag: String, text: String, throwable: Throwable?) = loggers.forEach { it.error(tag, text, throwable) }
}
