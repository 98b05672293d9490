/*
 * Performs the mobile contacts sync when the Android sync framework invokes the adapter.
 * onPerformSync requires a user session, injects mobileContactsSyncInteractor, and asks
 * isSyncEnabled(forceSync) whether to proceed. If allowed, it runs handleSyncResult(syncResult)
 * blocking on the sync thread. The subscription is stored in syncDisposable, so a cancel arriving
 * on another thread can dispose it. Failures are logged and swallowed, and the framework sees only
 * what handleSyncResult writes into syncResult.
 */
package net.evvotec.sip.sync.mobile_contacts

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.SyncResult
import android.os.Bundle
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.domain.interactors.sync.IMobileContactsSyncInteractor
import net.evvotec.sip.sync.mobile_contacts.MobileContactsSyncManager.Companion.EXTRA_FORCE_SYNC
import net.evvotec.sip.utils.extensions.disposeSafely
import net.evvotec.sip.utils.log.LogHelper
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory

class MobileContactsSyncAdapter
/**
 * autoInitialize is true and allowParallelSyncs is false, so the framework runs one sync at a time
 * on this adapter.
 */
constructor(context: Context) : AbstractThreadedSyncAdapter(context, true, false) {

    private val logger: Logger = LoggerFactory.getOrCreateLogger(
        context,
        AppSoftwareLevel.Service,
        AppFeature.User.Contacts.Mobile.Sync
    )

    private val logHelper: LogHelper by lazy {
        LogHelper(logger)
    }

    @Inject
    lateinit var mobileContactsSyncInteractor: IMobileContactsSyncInteractor

    // This field holds the subscription of the sync in progress, or null when none is running or
    // after a cancel.
    private var syncDisposable: Disposable? = null

    // Both cancel overloads dispose the running sync and then, once onPerformSync has injected
    // mobileContactsSyncInteractor, call startSync().blockingAwait(), which reports an unfinished sync as failed.
    override fun onSyncCanceled() {
        logger.trace("[Mobile Contacts Sync canceled]", null)
        syncDisposable.disposeSafely()
        syncDisposable = null
        if (::mobileContactsSyncInteractor.isInitialized) {
            mobileContactsSyncInteractor.startSync().blockingAwait()
        }
        super.onSyncCanceled()
    }

    override fun onSyncCanceled(thread: Thread) {
        logger.trace("[Mobile Contacts Sync canceled]", null)
        syncDisposable.disposeSafely()
        syncDisposable = null
        if (::mobileContactsSyncInteractor.isInitialized) {
            mobileContactsSyncInteractor.startSync().blockingAwait()
        }
        super.onSyncCanceled(thread)
    }

    override fun onPerformSync(
        account: Account?,
        extras: Bundle?,
        authority: String?,
        provider: ContentProviderClient?,
        syncResult: SyncResult
    ) {
        val cm = CallScapeApp.getUserSessionManager()
        val hasSession = cm.checkSession()
        // Without a session the method returns without writing anything into syncResult.
        if (!hasSession) {
            logger.trace("AuthenticatorException", null)
            return
        }

        cm.getUserComponent()!!.injectMobileContactsSyncAdapter(this)
        // A null bundle or a missing key both mean no forced sync.
        val forceSync = extras?.getBoolean(EXTRA_FORCE_SYNC) ?: false
        logger.trace("[forceSync:$forceSync, extras:$extras, authority:$authority, syncResult:$syncResult]", null)

        val isSyncAllowed = mobileContactsSyncInteractor.isSyncEnabled(forceSync)
        if (isSyncAllowed) {
            try {
                // Any earlier subscription still held is disposed before a new one starts.
                syncDisposable.disposeSafely()
                mobileContactsSyncInteractor.handleSyncResult(syncResult)
                    .doOnSubscribe {
                        // The disposable is stored at subscribe time, before the work runs, so
                        // onSyncCanceled can dispose the sync mid-flight.
                        syncDisposable = it
                    }
                    .compose(logHelper.logCompletable("mobileContactsSyncInteractor.performSync()", null))
                    .blockingAwait()
                logger.trace("[Mobile Contacts Sync completed]", null)
            } catch (exception: Exception) {
                logger.warningWithMessage(exception, "[Mobile Contacts Sync failed]", null)
            }
        } else {
            // When sync is not allowed, the method only logs and leaves syncResult untouched.
            logger.fatal("[Mobile Contacts Sync not allowed now]", null)
        }
    }
}
