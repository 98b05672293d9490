/*
 * Background job that fetches the push token, sends it to the server when a user is logged in and
 * an account with SIP data exists, and records the outcome in the notifications flag. doWork
 * blocks on the token, delegates to sendPushToken and, for periodic runs, re-enqueues itself
 * through enqueuePeriodicWork, forming a chain of one-time requests under one unique name. An
 * exception escaping the token lookup or sendPushToken makes the job ask for a retry, and that run
 * does not extend the chain.
 */
package net.evvotec.sip.gcm

import android.accounts.AccountsException
import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.Worker
import java.util.concurrent.TimeUnit
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.domain.analytics.EventNames
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.settings.IPushRepository
import net.evvotec.sip.domain.repository.settings.IPushTokenRepository
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory

class SubscribePushTokenWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
    val globalStorage: IGlobalStorage,
    val pushTokenRepository: IPushTokenRepository,
    val pushRepository: IPushRepository,
    val appConfigRepository: IAppConfigRepository,
    val workManager: WorkManager,
    val workerAnalytics: WorkerAnalyticsHelper
) : Worker(appContext, workerParameters) {

    val logger = LoggerFactory.createLogger(AppSoftwareLevel.Service, AppFeature.User.Session)

    fun sendPushToken(pushToken: String) {
        val isSameToken = TextUtil.isEqual(pushToken, globalStorage.getServerAddress())
        val isGcmSubscribed = globalStorage.isRegistered()
        val sendOnlyIfNew = inputData.getBoolean("sendOnlyIfNewToken", false)
        // Skipping needs all three: with sendOnlyIfNew, isSameToken and isGcmSubscribed all true,
        // needSend is false; any false makes it true, and periodic runs pass
        // sendOnlyIfNewToken=false so they always send.
        val needSend = !(sendOnlyIfNew && isSameToken && isGcmSubscribed)

        if (!needSend) {
            logger.info("[Device already registered and token not changed, skip]")
            return
        }

        logger.info(
            "Start push token sending. " +
                    "Is same token: $isSameToken," +
                    "Is send only if new: $sendOnlyIfNew," +
                    "Is fcm registered: $isGcmSubscribed"
        )

        // Only the first and last ten characters are logged; for a token under 20 characters the
        // two parts overlap.
        logger.info("Fcm token: ${pushToken.take(10)}...${pushToken.takeLast(10)}")

        globalStorage.setPhoneNumber(pushToken)

        var isGcmTokenSentToServer = false
        try {
            val isLoggedIn = CallScapeApp.isLoggedIn()
            val manager = CallScapeApp.accountManager
            // A missing account throws AccountsException, caught below, which leaves the flag
            // false.
            val sipAccount = CallScapeApp.findAccount() ?: throw AccountsException("Account does not exists")
            val userData = manager.getUserData(sipAccount, "net.evvotec.sip.auth.SETTING_SIP_ACCOUNT_DATA")
            if (isLoggedIn && pushToken.isNotEmpty() && userData != null) {
                try {
                    // The send is awaited on this worker thread; any Throwable is logged and
                    // swallowed, so a failed send ends in success with the flag false rather than
                    // a retry.
                    pushRepository.sendToken(pushToken).await()
                    logger.info("Sent gcm token to server")
                    workerAnalytics.analytics.logEvent(Event.Builder(EventNames.FCM_TOKEN_SENT).build())
                    isGcmTokenSentToServer = true
                } catch (throwable: Throwable) {
                    logger.errorWithMessage(throwable, "Failed to send gcm token to server")
                }
            } else {
                logger.info("Failed to send gcm token to server. User not registered")
            }
        } catch (e: AccountsException) {
            logger.errorWithMessage(e, "Failed to check auth")
        }
        // Written on every path that reaches here: true only after a successful send, false when
        // logged out, the token is empty, user data is missing or the account lookup fails.
        globalStorage.setNotificationsEnabled(isGcmTokenSentToServer)
        logger.info("Push token sent $isGcmTokenSentToServer")
    }

    override fun doWork(): Result {
        logger.info("Push token send token prepare")
        workerAnalytics.logWorkerAction(this::class.java.simpleName)

        return try {
            val pushToken = try {
                // toBlocking().value() waits for the RxJava 1 Single; its error is logged, counted
                // in analytics and rethrown so the outer catch returns a retry.
                pushTokenRepository.getPushToken().toBlocking().value()
            } catch (e: Exception) {
                logger.errorWithMessage(e, "Push token retrieve error")
                workerAnalytics.analytics.logEvent(Event.Builder(EventNames.FCM_TOKEN_RETRIEVE_ERROR).build())
                throw e
            }

            sendPushToken(pushToken)

            // Only the periodic chain re-enqueues, and only after sendPushToken returned without
            // throwing.
            if (inputData.getBoolean("periodicWork", false)) {
                // The next periodic push token worker is enqueued with REPLACE policy
                // to cancel any previous run even if it was scheduled for future.
                enqueuePeriodicWork(workManager, appConfigRepository, ExistingWorkPolicy.REPLACE)
            }

            Result.success()
        } catch (e: Exception) {
            logger.errorWithMessage(e, "Push token send error. Retry push token worker later.")
            Result.Retry()
        }
    }

    companion object {
        val delayUnit: TimeUnit = TimeUnit.MINUTES

        @JvmStatic
        fun enqueuePeriodicWork(
            workManager: WorkManager,
            appConfigRepository: IAppConfigRepository,
            policy: ExistingWorkPolicy
        ) {
            // The initial delay is the cache expiry read as milliseconds; the request needs a
            // connected network and marks itself periodic so doWork schedules the next one, and
            // keepResultsForAtLeast with delayUnit gives five minutes.
            val workerRequest = OneTimeWorkRequest.Builder(SubscribePushTokenWorker::class.java)
                .setInitialDelay(appConfigRepository.readCacheExpiry(), TimeUnit.MILLISECONDS)
                .setInputData(
                    Data.Builder()
                        .putBoolean("sendOnlyIfNewToken", false)
                        .putBoolean("periodicWork", true)
                        .build()
                )
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .keepResultsForAtLeast(5L, delayUnit)
                .build()
            // The fixed unique name means a request enqueued with REPLACE cancels any pending one
            // in the chain.
            workManager.enqueueUniqueWork("periodicSendPushTokenWorker", policy, workerRequest)
        }
    }
}
