package net.evvotec.sip.data.model.logger

import net.evvotec.sip.data.datasource.remoteconfig.RemoteConfigLogsStorageType
import net.evvotec.sipdata.utils.log.LogFilters

/** Where logs are reported and which of them are kept. */
data class LoggerConfig(val reportingType: RemoteConfigLogsStorageType, val filters: LogFilters)
