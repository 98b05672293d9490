package net.evvotec.sip.domain.interactors.logger

import io.reactivex.Flowable
import io.reactivex.internal.operators.flowable.FlowableMap
import net.evvotec.sip.data.model.logger.LoggerConfig

interface ILoggerConfigInteractor {
    fun getConfig(): LoggerConfig

    fun getSessionId(): String

    fun observeSession(): Flowable<*>

    /**
     * Each change notice from storage is turned into the config stored at that moment.
     */
    fun getConfigChanges(): FlowableMap<LoggerConfig, LoggerConfig>
}
