/*
 * Builds the logger configuration from a fixed set of log filters and the remote config's logs
 * storage type, which is read fresh on each call. Remote config change notifications are mapped to
 * a newly built configuration. They are then converted through RxExtensions into an RxJava 2
 * Flowable that keeps only the latest item under backpressure. Finally, consecutive equal
 * configurations are dropped.
 */
package net.evvotec.sip.data.datasource.storages

import androidx.compose.runtime.internal.StabilityInferred

import io.reactivex.BackpressureStrategy
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.flowable.FlowableDistinctUntilChanged

import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.data.datasource.remoteconfig.RemoteConfigLogsStorageType
import net.evvotec.sip.data.model.logger.LoggerConfig
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sipdata.utils.log.LogFilters
import net.evvotec.sipdata.utils.log.LoggerParameters

@StabilityInferred(parameters = 0)
class LoggerStorage(
    private val remoteConfig: IRemoteConfig,
) : ILoggerStorage {

    /**
     * Fixed at construction from LoggerParameters, with upload priority left null. Every config
     * shares this instance, so only reportingType can differ between them.
     */
    private val filters = LogFilters(
        priority = LoggerParameters.defaultPriority,
        uploadPriority = null,
        featureFilter = LoggerParameters.features,
        softwareLevelFilter = LoggerParameters.softwareLevels
    )

    override fun getLoggerConfig(): LoggerConfig {
        return LoggerConfig(
            reportingType = remoteConfig.getLogsStorageType(),
            filters = filters
        )
    }

    override fun getLogsStorageType(): RemoteConfigLogsStorageType = getLoggerConfig().reportingType

    /**
     * The value in each notification is ignored, and the remote config is read again instead.
     * LoggerConfig's equals decides what counts as unchanged, so repeated notifications with the
     * same storage type emit only once.
     */
    override fun observeConfigChanges(): FlowableDistinctUntilChanged<LoggerConfig, LoggerConfig> =
        FlowableDistinctUntilChanged(
            RxExtensions.toFlowable(
                RxExtensions.toV2Observable(remoteConfig.getConfigChangeObservable()
                    .map {
                        return@map getLoggerConfig()
                    }),
                BackpressureStrategy.LATEST
            ),
            Functions.identity<LoggerConfig>(),
            ObjectHelper.equalsPredicate<LoggerConfig>()
        )
}
