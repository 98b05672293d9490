/*
 * Keeps each contact's favourite flag and preferred phone number (PPN) in step across three
 * places: a local database, the Android phone book and a remote favourites endpoint. Each change
 * is first matched against the stored sync status (SYNCED, ADDED_NOT_SYNCED or REMOVED_NOT_SYNCED)
 * and then sent to the server. On server success the record becomes synced or is removed, while
 * server failures are swallowed so the pending status stays for a later sync. Entries whose type
 * string is "privateContact.mobileContact" go through the phone-book storage and its callables;
 * all other entries go through the data source. syncFavoritesAndPPNs pushes pending changes when
 * there are any and otherwise pulls, and in both cases the server's sets replace the local ones
 * through buildSyncCompletable.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import android.provider.ContactsContract
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADEntity
import net.evvotec.sip.data.datasource.db.newcontacts.mobile.AndroidPhoneBookFavoritesAndPPNsStorage
import net.evvotec.sip.data.datasource.db.newcontacts.mobile.ContactMobileMapper
import net.evvotec.sip.data.datasource.db.newcontacts.mobile.PhoneBookFavoritesCallable
import net.evvotec.sip.data.datasource.db.newcontacts.mobile.PhoneBookQueryCallable
import net.evvotec.sip.data.datasource.db.newcontacts.mobile.PhoneBookSyncCallable
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesAndPNNs
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesAndPPNsMapper
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesEntity
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus
import net.evvotec.sip.data.datasource.rest.apis.api.ActiveDirectoryContactsApi
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.FavoritesPPNsWrapper
import net.evvotec.sip.data.datasource.storages.ppnsfavorites.IContactFavoritesAndPPNsDataSource
import net.evvotec.sip.data.model.contact.FavoriteContactEntity
import net.evvotec.sip.data.model.contact.PrimaryPhoneEntity
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.domain.model.rest.RestApiUnexpectedResponse
import net.evvotec.sip.domain.repository.contacts.newcontacts.IFavoritesAndPPNsRepoDelegate
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger

@UserScope
internal class FavoritesAndPPNsRepoDelegate(
    private val contactFavoritesAndPPNsDataSource: IContactFavoritesAndPPNsDataSource,
    private val androidPhoneBookFavoritesAndPPNsStorage: AndroidPhoneBookFavoritesAndPPNsStorage,
    private val favAndPPNsMapper: ContactFavoritesAndPPNsMapper,
    private val favoritesApi: FavoritesPPNsWrapper,
    private val mapper: ContactMobileMapper
) : IFavoritesAndPPNsRepoDelegate {
    /**
     * These four predicates split server lists by exact string match on the type. Mobile entries
     * go to the phone book and every other type goes to the database, so a type differing only in
     * case counts as not mobile.
     */
    private val onlyMobileFavorites = { favorite: FavoriteContactEntity -> favorite.type == "privateContact.mobileContact" }
    private val notMobileFavorites = { favorite: FavoriteContactEntity -> favorite.type != "privateContact.mobileContact" }
    private val onlyMobilePPNs = { ppn: PrimaryPhoneEntity -> ppn.type == "privateContact.mobileContact" }
    private val notMobilePPNs = { ppn: PrimaryPhoneEntity -> ppn.type != "privateContact.mobileContact" }

    /**
     * Created lazily on first use; it is only used when a forced refresh gets a NotModified reply.
     */
    private val logger: Lazy<ILogger> = lazyLogger(
        this,
        AppSoftwareLevel.Repository,
        AppFeature.User.Contacts.FavoritesAndPPNs.Sync
    )

    /**
     * Decides between pushing and pulling. Either of two flags being true means local changes are
     * pending, for example a database flag of false and a phone-book flag of true still leads to a
     * push.
     */
    override fun syncFavoritesAndPPNs(
        accountInfo: AccountInfo,
        forceRefresh: Boolean
    ): Completable {
        // The phone-book query is called with argument 3 and its result is cast to Boolean. Any
        // error there, including a failed cast, becomes false, so a phone-book problem never
        // blocks the sync. An error from the data source's flag fails the whole Completable.
        return Single.zip(
            contactFavoritesAndPPNsDataSource.hasNotSyncedFavoritesOrPPNs(),
            RxExtensions.applySingleSchedulers(
                Single.fromCallable { PhoneBookQueryCallable(androidPhoneBookFavoritesAndPPNsStorage, accountInfo, 3).call() as Boolean }
                    .onErrorReturnItem(false)
            ),
            BiFunction { s1: Boolean, s2: Boolean -> s1 || s2 }
        ).flatMapCompletable { hasNotSynced ->
            if (hasNotSynced) {
                // A push already ends by applying the server's reply, so forceRefresh is not used
                // on this path.
                syncFavoritesAndPPNsToServer(accountInfo)
            } else {
                // The pull path only runs when nothing is pending, so it cannot overwrite unsent
                // local changes.
                syncFavoritesAndPPNsFromServer(accountInfo, forceRefresh)
            }
        }
    }

    /**
     * Applies a favourite change to a non-phone-book contact according to its current sync status.
     * The branch results are the status table below; when reached, updateFavoriteRecord swallows
     * its own server errors, leaving the status pending.
     */
    override fun updateFavorite(contactId: String, type: String, isFavorite: Boolean): Completable {
        return contactFavoritesAndPPNsDataSource.getFavoriteSyncStatus(contactId)
            .flatMapCompletable { currentSyncStatus ->
                if (isFavorite) {
                    // Adding: SYNCED needs nothing, ADDED_NOT_SYNCED retries the server, and
                    // REMOVED_NOT_SYNCED only flips the local row back to synced because the
                    // server was never told of the removal.
                    when (currentSyncStatus) {
                        SyncStatus.SYNCED -> {
                            // already synced status - do nothing and mark as successful update
                            Completable.complete()
                        }
                        SyncStatus.ADDED_NOT_SYNCED -> {
                            // status is ADDED_NOT_SYNCED - trying to update on server
                            updateFavoriteRecord(contactId, type, isFavorite)
                        }
                        SyncStatus.REMOVED_NOT_SYNCED -> {
                            // status is REMOVED_NOT_SYNCED - the server still has it, mark the local record as synced
                            contactFavoritesAndPPNsDataSource.markFavoritesSynced(listOf(contactId))
                        }
                    }
                } else {
                    // Removing mirrors the add table. A SYNCED row is marked REMOVED_NOT_SYNCED
                    // before the server call, so a failed call leaves a pending removal for the
                    // next push.
                    when (currentSyncStatus) {
                        SyncStatus.SYNCED -> {
                            // status is SYNCED - at first store as REMOVED_NOT_SYNCED and try to update on server
                            contactFavoritesAndPPNsDataSource.saveFavorite(contactId, type, SyncStatus.REMOVED_NOT_SYNCED)
                                .andThen(updateFavoriteRecord(contactId, type, isFavorite))
                        }
                        SyncStatus.ADDED_NOT_SYNCED -> {
                            // status is ADDED_NOT_SYNCED - it never reached the server, just remove the local record
                            contactFavoritesAndPPNsDataSource.deleteFavorite(contactId)
                        }
                        SyncStatus.REMOVED_NOT_SYNCED -> {
                            // status is REMOVED_NOT_SYNCED - try to update on server
                            updateFavoriteRecord(contactId, type, isFavorite)
                        }
                    }
                }
            }
            .onErrorResumeNext {
                // if error - just put to local db
                if (isFavorite) {
                    // This runs when the status lookup or a local write in the branches fails. The
                    // row is saved as ADDED_NOT_SYNCED before sending, so if the server call also
                    // fails the status filter in syncFavoritesAndPPNsToServer still picks it up.
                    contactFavoritesAndPPNsDataSource.saveFavorite(contactId, type, SyncStatus.ADDED_NOT_SYNCED)
                        .andThen(updateFavoriteRecord(contactId, type, isFavorite))
                } else {
                    // A failed removal completes without touching the database or the server.
                    Completable.complete()
                }
            }
    }

    /**
     * Compares the requested number with the stored one. For a stored "100" that is SYNCED, a
     * request for "100" completes at once, while a request for "200" stores "200" as
     * ADDED_NOT_SYNCED, sends it and marks it SYNCED. A failed lookup takes the same path as a
     * different number.
     */
    override fun updatePPN(id: String, type: Contact.Type, contactSource: String, phoneNumber: String): Completable {
        return contactFavoritesAndPPNsDataSource.getPPNSyncInfo(id, type)
            .flatMapCompletable { (localPhoneNumber, syncStatus) ->
                if (localPhoneNumber == phoneNumber) {
                    if (syncStatus == SyncStatus.ADDED_NOT_SYNCED) {
                        // Only a same-number row still pending is re-sent. On success its status
                        // becomes SYNCED; on failure the error is swallowed and the row stays
                        // pending.
                        sendPPNUpdateToServer(id, contactSource, phoneNumber)
                            .andThen(contactFavoritesAndPPNsDataSource.setPPNsSyncStatus(listOf(id), type, SyncStatus.SYNCED))
                            .onErrorComplete()
                    } else {
                        Completable.complete()
                    }
                } else {
                    updatePPNRecordOnServer(id, contactSource, phoneNumber, type)
                }
            }
            .onErrorResumeNext {
                // if error - just put to local db
                updatePPNRecordOnServer(id, contactSource, phoneNumber, type)
            }
    }

    /**
     * The phone-book counterpart of updateFavorite. The stored record supplies the sourceId used
     * as the server id when retrying a pending change. Each phone-book callable runs through
     * applyCompletableSchedulers with a numeric argument that differs per branch.
     */
    override fun updateMobileFavorite(
        accountInfo: AccountInfo,
        contactId: Long,
        contactKey: String?,
        isFavorite: Boolean
    ): Completable {
        return androidPhoneBookFavoritesAndPPNsStorage.getFavoriteRecord(accountInfo, contactId)
            .flatMapCompletable { (sourceId, currentSyncStatus) ->
                if (isFavorite) {
                    when (currentSyncStatus) {
                        SyncStatus.SYNCED -> Completable.complete()
                        SyncStatus.ADDED_NOT_SYNCED -> sendMobileFavoriteUpdate(
                            contactId, sourceId, "privateContact.mobileContact", accountInfo, isFavorite
                        )
                        // Adding back a pending removal needs no server call, because the server
                        // never received the removal.
                        SyncStatus.REMOVED_NOT_SYNCED -> RxExtensions.applyCompletableSchedulers(
                            Completable.fromCallable(PhoneBookFavoritesCallable(androidPhoneBookFavoritesAndPPNsStorage, accountInfo, contactId, 0))
                        )
                    }
                } else {
                    when (currentSyncStatus) {
                        // Removing a synced favourite writes the phone book first and only then
                        // notifies the server.
                        SyncStatus.SYNCED -> setMobileFavorite(
                            contactId, contactKey, "privateContact.mobileContact", accountInfo, isFavorite
                        )
                        // A pending add that never reached the server is undone locally only.
                        SyncStatus.ADDED_NOT_SYNCED -> RxExtensions.applyCompletableSchedulers(
                            Completable.fromCallable(PhoneBookFavoritesCallable(androidPhoneBookFavoritesAndPPNsStorage, accountInfo, contactId, 2))
                        )
                        // Retries a pending removal on the server using the stored sourceId.
                        SyncStatus.REMOVED_NOT_SYNCED -> sendMobileFavoriteUpdate(
                            contactId, sourceId, "privateContact.mobileContact", accountInfo, isFavorite
                        )
                    }
                }
            }
            .onErrorResumeNext {
                // When the record lookup or a branch fails, adding writes the phone book and sends
                // the change, while removing completes silently.
                if (isFavorite) {
                    setMobileFavorite(contactId, contactKey, "privateContact.mobileContact", accountInfo, isFavorite)
                } else {
                    Completable.complete()
                }
            }
    }

    /**
     * Same number rules as updatePPN, applied to the phone-book record. A matching number only
     * re-sends when it is ADDED_NOT_SYNCED; a different number or a failed lookup writes the phone
     * book and then sends the change.
     */
    override fun updateMobileContactPPN(
        accountInfo: AccountInfo,
        contactId: Long,
        contactKey: String?,
        phone: MobileContact.Phone
    ): Completable {
        return androidPhoneBookFavoritesAndPPNsStorage.getPrimaryPhoneRecord(accountInfo, contactId)
            .flatMapCompletable { (sourceId, localPhoneNumber, syncStatus) ->
                if (localPhoneNumber == phone.number) {
                    if (syncStatus == SyncStatus.ADDED_NOT_SYNCED) {
                        sendMobilePPNUpdate(accountInfo, contactId, sourceId, "privateContact.mobileContact", phone.number)
                    } else {
                        Completable.complete()
                    }
                } else {
                    setMobilePPN(contactId, contactKey, "privateContact.mobileContact", accountInfo, phone)
                }
            }
            .onErrorResumeNext {
                setMobilePPN(contactId, contactKey, "privateContact.mobileContact", accountInfo, phone)
            }
    }

    /**
     * Checks only for blank input: isBlank is true for "" and for whitespace such as "  ". The
     * error is delivered when the Completable is subscribed, so anything chained with andThen
     * after it never runs.
     */
    fun validatePPN(contactId: String, phoneNumber: String): Completable {
        return when {
            contactId.isBlank() -> Completable.error(IllegalArgumentException("Contact contactId is blank or empty!"))
            phoneNumber.isBlank() -> Completable.error(IllegalArgumentException("The phone number is blank or empty!"))
            else -> Completable.complete()
        }
    }

    /**
     * Sends the change and then settles the local row: an add is marked synced, a removal deletes
     * the row. onErrorComplete swallows a failure in either step, leaving the row's status
     * unchanged for a later push.
     */
    private fun updateFavoriteRecord(contactId: String, type: String, isFavorite: Boolean): Completable {
        return sendFavoriteUpdateToServer(contactId, type, isFavorite)
            .andThen(
                if (isFavorite) {
                    contactFavoritesAndPPNsDataSource.markFavoritesSynced(listOf(contactId))
                } else {
                    contactFavoritesAndPPNsDataSource.deleteFavorite(contactId)
                }
            )
            .onErrorComplete()
    }

    /**
     * Builds a one-entry request through the wrapper's builder lambda. ignoreElement drops the
     * server's reply, so callers only see success or error.
     */
    private fun sendFavoriteUpdateToServer(contactId: String, type: String, isFavorite: Boolean): Completable {
        return favoritesApi.updateFavoritesAndPPN {
            val favorite = FavoriteContactEntity(contactId, type)
            if (isFavorite) {
                addFavorite(favorite)
            } else {
                removeFavorite(favorite)
            }
        }.ignoreElement()
    }

    /**
     * Callers pass the contact source string, not a Contact.Type, as type; for example "user" or
     * "privateContact.personalContact".
     */
    private fun sendPPNUpdateToServer(id: String, type: String, phoneNumber: String): Completable {
        return favoritesApi.updateFavoritesAndPPN {
            addPrimaryPhone(PrimaryPhoneEntity(id, type, phoneNumber))
        }.ignoreElement()
    }

    /**
     * Writes the new number locally as ADDED_NOT_SYNCED and then sends it. A failed local write
     * fails the result, while a failed send is swallowed and leaves the row pending.
     */
    private fun updatePPNRecordOnServer(
        id: String,
        contactSource: String,
        phoneNumber: String,
        type: Contact.Type
    ): Completable {
        val localCompletable = when (type) {
            // ACTIVE_DIRECTORY, O365, HUNT_GROUP and CHAT_BOT contacts share the ContactADEntity
            // table.
            Contact.Type.ACTIVE_DIRECTORY, Contact.Type.O365, Contact.Type.HUNT_GROUP, Contact.Type.CHAT_BOT -> contactFavoritesAndPPNsDataSource.updateADContactPPN(
                ContactADEntity.PrimaryPhoneNumber(id, phoneNumber, contactSource, SyncStatus.ADDED_NOT_SYNCED)
            )

            Contact.Type.PERSONAL -> contactFavoritesAndPPNsDataSource.updatePersonalContactPPN(
                ContactPersonalEntity.PrimaryPhoneNumber(id, phoneNumber, contactSource, SyncStatus.ADDED_NOT_SYNCED)
            )

            // Phone-book contacts go through updateMobileContactPPN instead, and conference
            // bridges have no PPN, so both are rejected as an error signal.
            Contact.Type.MOBILE, Contact.Type.CONFERENCE_BRIDGE -> Completable.error(IllegalArgumentException("The Contact Type $type shouldn't be processed here!"))

            else -> throw NoWhenBranchMatchedException()
        }

        // The server step starts only after the local write completes. On success
        // setPPNsSyncStatus marks the id SYNCED under the same type.
        return localCompletable
            .andThen(
                sendPPNUpdateToServer(id, contactSource, phoneNumber)
                    .andThen(contactFavoritesAndPPNsDataSource.setPPNsSyncStatus(listOf(id), type, SyncStatus.SYNCED))
                    .onErrorComplete()
            )
    }

    /**
     * Writes the favourite flag into the phone book, passing a null contactKey as an empty string.
     * Whatever updateFavorite emits is replaced by contactId as a string, so for contactId 42 the
     * server receives sourceId "42".
     */
    private fun setMobileFavorite(
        contactId: Long,
        contactKey: String?,
        contactSource: String,
        accountInfo: AccountInfo,
        isFavorite: Boolean
    ): Completable {
        return androidPhoneBookFavoritesAndPPNsStorage.updateFavorite(accountInfo, contactId, contactKey.orEmpty(), isFavorite)
            .map { contactId.toString() }
            .flatMapCompletable { sourceId ->
                sendMobileFavoriteUpdate(contactId, sourceId, contactSource, accountInfo, isFavorite)
            }
    }

    /**
     * Writes the chosen number into the phone book as its primary phone and then sends it, using
     * contactId as a string for the sourceId, the same as setMobileFavorite.
     */
    private fun setMobilePPN(
        contactId: Long,
        contactKey: String?,
        contactSource: String,
        accountInfo: AccountInfo,
        phone: MobileContact.Phone
    ): Completable {
        val number = phone.number
        // Android ContactsContract phone type of the MobileContact.Phone.Type
        val androidPhoneType = when (phone.type) {
            // Each MobileContact.Phone.Type maps to the ContactsContract.CommonDataKinds.Phone
            // constant of the same kind, with WORK_FAX and HOME_FAX mapping to the FAX_ variants.
            // Any other value throws NoWhenBranchMatchedException as soon as setMobilePPN is
            // called.
            MobileContact.Phone.Type.MOBILE -> ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
            MobileContact.Phone.Type.WORK -> ContactsContract.CommonDataKinds.Phone.TYPE_WORK
            MobileContact.Phone.Type.WORK_FAX -> ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK
            MobileContact.Phone.Type.HOME -> ContactsContract.CommonDataKinds.Phone.TYPE_HOME
            MobileContact.Phone.Type.HOME_FAX -> ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME
            MobileContact.Phone.Type.MAIN -> ContactsContract.CommonDataKinds.Phone.TYPE_MAIN
            MobileContact.Phone.Type.OTHER -> ContactsContract.CommonDataKinds.Phone.TYPE_OTHER
            MobileContact.Phone.Type.PAGER -> ContactsContract.CommonDataKinds.Phone.TYPE_PAGER
            else -> throw NoWhenBranchMatchedException()
        }
        // A null contactKey is passed on as an empty name.
        val primaryPhoneData = AndroidPhoneBookFavoritesAndPPNsStorage.PrimaryPhoneData(contactKey.orEmpty(), number, androidPhoneType)
        // The storage's emitted value is discarded; only its completion matters before the server
        // call.
        return androidPhoneBookFavoritesAndPPNsStorage.updatePPN(accountInfo, contactId, primaryPhoneData)
            .map { contactId.toString() }
            .flatMapCompletable { sourceId ->
                sendMobilePPNUpdate(accountInfo, contactId, sourceId, contactSource, phone.number)
            }
    }

    /**
     * The phone-book callable, with argument 1, runs only after the server accepts the number. Any
     * error is swallowed, so the phone-book record keeps its earlier state.
     */
    private fun sendMobilePPNUpdate(
        accountInfo: AccountInfo,
        contactId: Long,
        sourceId: String,
        contactSource: String,
        phoneNumber: String
    ): Completable {
        return sendPPNUpdateToServer(sourceId, contactSource, phoneNumber)
            .andThen(
                RxExtensions.applyCompletableSchedulers(
                    Completable.fromCallable(PhoneBookFavoritesCallable(androidPhoneBookFavoritesAndPPNsStorage, accountInfo, contactId, 1))
                )
            )
            .onErrorComplete()
    }

    /**
     * Server first, then a phone-book callable whose numeric argument is chosen by isFavorite. If
     * the server call fails, the local callable never runs and the error is swallowed.
     */
    private fun sendMobileFavoriteUpdate(
        contactId: Long,
        sourceId: String,
        contactSource: String,
        accountInfo: AccountInfo,
        isFavorite: Boolean
    ): Completable {
        // The favourite is sent under sourceId, not contactId. For a stored record, sourceId is
        // the id that the phone-book storage returns.
        val serverCompletable = sendFavoriteUpdateToServer(sourceId, contactSource, isFavorite)
        val localCompletable = if (isFavorite) {
            RxExtensions.applyCompletableSchedulers(
                Completable.fromCallable(PhoneBookFavoritesCallable(androidPhoneBookFavoritesAndPPNsStorage, accountInfo, contactId, 0))
            )
        } else {
            RxExtensions.applyCompletableSchedulers(
                Completable.fromCallable(PhoneBookFavoritesCallable(androidPhoneBookFavoritesAndPPNsStorage, accountInfo, contactId, 2))
            )
        }
        return serverCompletable.andThen(localCompletable).onErrorComplete()
    }

    /**
     * Collects every pending change from the database and the phone book and sends them all in one
     * request. For example, database A ADDED and B REMOVED plus phone-book C ADDED produce a
     * request that adds A and C and removes B, while SYNCED records are left out. A failed request
     * fails the sync and leaves every status pending.
     */
    private fun syncFavoritesAndPPNsToServer(accountInfo: AccountInfo): Completable {
        return Single.zipArray(
            Function<Array<Any>, ContactFavoritesAndPNNs> { results ->
                // Combines the local database records with the phone book ones
                val (localFavorites, localPPNs) = results[0] as ContactFavoritesAndPNNs
                // zipArray delivers the results in argument order: index 0 holds the data-source
                // records and index 1 the phone-book records. A phone-book error turns into empty
                // lists, so the database changes are still sent.
                val (phoneBookFavorites, phoneBookPPNs) = results[1] as ContactFavoritesAndPNNs
                ContactFavoritesAndPNNs(localFavorites + phoneBookFavorites, localPPNs + phoneBookPPNs)
            },
            contactFavoritesAndPPNsDataSource.getFavoritesAndPPNs(),
            RxExtensions.applySingleSchedulers(
                Single.fromCallable { PhoneBookQueryCallable(androidPhoneBookFavoritesAndPPNsStorage, accountInfo, 1).call() as ContactFavoritesAndPNNs }
                    .onErrorReturnItem(ContactFavoritesAndPNNs(emptyList(), emptyList()))
            )
        )
            .flatMap { (localFavorites, localPrimaryPhoneNumbers) ->
                val addedFavoritesListToSend = favAndPPNsMapper.toFavoriteContactEntities(
                    ArrayList(localFavorites.filter { it.status == SyncStatus.ADDED_NOT_SYNCED })
                )

                val deletedFavoritesListToSend = favAndPPNsMapper.toFavoriteContactEntities(
                    ArrayList(localFavorites.filter { it.status == SyncStatus.REMOVED_NOT_SYNCED })
                )

                val addedPpnListToSend = favAndPPNsMapper.toPrimaryPhoneEntities(
                    ArrayList(localPrimaryPhoneNumbers.filter { it.status == SyncStatus.ADDED_NOT_SYNCED })
                )

                val deletedPpnListToSend = favAndPPNsMapper.toPrimaryPhoneEntities(
                    ArrayList(localPrimaryPhoneNumbers.filter { it.status == SyncStatus.REMOVED_NOT_SYNCED })
                )

                // All four lists go in one call, and the reply is destructured into the server's
                // favourite and PPN sets. Those sets then replace the local copies.
                favoritesApi.updateFavoritesAndPPN {
                    addFavorites(addedFavoritesListToSend)
                    removeFavorites(deletedFavoritesListToSend)
                    addPrimaryPhones(addedPpnListToSend)
                    removePrimaryPhones(deletedPpnListToSend)
                }
            }
            .flatMapCompletable { (remoteFavorites, remotePrimaryPhoneNumbers) ->
                buildSyncCompletable(
                    delegate = this,
                    accountInfo = accountInfo,
                    remoteFavorites = remoteFavorites,
                    remotePrimaryPhoneNumbers = remotePrimaryPhoneNumbers
                )
            }
    }

    /**
     * Pulls the server's sets. forceRefresh sends a "no-cache" cache-control value; otherwise the
     * api's NO_HEADER constant is passed. The request is subscribed on the io scheduler.
     */
    private fun syncFavoritesAndPPNsFromServer(accountInfo: AccountInfo, forceRefresh: Boolean): Completable {
        val cacheControl = if (forceRefresh) "no-cache" else ActiveDirectoryContactsApi.NO_HEADER

        return favoritesApi.api.getFavoritesAndPPN(cacheControl)
            .subscribeOn(Rx2Schedulers.io())
            .flatMapCompletable { (remoteFavorites, remotePrimaryPhoneNumbers) ->
                buildSyncCompletable(
                    delegate = this,
                    accountInfo = accountInfo,
                    remoteFavorites = remoteFavorites,
                    remotePrimaryPhoneNumbers = remotePrimaryPhoneNumbers
                )
            }
            .onErrorResumeNext { throwable ->
                if (throwable is RestApiUnexpectedResponse.NotModified) {
                    if (forceRefresh) {
                        // A NotModified reply is expected for an unforced request, so it is only
                        // logged as a warning when no-cache was requested.
                        logger.value.warningWithMessage(throwable, "[Unexpected not modified response from favoritesApi]")
                    }
                    // NotModified means there is nothing to replace. Any other error, including
                    // one from buildSyncCompletable's database writes, is passed on.
                    Completable.complete()
                } else {
                    Completable.error(throwable)
                }
            }
    }

    /** The phone book side of favourites and preferred numbers. */
    val phoneBookStorage: AndroidPhoneBookFavoritesAndPPNsStorage
        get() = androidPhoneBookFavoritesAndPPNsStorage

    /** Removes this app's favourite and preferred-number rows from the phone book (on logout). */
    fun cleanUp() = FavoritesAndPPNsCleanUp(this).invoke()

    /**
     * Sets or clears the favourite flag of [contact] (whose id is [contactId]): a phone-book
     * contact in the phone book, the others under their contact type.
     */
    fun updateFavorite(contact: Contact, contactId: String, accountInfo: AccountInfo, isFavorite: Boolean): Completable =
        when (contact) {
            is MobileContact -> updateMobileFavorite(accountInfo, contactId.toLong(), contact.name, isFavorite)
            is ActiveDirectoryContact -> updateFavorite(contactId, contact.details?.contactType ?: "user", isFavorite)
            is PersonalContact -> updateFavorite(contactId, "privateContact.personalContact", isFavorite)
            is ConferenceBridgeContact -> updateFavorite(contactId, "privateContact.conferenceBridge", isFavorite)
        }

    /**
     * Makes [phoneNumber] the preferred number of [contact]; the number must be one of the
     * contact's own. Conference bridges have no preferred number.
     */
    fun updatePPN(contact: Contact, phoneNumber: String, accountInfo: AccountInfo): Completable =
        when (contact) {
            is MobileContact -> {
                // Picks the first phone whose number string equals the request exactly, so "+1
                // 555" and "+1555" do not match.
                val phone = contact.phones.firstOrNull { it.number == phoneNumber }
                // Validation runs first on subscription, and a blank id or number stops the chain
                // before the phone lookup result is used.
                validatePPN(contact.storageId, phoneNumber).andThen(
                    if (phone == null) Completable.error(IllegalArgumentException("The phone number is not the contact's"))
                    else updateMobileContactPPN(accountInfo, contact.storageId.toLong(), contact.name, phone)
                )
            }
            is ActiveDirectoryContact -> validatePPN(contact.identity, phoneNumber).andThen(
                if (contact.details?.phones?.any { it.number == phoneNumber } != true)
                    Completable.error(IllegalArgumentException("The phone number is not the contact's"))
                else updatePPN(contact.identity, Contact.Type.ACTIVE_DIRECTORY, contact.details?.contactType ?: "user", phoneNumber)
            )
            is PersonalContact -> validatePPN(contact.id, phoneNumber).andThen(
                if (contact.phones.none { it.number == phoneNumber })
                    Completable.error(IllegalArgumentException("The phone number is not the contact's"))
                else updatePPN(contact.id, Contact.Type.PERSONAL, "privateContact.personalContact", phoneNumber)
            )
            is ConferenceBridgeContact -> Completable.error(
                IllegalStateException("The conference bridges does not support primary phone numbers.")
            )
        }

    /**
     * Holds the shared step that writes the server's sets locally; both the push path and the pull
     * path end with it.
     */
    companion object {
        /**
         * Writes in this order: non-mobile favourites into the database, mobile favourites into
         * the phone book, non-mobile PPNs into the database, then mobile PPNs into the phone book.
         * A failed database replace stops the remaining steps, while phone-book errors are
         * swallowed.
         */
        private fun buildSyncCompletable(
            delegate: FavoritesAndPPNsRepoDelegate,
            accountInfo: AccountInfo,
            remoteFavorites: Set<FavoriteContactEntity>?,
            remotePrimaryPhoneNumbers: Set<PrimaryPhoneEntity>?,
        ): Completable {
            // A null set is treated as empty, so a reply without favourites clears the local
            // favourites.
            val remoteFavoritesSafe = remoteFavorites.orEmpty()
            val storage = delegate.androidPhoneBookFavoritesAndPPNsStorage
            // Every stored favourite is marked SYNCED. For a reply of {X personal, Y mobile}, the
            // database gets X and the phone-book callable gets [Y] with argument 1.
            return delegate.contactFavoritesAndPPNsDataSource.replaceFavorites(
                remoteFavoritesSafe
                    .filter(delegate.notMobileFavorites)
                    .map { ContactFavoritesEntity(it.contactId, it.type, SyncStatus.SYNCED) }
            )
                .andThen(
                    RxExtensions.applyCompletableSchedulers(
                        Completable.fromCallable(
                            PhoneBookSyncCallable(
                                storage,
                                accountInfo,
                                ArrayList(remoteFavoritesSafe.filter(delegate.onlyMobileFavorites)),
                                1
                            )
                        )
                    )
                        .onErrorComplete()
                )
                .andThen(
                    delegate.contactFavoritesAndPPNsDataSource.replacePPNs(
                        remotePrimaryPhoneNumbers.orEmpty()
                            .filter(delegate.notMobilePPNs)
                    )
                        .andThen(
                            RxExtensions.applyCompletableSchedulers(
                                Completable.fromCallable(
                                    PhoneBookSyncCallable(
                                        storage,
                                        accountInfo,
                                        ArrayList(remotePrimaryPhoneNumbers.orEmpty()
                                            .filter(delegate.onlyMobilePPNs)),
                                        0
                                    )
                                )
                            )
                                .onErrorComplete()
                        )
                )
        }
    }
}
