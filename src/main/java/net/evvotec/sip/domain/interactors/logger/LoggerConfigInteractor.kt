package net.evvotec.sip.domain.interactors.logger

import io.reactivex.Flowable
import io.reactivex.internal.operators.flowable.FlowableMap
import net.evvotec.sip.data.datasource.storages.ILoggerStorage
import net.evvotec.sip.data.model.logger.LoggerConfig
import net.evvotec.sip.utils.log.ILogSessionProvider

/**
 * Config comes from storage and session data from the session provider; this class keeps no state
 * of its own.
 */
class LoggerConfigInteractor(
    val sessionProvider: ILogSessionProvider,
    val loggerStorage: ILoggerStorage
) : ILoggerConfigInteractor {

    /**
     * Read from storage on every call, so nothing is cached here.
     */
    override fun getConfig(): LoggerConfig {
        return loggerStorage.getLoggerConfig()
    }

    override fun getSessionId(): String {
        return sessionProvider.getSessionId()
    }

    override fun observeSession(): Flowable<*> {
        return sessionProvider.observeSession()
    }

    override fun getConfigChanges(): FlowableMap<LoggerConfig, LoggerConfig> {
        // Every change re-reads the current config from storage
        return FlowableMap(loggerStorage.observeConfigChanges()) {
            getConfig()
        }
    }
}
