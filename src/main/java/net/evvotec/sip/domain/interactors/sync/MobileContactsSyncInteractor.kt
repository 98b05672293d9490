/*
 * Keeps the phone's contact book in sync with the app's sync account. It checks contact
 * permissions, asks Android's ContentResolver to request, cancel or inspect syncs for the contacts
 * authority, and runs the sync when a SyncResult is handed to handleSyncResult, showing a toast
 * only when the stored status says no sync has finished yet. An inner ContentObserver turns
 * outside edits of the contact book into forced sync requests. One mutable flag, syncInProgress,
 * is raised and lowered around the sync run and read by startSync. Non-forced requests go through
 * shouldSync, which blocks on the current sync status and allows at most one sync per hour.
 */
package net.evvotec.sip.domain.interactors.sync

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.SyncResult
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.datasource.xmpp.gateways.FlagAction
import net.evvotec.sip.domain.model.contact.mobile.ContactsPermissionNotGranted
import net.evvotec.sip.domain.model.contact.mobile.SyncStatus
import net.evvotec.sip.domain.repository.auth.IAccountInfoRepository
import net.evvotec.sip.domain.repository.auth.IAccountRepository
import net.evvotec.sip.domain.repository.contacts.IMobileContactsSyncRepository
import net.evvotec.sip.domain.repository.contacts.IMobileContactsSyncStatusRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.sync.mobile_contacts.MobileContactsSyncManager
import net.evvotec.sip.utils.permissions.PermissionsManager
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sipdata.utils.BasePermissionsManager
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.createSupportLogger

/**
 * Most steps are built as Rx chains, so their work starts only when a caller subscribes;
 * syncInProgress and contentObserver live as long as the interactor.
 */
class MobileContactsSyncInteractor(
    val context: Context,
    private val mobileContactsSyncRepository: IMobileContactsSyncRepository,
    private val syncStatusRepository: IMobileContactsSyncStatusRepository,
    private val accountRepository: IAccountRepository,
    private val accountInfoRepository: IAccountInfoRepository,
    private val permissionsManager: PermissionsManager,
    private val mobileContactsSyncManager: MobileContactsSyncManager,
    private val contactRepository: IContactRepository
) : IMobileContactsSyncInteractor {

    companion object {
        /**
         * Authority passed to every isSyncActive, isSyncPending and cancelSync call, so all checks
         * and cancels target the same provider.
         */
        private const val ANDROID_CONTACTS_PROVIDER_NAME = "com.android.contacts"
    }

    /**
     * Declared inner so onChange can reach the outer repositories, permissionsManager and logger;
     * isRegistered is never changed by this class.
     */
    inner class MobileContactsContentObserver(handler: Handler) : ContentObserver(handler) {

        var isRegistered = false

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            logger.trace("[selfChange:$selfChange, uri:$uri]")
            // Only changes not flagged as self changes go on to trigger work.
            if (!selfChange) {
                // The Completable is subscribed and left running; the sync request below does not
                // wait for it.
                contactRepository.onMobileContactsChanged().subscribe()
                // Contacts changed outside of the app: request a sync for the sync account
                accountRepository.getAccount()?.let { nativeAccount ->
                    with(mobileContactsSyncManager) {
                        try {
                            // Without contact permissions nothing is requested.
                            if (permissionsManager.hasPermissions(
                                    context,
                                    *BasePermissionsManager.contactPermissions
                                )
                            ) {
                                val isSyncInProgressOrPending =
                                    ContentResolver.isSyncActive(nativeAccount, ANDROID_CONTACTS_PROVIDER_NAME) ||
                                            ContentResolver.isSyncPending(nativeAccount, ANDROID_CONTACTS_PROVIDER_NAME)
                                // With forceSync true, shouldSync returns true whatever
                                // isSyncInProgressOrPending holds, so each outside change requests
                                // a sync.
                                if (shouldSync(true, isSyncInProgressOrPending)) {
                                    requestSync(nativeAccount, true)
                                }
                            }
                        } catch (ex: IllegalStateException) {
                            // Only IllegalStateException is caught and logged here; any other
                            // exception leaves onChange on the main thread.
                            logger.warningWithMessage(ex, "[Account check or permissions failed]")
                        }
                    }
                }
            }
        }

        /**
         * The older one-argument callback forwards with a null uri so both paths share one body.
         */
        override fun onChange(selfChange: Boolean) {
            onChange(selfChange, null)
        }
    }

    /**
     * Raised when the sync step in handleSyncResult is subscribed and lowered when it completes or
     * errors. Disposal fires neither event, so a true value seen by startSync means the last run
     * never finished.
     */
    private var syncInProgress = false

    /**
     * The Handler uses the main looper, so onChange runs on the main thread.
     */
    val contentObserver: MobileContactsContentObserver =
        MobileContactsContentObserver(Handler(context.mainLooper))

    val logger: ILogger by createSupportLogger(
        this,
        AppSoftwareLevel.Domain,
        AppFeature.User.Contacts.Mobile.Sync
    )

    /**
     * Emits true when the repository reports the device as marked; otherwise runs
     * contactsSourceMarkAction(false) first and then emits false.
     */
    override fun loadSyncAccount(): Single<Boolean> = mobileContactsSyncRepository
        .syncAndGetDeviceContactsSourceMark()
        .flatMap { hasSyncAccount ->
            if (hasSyncAccount) {
                Single.just(true)
            } else {
                contactsSourceMarkAction(false).andThen(Single.just(false))
            }
        }
        .doOnSuccess { isDeviceMarked ->
            logger.trace("[isDeviceRegisteredAsContactsSource:$isDeviceMarked]")
        }

    override fun removeSyncAccount(): Completable =
        syncStatusRepository.removeSyncAccount()

    /**
     * The toast appears only for the first completion: clearSyncStatus marks the sync completed,
     * so later calls read true and stay silent. It is shown on the main thread after observeOn.
     */
    private fun onSyncCompleted(isSuccess: Boolean): Completable =
        syncStatusRepository.wasMobileContactsSynced()
            .flatMap { result ->
                if (result) {
                    Single.just(true)
                } else {
                    // clearSyncStatus must complete before false is emitted, so the toast below
                    // fires only after the status has been updated.
                    syncStatusRepository.clearSyncStatus().andThen(Single.just(false))
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { wasMobileContactsSynced ->
                logger.trace("[wasMobileContactsSynced:$wasMobileContactsSynced]")
                if (!wasMobileContactsSynced) {
                    ToastExt.showToast(
                        1,
                        context,
                        context.resources.getString(
                            if (isSuccess) R.string.sync_completed_label else R.string.sync_failed_label
                        )
                    )
                }
            }
            .ignoreElement()
            .doOnSubscribe {
                // Although placed after ignoreElement, this fires on subscription, before
                // wasMobileContactsSynced is read.
                logger.trace("[isSuccess:$isSuccess]")
            }

    /**
     * Despite the name this is a one-shot Single: true when the repository reports another
     * registered contacts source.
     */
    override fun observeSyncAccount(): Single<Boolean> =
        mobileContactsSyncRepository
            .isThereOtherRegisteredContactsSource()
            .doOnSubscribe {
                logger.setAppTag("[MobileContactsSyncInteractor.isThereOtherRegisteredContactsSource\$doOnSubscribe]")
            }

    /**
     * Callers read only the current status from this stream: handleSyncResult uses take(1) and
     * checkSyncTimeout uses blockingFirst.
     */
    override fun observeContactsChanges(): Flowable<SyncStatus> =
        syncStatusRepository.getSyncStatus()

    override fun fetchSyncSettings() =
        syncStatusRepository.fetchSyncSettings()

    /**
     * Order matters: mark the device as source, cancel any active or pending system sync, then
     * request a forced sync; setSyncEnabled swallows its own errors.
     */
    override fun cancelSync(): Completable =
        mobileContactsSyncRepository.markDeviceAsContactsSource()
            .andThen(stopSyncTask())
            .andThen(setSyncEnabled(true))
            .doOnSubscribe {
                logger.setAppTag("[MobileContactsSyncInteractor.markDeviceAsContactsSource\$doOnSubscribe]")
            }

    /**
     * Like cancelSync but releases the mark and runs contactsSourceMarkAction(false) before the
     * forced sync request.
     */
    override fun stopSync(): Completable =
        mobileContactsSyncRepository.releaseDeviceContactsSourceMark()
            .andThen(stopSyncTask())
            .andThen(contactsSourceMarkAction(false))
            .andThen(setSyncEnabled(true))
            .doOnSubscribe {
                logger.setAppTag("[MobileContactsSyncInteractor.releaseDeviceContactsSourceMark\$doOnSubscribe]")
            }

    /**
     * Does not start a sync. The flag is read and reset when the method is called, not on
     * subscription: if the last run was left unfinished, it reports failure, and for a marked
     * device it clears sync data and runs contactsSourceMarkAction(true).
     */
    override fun startSync(): Completable {
        return if (syncInProgress) {
            // The previous sync did not finish: report it as failed
            syncInProgress = false
            loadSyncAccount().flatMapCompletable {
                if (it) {
                    onSyncCompleted(false)
                        .andThen(mobileContactsSyncRepository.clearSyncData())
                        .andThen(contactsSourceMarkAction(true))
                } else {
                    onSyncCompleted(false)
                }
            }
        } else {
            Completable.complete()
        }.doOnSubscribe {
            logger.setAppTag("[MobileContactsSyncInteractor.processSyncFailed\$doOnSubscribe]")
        }
    }

    override fun checkContactsPermissions(activity: Activity): Single<Boolean> {
        // Runs on the subscribing thread and needs an Activity, unlike requestContactsPermissions.
        return Single.fromCallable {
            permissionsManager.checkAndRequestPermissions(
                activity,
                *BasePermissionsManager.contactPermissions
            )
        }
    }

    /**
     * subscribeOn(io) keeps the blocking status read in checkSyncTimeout off the main thread. Any
     * error, including one from reading the account, is swallowed by onErrorComplete. Example:
     * forceSync false, no sync active or pending, last sync 30 minutes ago, so nothing is
     * requested.
     */
    override fun setSyncEnabled(forceSync: Boolean): Completable =
        Single.fromCallable { accountRepository.getAccount() }
            .flatMapCompletable { nativeAccount ->
                requestContactsPermissions()
                    .doOnSubscribe {
                        logger.trace("[forceSync:$forceSync]")
                    }
                    .flatMapCompletable { success ->
                        if (success && nativeAccount != null) {
                            val isSyncInProgressOrPending =
                                ContentResolver.isSyncActive(nativeAccount, ANDROID_CONTACTS_PROVIDER_NAME) ||
                                        ContentResolver.isSyncPending(nativeAccount, ANDROID_CONTACTS_PROVIDER_NAME)

                            if (shouldSync(forceSync, isSyncInProgressOrPending)) {
                                mobileContactsSyncManager.requestSync(nativeAccount, forceSync)
                            }
                        } else {
                            logger.trace("[permissions not granted or account is null, ignore]")
                        }
                        Completable.complete()
                    }
            }
            .onErrorComplete()
            .subscribeOn(Rx2Schedulers.io())
            .doOnSubscribe {
                logger.setAppTag("[MobileContactsSyncInteractor.requestSync\$doOnSubscribe]")
            }

    override fun handleSyncResult(syncResult: SyncResult): Completable {
        // The account info is read when subscribed; the permission check throws inside
        // flatMapCompletable, so a missing permission reaches doOnError below as
        // ContactsPermissionNotGranted.
        return Single.fromCallable { accountInfoRepository.getAccountInfo() }
            .flatMapCompletable { account ->
                if (!permissionsManager.hasPermissions(context, *BasePermissionsManager.contactPermissions)) {
                    throw ContactsPermissionNotGranted()
                }
                // contactsSourceMarkAction(false) runs before loadSyncAccount, so the mark is read
                // after that action completes.
                contactsSourceMarkAction(false)
                    .andThen(loadSyncAccount())
                    .flatMapCompletable { isDeviceMarked ->
                        if (isDeviceMarked) {
                            // Marked device: on the first run, show the in-progress toast, sync,
                            // then report success. The doOnSubscribe that raises syncInProgress
                            // wraps both the toast step and syncMobileContacts, so the flag is
                            // already true while the toast step runs.
                            syncStatusRepository.wasMobileContactsSynced()
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSuccess { wasSynced ->
                                    if (!wasSynced) {
                                        ToastExt.showToast(
                                            1,
                                            context,
                                            context.resources.getString(R.string.sync_in_progress_label)
                                        )
                                    }
                                }
                                .ignoreElement()
                                .doOnSubscribe {
                                    logger.setAppTag("[MobileContactsSyncInteractor.onSyncStarted\$doOnSubscribe]")
                                }
                                .andThen(mobileContactsSyncRepository.syncMobileContacts(account, syncResult))
                                .doOnSubscribe { syncInProgress = true }
                                .doOnEvent { _ -> syncInProgress = false }
                                .andThen(onSyncCompleted(true))
                                .onErrorResumeNext {
                                    // Catches errors from the toast step, the sync and
                                    // onSyncCompleted(true) alike, reports failure and clears sync
                                    // data, so the chain then continues to the status check
                                    // instead of failing.
                                    onSyncCompleted(false)
                                        .andThen(mobileContactsSyncRepository.clearSyncData())
                                }
                                .andThen(observeContactsChanges().take(1))
                                .flatMapCompletable { syncStatus ->
                                    logger.trace("[syncStatus:$syncStatus]")
                                    // DISABLED and IN_PROGRESS finish here, the others mark the device as contacts source again
                                    when (syncStatus.status) {
                                        // The status is read once after the completion handling,
                                        // so it reflects what onSyncCompleted stored.
                                        SyncStatus.Status.DISABLED, SyncStatus.Status.IN_PROGRESS -> Completable.complete()
                                        SyncStatus.Status.IDLE, SyncStatus.Status.RESTART, SyncStatus.Status.FAILED -> contactsSourceMarkAction(true)
                                        else -> throw NoWhenBranchMatchedException()
                                    }
                                }
                        } else {
                            // Unmarked device: no toast, no syncInProgress change and no status
                            // check; the choice between the two repository syncs depends on
                            // whether another contacts source is registered.
                            observeSyncAccount().flatMapCompletable { result ->
                                if (result) {
                                    mobileContactsSyncRepository.syncMobileContacts(account, syncResult)
                                } else {
                                    mobileContactsSyncRepository.syncContactsAsNewSource(account, syncResult)
                                }
                            }
                        }
                    }
            }
            .doOnSubscribe {
                // These hooks only log the lifecycle; they do not change the result.
                logger.trace("Mobile Contact Sync started")
            }
            .doOnComplete {
                logger.trace("Mobile Contact Sync completed")
            }
            .doOnDispose {
                logger.trace("Mobile Contact Sync disposed")
            }
            .doOnError {
                logger.trace("Mobile Contact Sync failed")
            }
    }

    /**
     * isSyncEnabled(true) always returns true. With false it goes through checkSyncTimeout, which
     * blocks on the status stream, so that call should stay off the main thread.
     */
    override fun isSyncEnabled(checkSyncQueue: Boolean): Boolean {
        return shouldSync(checkSyncQueue, false)
    }

    /**
     * Only checks the current grant through hasPermissions and needs no Activity.
     */
    override fun requestContactsPermissions(): Single<Boolean> = Single.fromCallable {
        permissionsManager.hasPermissions(context, *BasePermissionsManager.contactPermissions)
    }

    /**
     * A forced sync always wins, an active or pending sync blocks next, and only then is the
     * one-hour rule consulted.
     */
    private fun shouldSync(forceSync: Boolean, isSyncInProgressOrPending: Boolean): Boolean {
        return if (forceSync) {
            logger.trace("[forceSync, return true]")
            true
        } else if (isSyncInProgressOrPending) {
            logger.trace("[sync in progress or pending, return false]")
            false
        } else {
            checkSyncTimeout(0)
        }
    }

    // A sync is due when the previous one is more than an hour old; reading the status is tried up to 3 times
    private tailrec fun checkSyncTimeout(attemptCount: Int): Boolean {
        var isTimeoutExceeded: Boolean
        if (attemptCount < 3) {
            try {
                // blockingFirst waits for the first status. An IllegalStateException retries with
                // attemptCount + 1, and after the third failure the else branch returns false. Any
                // other exception returns false at once.
                val syncStatus = observeContactsChanges().blockingFirst()!!
                isTimeoutExceeded = if (syncStatus.status == SyncStatus.Status.IN_PROGRESS) {
                    logger.trace("[syncStatus:$syncStatus, return false]")
                    false
                } else {
                    val timeFromPreviousSync =
                        System.currentTimeMillis() - (syncStatus.lastSyncTime ?: 0)
                    isTimeoutExceeded =
                        timeFromPreviousSync > 1000 * 60 * 60
                    logger.trace("[syncStatus:$syncStatus, timeFromPreviousSync:$timeFromPreviousSync, return $isTimeoutExceeded]")
                    isTimeoutExceeded
                }
            } catch (ex: IllegalStateException) {
                isTimeoutExceeded = checkSyncTimeout(attemptCount + 1)
            } catch (ex: Exception) {
                isTimeoutExceeded = false
            }
        } else {
            isTimeoutExceeded = false
            logger.trace("[Check SyncState failed, return false]")
        }
        return isTimeoutExceeded
    }

    private fun stopSyncTask(): Completable {
        // Cancels any active or pending sync for the account; errors, including one from reading
        // the account, complete silently.
        return Single.fromCallable { accountRepository.getAccount() }
            .flatMapCompletable { account ->
                Completable.fromAction {
                    ContentResolver.cancelSync(account, ANDROID_CONTACTS_PROVIDER_NAME)
                }
            }
            .onErrorComplete()
            .doOnSubscribe {
                logger.trace("[try to stop Mobile Contacts Sync]")
            }
    }

    /**
     * Runs FlagAction when subscribed, on the subscribing thread. Callers pass true after a stale
     * run is reported as failed and after IDLE, RESTART or FAILED statuses, and false in
     * loadSyncAccount, stopSync and at the start of handleSyncResult.
     */
    private fun contactsSourceMarkAction(enable: Boolean): Completable {
        // Registers the phone book observer while this device is the contacts source.
        return Completable.fromAction(FlagAction(this, enable, 2))
    }
}
