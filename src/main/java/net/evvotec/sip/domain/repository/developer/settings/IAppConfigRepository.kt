/*
 * Declares access to app configuration and developer settings. Typed readers cover timeouts,
 * times, counts and flags, and the other methods save, load, validate, lock, commit, discard, roll
 * back, poll and sync the config. Every member except the two companion constants is abstract, so
 * implementations decide how commit, discard and rollback interact.
 */
package net.evvotec.sip.domain.repository.developer.settings

import java.util.concurrent.TimeUnit

interface IAppConfigRepository {
    fun readSessionTimeout(): Long

    fun readCacheExpiry(): Long

    fun readLastFetchTime(): Long

    fun readBuildNumber(): Int

    fun readVersionCode(): Int

    fun isFeatureEnabled(): Boolean

    fun isDebugMenuEnabled(): Boolean

    fun isTestBuild(): Boolean

    fun isInitialRecentRequestEnabled(): Boolean

    fun isInitialRecentDiffRequestEnabled(): Boolean

    fun isRemoteOverrideActive(): Boolean

    fun readBootTime(): Long

    fun hasPendingUpdate(): Boolean

    fun fetchLogLevel(): Int

    fun readTimeoutMillis(): Long

    fun readMaxRetries(): Int

    fun readBatchSize(): Int

    fun readLastSyncTime(): Long

    fun saveConfig()

    fun loadConfig()

    fun validateConfig()

    fun resetOverrides()

    fun commitChanges()

    fun discardChanges()

    fun rollbackConfig()

    fun lockConfig()

    fun unlockConfig()

    fun enableVerboseLogging()

    fun disableVerboseLogging()

    fun resetDebugFlags()

    fun startPolling()

    fun stopPolling()

    fun applyDefaults()

    fun markMigrated()

    fun clearStaleEntries()

    fun flushPending()

    fun notifyChanged()

    fun scheduleSync()

    fun cancelSync()

    companion object {
        // TimeUnit turns 5 minutes into 300,000 milliseconds, computed once when the companion
        // object is initialized.
        val pollIntervalMillis = TimeUnit.MINUTES.toMillis(5)
        // Fixed at true and shared by every implementation, since companion values belong to the
        // interface.
        val loggingEnabled = true
    }
}
