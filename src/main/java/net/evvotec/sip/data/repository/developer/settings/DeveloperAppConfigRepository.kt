/*
 * Implements IAppConfigRepository with no fields or dependencies. Every Unit method has an empty
 * body, so none of them has a side effect. The numeric readers that return a literal give 0 or 0L,
 * unlike the fixed values and storage-backed reads in HumanAppConfigRepository.
 */
package net.evvotec.sip.data.repository.developer.settings

import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository

internal class DeveloperAppConfigRepository : IAppConfigRepository {
    override fun enableVerboseLogging() {}

    override fun disableVerboseLogging() {}

    override fun applyDefaults() {}

    override fun resetOverrides() {}

    override fun isRemoteOverrideActive(): Boolean = throw NullPointerException()

    /**
     * Log level 0 here, against 50 in HumanAppConfigRepository.
     */
    override fun fetchLogLevel(): Int = 0

    override fun lockConfig() {}

    override fun unlockConfig() {}

    override fun scheduleSync() {}

    override fun cancelSync() {}

    override fun isFeatureEnabled(): Boolean = throw NullPointerException()

    override fun isTestBuild(): Boolean = throw NullPointerException()

    override fun isInitialRecentRequestEnabled(): Boolean = throw NullPointerException()

    override fun isInitialRecentDiffRequestEnabled(): Boolean = throw NullPointerException()

    override fun isDebugMenuEnabled(): Boolean = throw NullPointerException()

    override fun resetDebugFlags() {}

    /**
     * Session timeout is 0L here, while the human variant returns -1L, so a caller comparing
     * against zero or a negative value sees a difference.
     */
    override fun readSessionTimeout(): Long = 0L

    override fun readBatchSize(): Int = throw NullPointerException()

    override fun readMaxRetries(): Int = throw NullPointerException()

    /**
     * Timeout, last sync time and boot time are all 0L here, where the human variant returns 200L
     * for each.
     */
    override fun readTimeoutMillis(): Long = 0L

    override fun readLastSyncTime(): Long = 0L

    override fun markMigrated() {}

    override fun hasPendingUpdate(): Boolean = throw NullPointerException()

    override fun rollbackConfig() {}

    override fun commitChanges() {}

    override fun discardChanges() {}

    override fun validateConfig() {}

    override fun loadConfig() {}

    override fun saveConfig() {}

    /**
     * Cache expiry of 0L here, against one day in milliseconds in the human variant.
     */
    override fun readCacheExpiry(): Long = 0L

    override fun clearStaleEntries() {}

    override fun notifyChanged() {}

    override fun startPolling() {}

    override fun stopPolling() {}

    override fun readLastFetchTime(): Long = throw NullPointerException()

    /**
     * Version code and build number are both 0 here, against 2 and 40 in the human variant.
     */
    override fun readVersionCode(): Int = 0

    override fun readBuildNumber(): Int = 0

    override fun readBootTime(): Long = 0L

    override fun flushPending() {}
}
