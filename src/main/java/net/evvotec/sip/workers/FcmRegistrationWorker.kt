/*
 * Manages this device's push token through WorkManager. schedule and enqueue both put a
 * registration run under REGISTRATION_WORK. With the unregister input, a run deletes the Firebase
 * token, cancels the token-sending work and turns notifications off. Otherwise the run checks for
 * a session and for Play services, then hands off to SubscribePushTokenWorker as unique one-time
 * work with the flags sendOnlyIfNewToken and periodicWork. cancelTokenWork stops that one-time
 * work and the periodic token work by name.
 */
package net.evvotec.sip.workers

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.gcm.SubscribePushTokenWorker
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory

/**
 * Registers this device for push messages, or with ACTION_TYPE "ACTION_UNREGISTER" unregisters it.
 * Registration hands the token to SubscribePushTokenWorker, which then keeps re-sending it
 * periodically; it runs only for a signed-in user with Play services available.
 */
class FcmRegistrationWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
    private val globalStorage: IGlobalStorage,
    private val userSessionManager: UserSessionManager,
    private val workManager: WorkManager,
    private val googleApiAvailability: GoogleApiAvailability
) : Worker(appContext, workerParameters) {

    val logger = LoggerFactory.createLogger(AppSoftwareLevel.Service, AppFeature.User.Session)

    override fun doWork(): Result {
        // The unregister check comes first, so unregistering works without a signed-in session or
        // Play services.
        if (inputData.getString("ACTION_TYPE") == "ACTION_UNREGISTER") {
            return try {
                // Tasks.await blocks this worker's background thread until the delete finishes. A
                // failed task throws, and the catch below handles it.
                Tasks.await(FirebaseMessaging.getInstance().deleteToken())
                // The token work is cancelled and notifications disabled only after the delete
                // succeeds. A failed delete leaves both unchanged.
                cancelTokenWork(workManager)
                globalStorage.setNotificationsEnabled(false)
                logger.info("Token deleted")
                Result.success()
            } catch (e: Exception) {
                logger.errorWithMessage(e, "Failed to complete token delete")
                // A failed delete is not retried.
                Result.failure()
            }
        }
        if (!userSessionManager.checkSession()) {
            logger.info("No user session, push registration skipped")
            // Success, not failure or retry: WorkManager does not run this again. A later schedule
            // or enqueue call registers again.
            return Result.success()
        }
        if (googleApiAvailability.isGooglePlayServicesAvailable(applicationContext) != ConnectionResult.SUCCESS) {
            logger.info("Google services is not available.")
            // Token-sending work that is still queued is dropped as well.
            cancelTokenWork(workManager)
            return Result.success()
        }
        val request = OneTimeWorkRequest.Builder(SubscribePushTokenWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putBoolean("sendOnlyIfNewToken", true)
                    .putBoolean("periodicWork", true)
                    .build()
            )
            .build()
        // REPLACE cancels an unfinished send still queued under this name and puts this one in its
        // place, so only the latest registration's send remains.
        workManager.enqueueUniqueWork(ONE_TIME_TOKEN_WORK, ExistingWorkPolicy.REPLACE, request)
        return Result.success()
    }

    companion object {
        /**
         * The one unique name that enqueue and schedule share. KEEP and APPEND_OR_REPLACE
         * therefore both act on the same chain.
         */
        private const val REGISTRATION_WORK = "net.evvotec.sip.workers.job_registration"
        private const val ONE_TIME_TOKEN_WORK = "sendPushTokenWorker"
        private const val PERIODIC_TOKEN_WORK = "periodicSendPushTokenWorker"

        /**
         * Used by both the unregister path and the no-Play-services path.
         */
        private fun cancelTokenWork(workManager: WorkManager) {
            workManager.cancelUniqueWork(ONE_TIME_TOKEN_WORK)
            workManager.cancelUniqueWork(PERIODIC_TOKEN_WORK)
        }

        /** Registers again, after any registration work still queued. */
        @JvmStatic
        fun enqueue(workManager: WorkManager) {
            val request = OneTimeWorkRequest.Builder(FcmRegistrationWorker::class.java).build()
            // APPEND_OR_REPLACE chains this run after a registration that is queued or running. If
            // that earlier run failed or was cancelled, it starts a new chain instead.
            workManager.enqueueUniqueWork(REGISTRATION_WORK, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
        }

        /** Registers unless a registration is already queued. */
        @JvmStatic
        fun schedule(workManager: WorkManager) {
            val request = OneTimeWorkRequest.Builder(FcmRegistrationWorker::class.java).build()
            // KEEP: while registration work under this name is pending or running, this call adds
            // nothing.
            workManager.enqueueUniqueWork(REGISTRATION_WORK, ExistingWorkPolicy.KEEP, request)
        }
    }
}
