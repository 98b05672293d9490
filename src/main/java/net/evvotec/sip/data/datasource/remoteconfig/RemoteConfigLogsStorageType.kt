package net.evvotec.sip.data.datasource.remoteconfig

/**
 * Where diagnostic logs are reported, as named by the remote config value (case-insensitive).
 */
enum class RemoteConfigLogsStorageType {
    NONE,
    SPLUNK
}
