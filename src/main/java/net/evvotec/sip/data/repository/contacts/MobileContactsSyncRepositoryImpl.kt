/*
 * Tracks the device's mobile contacts sync status and runs contact sync in both directions between
 * the phone book and the server. The current status lives in a BehaviorProcessor that starts from
 * the value in syncDetailsStorage. Every update goes through publishStatus, which writes the
 * storage and then emits. Before any status is exposed, syncAndGetDeviceContactsSourceMark
 * compares the server's contacts-source mark with the local sync-enabled flag. syncMobileContacts
 * takes the current status and picks one of four paths: nothing, pull from the server, push to it,
 * or pull then push. Each step records its counts into the Android SyncResult through
 * createSyncAction.
 */
package net.evvotec.sip.data.repository.contacts

import android.content.SyncResult
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import net.evvotec.sip.data.datasource.db.newcontacts.mobile.IMobileContactsSyncHelper
import net.evvotec.sip.data.datasource.db.newcontacts.mobile.MobileSyncStatCallable
import net.evvotec.sip.data.datasource.rest.gateways.contacts_storage.IMobileContactsSourceGateway
import net.evvotec.sip.data.datasource.rest.gateways.contacts_storage.IMobileContactsStorage
import net.evvotec.sip.data.datasource.storages.IMobileContactsSyncDetailsStorage
import net.evvotec.sip.data.datasource.xmpp.gateways.FlagAction
import net.evvotec.sip.data.model.contact.mobile.SyncStat
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sip.domain.model.contact.mobile.SyncStatus
import net.evvotec.sip.domain.model.contact.mobile.SyncStatus.Status.DISABLED
import net.evvotec.sip.domain.model.contact.mobile.SyncStatus.Status.FAILED
import net.evvotec.sip.domain.model.contact.mobile.SyncStatus.Status.IDLE
import net.evvotec.sip.domain.model.contact.mobile.SyncStatus.Status.IN_PROGRESS
import net.evvotec.sip.domain.model.contact.mobile.SyncStatus.Status.RESTART
import net.evvotec.sip.domain.repository.contacts.IMobileContactsSyncRepository
import net.evvotec.sip.domain.repository.contacts.IMobileContactsSyncStatusRepository
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.createLogger

/**
 * Serves both repository interfaces from one instance, so sync operations and status readers share
 * the same status stream.
 */
class MobileContactsSyncRepositoryImpl(
    val syncDetailsStorage: IMobileContactsSyncDetailsStorage,
    private val sourceGateway: IMobileContactsSourceGateway,
    private val contactsStorage: IMobileContactsStorage,
    private val syncHelper: IMobileContactsSyncHelper
) : IMobileContactsSyncRepository, IMobileContactsSyncStatusRepository {

    /**
     * Replays the latest status to each new subscriber; in this class only publishStatus pushes
     * values into it.
     */
    private val status: BehaviorProcessor<SyncStatus>
    private val syncTransformer: ContactSourceDeviceSyncTransformer

    val logger: ILogger by createLogger(
        this,
        AppSoftwareLevel.Repository,
        AppFeature.User.Contacts.Mobile.Sync
    )

    /**
     * Seeding from storage lets subscribers see the persisted status before any sync has run in
     * this process.
     */
    init {
        val defaultValue = syncDetailsStorage.getSyncStatus()
        status = BehaviorProcessor.createDefault(defaultValue)
        // Receives this repository while construction is still running, after status has been
        // assigned.
        syncTransformer = ContactSourceDeviceSyncTransformer(this)
    }

    /**
     * Runs the mark reconciliation first, so a mismatch is resolved before any status is emitted.
     */
    override fun getSyncStatus(): Flowable<SyncStatus> {
        return syncAndGetDeviceContactsSourceMark().flatMapPublisher { isRegisteredAsContactSource ->
            if (isRegisteredAsContactSource) {
                // a status stored past this repository (a phone book change owes a sync) is published first
                syncDetailsStorage.getSyncStatus().takeIf { it != status.value }?.let(::publishStatus)
                // Returns the live processor, which never completes, so later publishStatus calls
                // still reach subscribers.
                return@flatMapPublisher status
            }
            // A device not registered as a source gets a single DISABLED value, and the stream
            // then completes.
            Flowable.just(SyncStatus(SyncStatus.Status.DISABLED, null))
        }
    }

    override fun getContactsSyncData(): Single<SyncStatus> {
        // The two getters differ only in the integer passed to SyncDataCallable; the cast fails
        // the Single if the call returns something other than a SyncStatus.
        return Single.fromCallable { SyncDataCallable(this, 1).call() as SyncStatus }
    }

    override fun getLocalContactsSyncData(): Single<SyncStatus> {
        return Single.fromCallable { SyncDataCallable(this, 0).call() as SyncStatus }
    }

    override fun isThereOtherRegisteredContactsSource(): Single<Boolean> {
        // The count is passed through unchanged; the subscribe hook only sets the logging tag.
        return sourceGateway.getContactCount().doOnSubscribe {
            logger.setAppTag("[MobileContactsSyncRepositoryImpl.isThereOtherRegisteredContactsSource\$doOnSubscribe]")
        }
    }

    /**
     * The server storage reset must succeed before FlagAction and the status action run; if the
     * reset fails, neither runs and the error reaches the caller.
     */
    override fun markDeviceAsContactsSource(): Completable {
        val andThen = sourceGateway.resetStorage()
            .andThen(Completable.fromAction(FlagAction(this, true, 1)))
            .doOnComplete(SyncStatusAction(this, 6))

        return andThen.doOnSubscribe {
            logger.setAppTag("[MobileContactsSyncRepositoryImpl.markDeviceAsContactsSource\$doOnSubscribe]")
        }
    }

    /**
     * Runs in the reverse order: local flag and status first, then the server flush.
     * onErrorComplete hides a failure at any step, so callers always see completion.
     */
    override fun releaseDeviceContactsSourceMark(): Completable {
        val andThen = Completable.fromAction(FlagAction(this, false, 1))
            .doOnComplete(SyncStatusAction(this, 5))
            .andThen(sourceGateway.flushStorage())
            .onErrorComplete()

        return andThen.doOnSubscribe {
            logger.setAppTag("[MobileContactsSyncRepositoryImpl.releaseDeviceContactsSourceMark\$doOnSubscribe]")
        }
    }

    /**
     * A failed server read is turned into a Boolean by SyncCompletableFunction, so the mark check
     * still runs.
     */
    override fun syncAndGetDeviceContactsSourceMark(): Single<Boolean> {
        return sourceGateway.getAccountContacts()
            .onErrorReturn { SyncCompletableFunction(this, 14).apply(it) as Boolean }
            .flatMap { isDeviceRegisteredAsContactsSource ->
                logger.trace("[isDeviceRegisteredAsContactsSource:$isDeviceRegisteredAsContactsSource]")

                // If the server mark matches the local enabled flag, that value passes through. On
                // any mismatch the result is false: server true with local false flushes the
                // server storage, and server false with local true clears the local flag.
                if (isDeviceRegisteredAsContactsSource == syncDetailsStorage.isContactsSyncEnabled()) {
                    return@flatMap Single.just(isDeviceRegisteredAsContactsSource)
                }

                // The local mark disagrees with the server: drop the mark on the side that still holds it
                if (isDeviceRegisteredAsContactsSource) {
                    // Flush errors are ignored, so the caller still gets false.
                    sourceGateway.flushStorage().onErrorComplete().andThen(Single.just(false))
                } else {
                    Completable.fromAction(FlagAction(this, false, 1))
                        .doOnComplete(SyncStatusAction(this, 0))
                        .andThen(Single.just(false))
                }
            }.doOnSubscribe {
                logger.setAppTag("[MobileContactsSyncRepositoryImpl.syncAndGetDeviceContactsSourceMark\$doOnSubscribe]")
            }
    }

    /**
     * take(1) is needed because the status stream never completes while registered; only the
     * current status picks the path.
     */
    override fun syncMobileContacts(accountInfo: AccountInfo, syncResult: SyncResult): Completable {
        return getSyncStatus().take(1).flatMapCompletable { syncStatus ->
            logger.trace("[syncStatus:$syncStatus]")
            when(syncStatus.status) {
                // Also reached when the device is not registered, because getSyncStatus then emits
                // DISABLED.
                DISABLED -> Completable.complete()

                IDLE -> syncFromServer(accountInfo, syncResult)

                IN_PROGRESS -> syncToServer(accountInfo, syncResult)
                    .compose(syncTransformer)

                // Pulls server contacts before pushing local changes, and only runs the push if
                // the pull completed.
                FAILED, RESTART ->
                    syncFromServer(accountInfo, syncResult)
                        .andThen(syncToServer(accountInfo, syncResult))
                        .compose(syncTransformer)
            }
        }
    }

    override fun removeSyncableMobileContacts(account: AccountInfo, syncResult: SyncResult): Completable {
        // The two id lists from the helper are recorded as a SyncStat whose first value is 0.
        return syncHelper.getSyncStatus(account)
            .doOnSubscribe {
                logger.setAppTag("[MobileContactsSyncRepositoryImpl.removeSyncableMobileContacts\$doOnSubscribe]")
            }.flatMapCompletable { (rawIdsToDelete, uIdsToDelete) ->
                createSyncAction(syncResult, SyncStat(0, rawIdsToDelete, uIdsToDelete), false)
            }
    }

    override fun clearSyncStatus(): Completable {
        return Completable.fromAction(SyncStatusAction(this, 3))
    }

    override fun resetSyncStatus(): Completable {
        return Completable.fromAction(SyncStatusAction(this, 1))
    }

    override fun setSyncStatusIdle(): Completable {
        return Completable.fromAction(SyncStatusAction(this, 2))
    }

    private fun syncFromServer(account: AccountInfo, syncResult: SyncResult): Completable {
        // Stored server contacts go through syncPrimaryNumbers, are converted to a SyncStat, and
        // are then written into syncResult.
        return contactsStorage.getStoredContacts().flatMapCompletable { receivedRawContacts ->
            syncHelper.syncPrimaryNumbers(receivedRawContacts, account)
                .map { MobileSyncStatCallable(it, 1).call() as SyncStat }
                .flatMapCompletable { syncStats -> createSyncAction(syncResult, syncStats, false) }
        }.doOnSubscribe {
            logger.setAppTag("[MobileContactsSyncRepositoryImpl.syncMobileContactsFromServer\$doOnSubscribe]")
        }
    }

    private fun syncToServer(account: AccountInfo, syncResult: SyncResult): Completable {
        // Runs in two phases: push local changes, then delete contacts the server no longer lists.
        val changeSync = syncHelper.getFavorites(account).flatMapCompletable { compiledMobileRawContactsChanges ->
            logger.trace("[compiledMobileRawContactsChanges.size:${compiledMobileRawContactsChanges.size}]")
            if (compiledMobileRawContactsChanges.isEmpty()) {
                // With no changes, the server update still runs once, so dirty contacts are still
                // imported.
                return@flatMapCompletable updateServerAndCompleteSync(account, syncResult)
            }

            // Changes are pushed in chunks of 100, one chunk after another
            Flowable.fromIterable(compiledMobileRawContactsChanges.chunked(100))
                .concatMapCompletable { changes ->
                    syncHelper.pushContacts(changes, account, true)
                        .andThen(updateServerAndCompleteSync(account, syncResult))
                }
        }

        // Source ids of stored contacts, with nulls dropped, go to syncFavorites. The raw ids it
        // returns are deleted from contactsStorage and counted as deletions.
        val syncLocalDeletions = contactsStorage.getStoredContacts()
            .map { rawContacts ->
                rawContacts.mapNotNull { it.sourceId }
            }.flatMap { serverIds ->
                syncHelper.syncFavorites(account, serverIds)
            }.flatMapCompletable { rawIdsToDelete ->
                contactsStorage.deleteContacts(rawIdsToDelete)
                    .andThen(createSyncAction(syncResult, SyncStat(deletedCount = rawIdsToDelete.size), false))
            }

        // Deletions start only after every chunk has completed; a failure in either phase stops
        // the chain.
        return changeSync.andThen(syncLocalDeletions).doOnSubscribe {
            logger.setAppTag("[MobileContactsSyncRepositoryImpl.syncMobileContactsFromServer\$doOnSubscribe]")
        }
    }

    private fun updateServerAndCompleteSync(account: AccountInfo, syncResult: SyncResult): Completable {
        // Dirty contacts are imported and the storage reports which ones were synced. Sizes of 10
        // and 8, for example, set hasUnsyncedContacts to true. Only the 8 synced contacts are then
        // passed to deleteContacts.
        return syncHelper.getPrimaryNumbers(account).flatMap { dirtyRawContacts ->
            contactsStorage.importContacts(account, dirtyRawContacts).flatMap { (syncStats, syncedRawContacts) ->
                val hasUnsyncedContacts = (dirtyRawContacts.size != syncedRawContacts.size)
                createSyncAction(syncResult, syncStats, hasUnsyncedContacts)
                    .toSingleDefault(syncedRawContacts)
            }
        }.flatMapCompletable { syncedRawContacts ->
            syncHelper.deleteContacts(syncedRawContacts)
        }
    }

    private fun createSyncAction(syncResult: SyncResult, syncStat: SyncStat, hasUnsyncedContacts: Boolean): Completable {
        // Deferred: syncResult is not touched until the returned Completable is subscribed.
        return Completable.fromAction(ContactsSyncAction(syncResult, syncStat, this, hasUnsyncedContacts))
    }

    /**
     * Writing storage before emitting keeps status.value equal to storage, so getSyncStatus
     * republishes only when storage was changed elsewhere.
     */
    fun publishStatus(syncStatus: SyncStatus) {
        logger.trace("[syncStatus:$syncStatus]")
        syncDetailsStorage.setSyncStatus(syncStatus)
        status.onNext(syncStatus)
    }


    override fun removeSyncAccount(): Completable = Completable.fromAction { syncDetailsStorage.clearSyncDetails() }

    override fun wasMobileContactsSynced(): Single<Boolean> = Single.fromCallable { syncDetailsStorage.isSynced() }

    /**
     * Reads only the local flag; it does not reconcile it with the server.
     */
    override fun fetchSyncSettings(): Single<Boolean> = Single.fromCallable { syncDetailsStorage.isContactsSyncEnabled() }

    /**
     * Does the same as removeSyncAccount: clears the stored sync details.
     */
    override fun clearSyncData(): Completable = Completable.fromAction { syncDetailsStorage.clearSyncDetails() }

    /**
     * If marking fails, no sync runs.
     */
    override fun syncContactsAsNewSource(accountInfo: AccountInfo, syncResult: SyncResult): Completable =
        markDeviceAsContactsSource().andThen(syncMobileContacts(accountInfo, syncResult))
}
