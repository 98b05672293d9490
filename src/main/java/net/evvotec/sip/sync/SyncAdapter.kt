/*
 * Runs the contacts sync when the Android sync framework calls the adapter, and reports progress
 * through app broadcasts. onPerformSync first checks the user session. Without a session it counts
 * an auth exception, broadcasts SYNC_FINISHED with the error flag false and stops. With a session
 * it injects syncAdapterInteractor, broadcasts SYNC_STARTED and runs syncContacts to completion on
 * the calling thread. On success, doOnCompleted sends SYNC_FINISHED with error false. When an
 * exception is caught, SYNC_FINISHED is sent from the catch block, and the error flag is true only
 * for RestApiUnexpectedResponse.NetworkError.
 */
package net.evvotec.sip.sync

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.SyncResult
import android.os.Bundle
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.broadcast.BaseBroadcastReceiver
import net.evvotec.sip.domain.interactors.sync.ISyncAdapterInteractor
import net.evvotec.sip.domain.model.rest.RestApiUnexpectedResponse
import net.evvotec.sip.utils.log.LogHelper
import net.evvotec.sip.utils.log.LoggedCompletableTransformer
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory

/**
 * The base constructor receives autoInitialize true and allowParallelSyncs false, so this adapter
 * does not run syncs in parallel.
 */
open class SyncAdapter constructor(context: Context) : AbstractThreadedSyncAdapter(context, true, false) {

    private val logger: Logger = LoggerFactory.getOrCreateLogger(
        context, AppSoftwareLevel.Service, AppFeature.User.Contacts.AD.Sync
    )
    private val logHelper = LogHelper(logger)

    /**
     * This field is filled only by injectSyncAdapter in onPerformSync, so reading it before then
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var syncAdapterInteractor: ISyncAdapterInteractor

    init {
        logger.setAppTag("[SyncAdapter()]")
    }

    override fun onPerformSync(
        account: Account?,
        extras: Bundle,
        authority: String?,
        provider: ContentProviderClient?,
        syncResult: SyncResult
    ) {
        logger.setAppTag("[SyncAdapter.onPerformSync]")
        CallScapeApp.getUserSessionManager().let { cm ->
            val hasSession = cm.checkSession()
            if (!hasSession) {
                logger.info("AuthenticatorException", null)
                // Raising numAuthExceptions reports the missing session to the sync framework
                // through syncResult.
                syncResult.stats.numAuthExceptions++
                val intent = Intent("net.evvotec.sip.ACTION_SYNC_FINISHED")
                intent.putExtra("net.evvotec.sip.EXTRA_SYNC_ERROR", false)
                BaseBroadcastReceiver.sendBroadcast(context, intent)
                return
            }
            // The !! throws if the session manager reports a session but has no user component.
            cm.getUserComponent()!!.injectSyncAdapter(this)
            BaseBroadcastReceiver.sendBroadcast(context, Intent("net.evvotec.sip.ACTION_SYNC_STARTED"))
            // When the extra is absent, the sync is treated as not user-requested (false).
            val forceSync = extras.getBoolean("sync_requested_by_user", false)

            try {
                val completable = syncAdapterInteractor.syncContacts(forceSync)
                    .doOnCompleted {
                        val intent = Intent("net.evvotec.sip.ACTION_SYNC_FINISHED")
                        intent.putExtra("net.evvotec.sip.EXTRA_SYNC_ERROR", false)
                        BaseBroadcastReceiver.sendBroadcast(context, intent)
                    }
                // This mutable long is shared with LoggedCompletableTransformer, which receives it
                // along with the log helper and operation name.
                val startTimeRef = Ref.LongRef()
                // The sync runs on this sync thread: the RxJava 1 chain is awaited inside the
                // logged RxJava 2 one.
                io.reactivex.Completable.fromAction { completable.await() }
                    .compose(LoggedCompletableTransformer(startTimeRef, logHelper, "mSyncAdapterInteractor.performSync()", 0))
                    .blockingAwait()

            } catch (ex: Exception) {
                // Only NetworkError sets the error flag to true, so any other
                // RestApiUnexpectedResponse subtype finishes with false.
                when (ex) {
                    is RestApiUnexpectedResponse -> {
                        logger.warningWithMessage(ex, "Sync failed", null)
                        val intent = Intent("net.evvotec.sip.ACTION_SYNC_FINISHED")
                        intent.putExtra(
                            "net.evvotec.sip.EXTRA_SYNC_ERROR",
                            ex is RestApiUnexpectedResponse.NetworkError
                        )
                        BaseBroadcastReceiver.sendBroadcast(context, intent)
                    }
                    else -> {
                        // Exceptions of other types are logged and also finish with the error flag
                        // false, the same flag as a successful sync.
                        logger.warningWithMessage(ex, "Sync failed", null)
                        val intent = Intent("net.evvotec.sip.ACTION_SYNC_FINISHED")
                        intent.putExtra("net.evvotec.sip.EXTRA_SYNC_ERROR", false)
                        BaseBroadcastReceiver.sendBroadcast(context, intent)
                    }
                }
            }
        }
    }
}
