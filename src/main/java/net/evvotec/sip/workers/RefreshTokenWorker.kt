/*
 * Keeps an application token of each type renewed in the background by chaining one-time
 * WorkManager jobs. enqueueTokenRefresh builds a network-constrained request that carries the
 * token type. It delays that request until about half the token's ttl has passed since
 * receivedDate, and replaces any pending request for that type. doWork loads the stored token,
 * refreshes it once that halfway mark is reached, then calls enqueueTokenRefresh again with the
 * resulting token, so each successful run schedules the next.
 */
package net.evvotec.sip.workers

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import net.evvotec.sip.authentication.data.datasource.storages.cache.ITokenProvider
import net.evvotec.sip.authentication.data.model.login.ApplicationToken
import net.evvotec.sip.authentication.data.repository.auth.IRefreshTokenRepository
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.errorWithMessage
import net.evvotec.sipdata.utils.log.logger
import net.evvotec.sipdata.utils.log.trace
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Воркер для обновления токенов.
 */
class RefreshTokenWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
    private val tokenProvider: ITokenProvider,
    private val refreshTokenRepository: IRefreshTokenRepository,
    private val workManager: WorkManager,
    private val workerAnalytics: WorkerAnalyticsHelper
) : Worker(appContext, workerParameters) {

    private val logger by logger(AppSoftwareLevel.Service, AppFeature.User.Session)

    companion object {
        // Also called from doWork after every successful run, which keeps the chain going;
        // receivedDate and ttl are compared with the clock in seconds.
        fun enqueueTokenRefresh(workManager: WorkManager, token: ApplicationToken) {
            val logger = LoggerFactory.createLogger(AppSoftwareLevel.Service, AppFeature.User.Session)

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // The token type is the only input, and doWork reads it under the same key. A Retry
            // result waits 30 seconds, then exponentially longer, before the next attempt.
            val refreshTokenWorkRequest = OneTimeWorkRequestBuilder<RefreshTokenWorker>()
                .setInputData(Data.Builder().putString("tokenTypeParameter", token.tokenType).build())
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30000L, TimeUnit.MILLISECONDS)
                .apply {
                    // Tokens that are not refreshable keep this fixed 30-second delay.
                    var delayInSeconds = 30L
                    if (token.isRefreshable()) {
                        val tokenExpiringTimeInSeconds = token.ttl
                        val tokenRefreshTimeInSeconds = tokenExpiringTimeInSeconds / 2
                        val tokenRefreshStartedTimeInSeconds =
                            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                        // The delay is half of ttl minus the seconds elapsed since
                        // receivedDate. For example, with 3600 and 600 seconds elapsed, the
                        // delay is 1800 - 600 = 1200. Once more than half has elapsed, the result
                        // is negative.
                        val delay =
                            tokenRefreshTimeInSeconds - (tokenRefreshStartedTimeInSeconds - token.receivedDate)
                        // A token received more than half its ttl ago gives a negative delay, for
                        // example 1800 - 2400 = -600. That value is raised to 30 seconds rather
                        // than running at once.
                        delayInSeconds = max(30L, delay)
                    }
                    this.setInitialDelay(
                        delayInSeconds,
                        TimeUnit.SECONDS
                    )
                    logger trace { "enqueue RefreshTokenWorker with delay = $delayInSeconds for ${token.tokenType}" }
                }
                .build()

            // The unique name is per token type, so a new request cancels the pending one for that
            // type while other types keep their own schedule.
            workManager.enqueueUniqueWork(
                "workForRefreshingTokenWithType_${token.tokenType}",
                ExistingWorkPolicy.REPLACE,
                refreshTokenWorkRequest
            )
        }
    }

    override fun doWork(): Result {
        workerAnalytics.logWorkerAction("RefreshTokenWorker")
        try {
            // If the input has no type, or no token is stored, the work fails without
            // rescheduling, which ends the chain for that type.
            val tokenType =
                inputData.getString("tokenTypeParameter") ?: return Result.Failure()
            val oldToken = tokenProvider.getToken(tokenType) ?: return Result.Failure()
            val type = oldToken.tokenType
            logger trace { "Start $this working for $type" }

            val needRefreshToken =
                if (!oldToken.isRefreshable()) true
                else {
                    val nowInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                    // For example, receivedDate 1000 and ttl 3600 give a mark of 2800; from 2800
                    // seconds on the divergence is zero or negative and a refresh is needed.
                    val firstRenewMarkInSeconds = oldToken.receivedDate + oldToken.ttl / 2
                    val resultDivergence = firstRenewMarkInSeconds - nowInSeconds
                    resultDivergence <= 0
                }

            logger trace { "Need to refresh token = $needRefreshToken" }

            if (needRefreshToken) {
                // A null result returns Retry, so WorkManager reruns this worker with backoff and
                // the chain resumes only after a later attempt succeeds.
                val fullNewToken = refreshTokenRepository.forceRefreshToken(type)
                return if (fullNewToken == null) {
                    logger trace { "New token $type is null in $this, return retry work..." }
                    Result.Retry()
                } else {
                    logger trace { "New token updated successfully in $this" }
                    enqueueTokenRefresh(workManager, fullNewToken)
                    Result.success()
                }
            } else {
                // When the refresh is not yet due, rescheduling from the same token recomputes the
                // remaining wait from its receivedDate.
                enqueueTokenRefresh(workManager, oldToken)
                return Result.success()
            }
        } catch (e: Exception) {
            // Any exception from storage or the repository is logged and retried with the same
            // backoff.
            logger.errorWithMessage(e) { "Refreshing token error in $this" }
            return Result.Retry()
        }
    }
}
