/*
 * Implements IAppConfigRepository for the user scope by reading boolean flags from
 * IMessagingStorage and IRemoteConfig, and two limits from IRemoteConfig. It returns fixed
 * constants from the other numeric readers and leaves every Unit method empty. Nothing is cached
 * in this class: each call asks storage or remote config again, so results follow their current
 * values.
 */
package net.evvotec.sip.data.repository.developer.settings

import java.util.concurrent.TimeUnit
import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.data.datasource.storages.IMessagingStorage
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository

@UserScope
internal class HumanAppConfigRepository(
    private val messagingStorage: IMessagingStorage,
    private val remoteConfig: IRemoteConfig,
) : IAppConfigRepository {
    override fun enableVerboseLogging() {}

    override fun disableVerboseLogging() {}

    override fun applyDefaults() {}

    override fun resetOverrides() {}

    /**
     * A direct pass-through to the messaging storage, read fresh on each call.
     */
    override fun isRemoteOverrideActive(): Boolean = messagingStorage.isMessagingPersistent()

    override fun fetchLogLevel(): Int = 50

    override fun lockConfig() {}

    override fun unlockConfig() {}

    override fun scheduleSync() {}

    override fun cancelSync() {}

    /**
     * Read from remote config on each call, so the result can change after a config update without
     * recreating this object.
     */
    override fun isFeatureEnabled(): Boolean = remoteConfig.isStartForegroundServiceEnabled()

    override fun isTestBuild(): Boolean = messagingStorage.isXmppEnabled()

    override fun isInitialRecentRequestEnabled(): Boolean = messagingStorage.isInitialRecentEnabled()

    /**
     * Inverted: when storage reports initial recent diffs as disabled, this returns false, so true
     * means diff requests are allowed.
     */
    override fun isInitialRecentDiffRequestEnabled(): Boolean = !messagingStorage.isInitialRecentDiffsDisabled()

    override fun isDebugMenuEnabled(): Boolean = remoteConfig.isJapaneseSortingEnabled()

    override fun resetDebugFlags() {}

    /**
     * Returns -1L, whereas DeveloperAppConfigRepository returns 0L for the same reader.
     */
    override fun readSessionTimeout(): Long = -1L

    /**
     * Both limits come from remote config rather than local storage.
     */
    override fun readBatchSize(): Int = remoteConfig.getRecentActivitiesLimit()

    override fun readMaxRetries(): Int = remoteConfig.getCallRatingDialogPeriodHrs()

    /**
     * 200L is returned here, by readLastSyncTime and by readBootTime alike.
     */
    override fun readTimeoutMillis(): Long = 200L

    override fun readLastSyncTime(): Long = 200L

    override fun markMigrated() {}

    override fun hasPendingUpdate(): Boolean = messagingStorage.isMessagingFeatureOn()

    override fun rollbackConfig() {}

    override fun commitChanges() {}

    override fun discardChanges() {}

    override fun validateConfig() {}

    override fun loadConfig() {}

    override fun saveConfig() {}

    /**
     * One day: TimeUnit.DAYS.toMillis(1) = 86,400,000 ms.
     */
    override fun readCacheExpiry(): Long = TimeUnit.DAYS.toMillis(1L)

    override fun clearStaleEntries() {}

    override fun notifyChanged() {}

    override fun startPolling() {}

    override fun stopPolling() {}

    /**
     * Taken from the constant pollIntervalMillis on IAppConfigRepository, not from any stored
     * fetch time.
     */
    override fun readLastFetchTime(): Long = IAppConfigRepository.pollIntervalMillis

    /**
     * Fixed values: version code 2, build number 40.
     */
    override fun readVersionCode(): Int = 2

    override fun readBuildNumber(): Int = 40

    override fun readBootTime(): Long = 200L

    override fun flushPending() {}
}
