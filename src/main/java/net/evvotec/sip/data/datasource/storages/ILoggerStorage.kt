/*
 * Declares read access to the logger configuration and its logs storage type, plus a Flowable of
 * configuration changes that drops consecutive repeats.
 */
package net.evvotec.sip.data.datasource.storages

import io.reactivex.internal.operators.flowable.FlowableDistinctUntilChanged

import net.evvotec.sip.data.datasource.remoteconfig.RemoteConfigLogsStorageType
import net.evvotec.sip.data.model.logger.LoggerConfig

interface ILoggerStorage {

    fun getLoggerConfig(): LoggerConfig

    fun getLogsStorageType(): RemoteConfigLogsStorageType

    fun observeConfigChanges(): FlowableDistinctUntilChanged<LoggerConfig, LoggerConfig>
}
