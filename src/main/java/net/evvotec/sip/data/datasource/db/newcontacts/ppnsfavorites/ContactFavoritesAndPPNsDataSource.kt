/*
 * Connects the favourites DAO and the PPN DAO to the data-source interface and puts every returned
 * Single or Completable through applySingleSchedulers or applyCompletableSchedulers. Reads combine
 * favourites with AD and personal PPN rows through Single.zip, converting both PPN row kinds to
 * ContactPPNsEntity so callers get a single list. Bulk replaces go through
 * ContactFavoritesAndPPNsSaveCallable, which is handed this data source; single-row writes go
 * straight to a DAO. Bulk status updates split id lists into chunks of 900, and Contact.Type picks
 * number-keyed calls for PERSONAL and contact-id calls for the AD-like types.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADEntity
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity
import net.evvotec.sip.data.model.contact.PrimaryPhoneEntity
import net.evvotec.sip.data.datasource.storages.ppnsfavorites.IContactFavoritesAndPPNsDataSource
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.utils.extensions.applyCompletableSchedulers
import net.evvotec.sip.utils.extensions.applySingleSchedulers

/**
 * Holds no mutable state of its own, so each method's result depends only on the DAOs it calls.
 */
@UserScope
class ContactFavoritesAndPPNsDataSource(
    val favoritesDao: ContactFavoritesDao,
    val ppnsDao: ContactPPNsDao,
    val mapper: ContactFavoritesAndPPNsMapper
) : IContactFavoritesAndPPNsDataSource {

    /**
     * Three independent queries are zipped, so the result emits only after all three succeed and
     * fails if any one fails.
     */
    override fun getUnsyncedFavorites(): Single<ContactFavoritesAndPNNs> {
        val notSyncedStatuses = SyncStatus.notSyncedStatuses
        val notSyncedFavoriteEntities = favoritesDao.getByStatus(notSyncedStatuses)

        // AD rows keep their own stored type string and status.
        val notSyncedAdPPNEntities =
            ppnsDao.getByIds(notSyncedStatuses).map { notSyncedAdPPNs: List<ContactADEntity.PrimaryPhoneNumber> ->
                notSyncedAdPPNs.map { ContactPPNsEntity(it.contactIdentity, it.type, it.number, it.status) }
            }
        val notSyncedPersonalPPNEntities =
            ppnsDao.getByNumbers(notSyncedStatuses).map { notSyncedPersonalPPNs: List<ContactPersonalEntity.PrimaryPhoneNumber> ->
                notSyncedPersonalPPNs.map {
                    // Personal rows supply no type, so each gets the same string that favoriteType
                    // returns for PERSONAL.
                    ContactPPNsEntity(it.contactId, "privateContact.personalContact", it.number, it.status)
                }
            }

        // AD PPNs come before personal ones in the combined list. For example, two AD rows and one
        // personal row give three entries, with the AD rows first.
        return Single.zip(
            notSyncedFavoriteEntities,
            notSyncedAdPPNEntities,
            notSyncedPersonalPPNEntities
        ) { notSyncedFavorites: List<ContactFavoritesEntity>, notSyncedAdPPNs: List<ContactPPNsEntity>, notSyncedPersonalPPNs: List<ContactPPNsEntity> ->
            ContactFavoritesAndPNNs(notSyncedFavorites, notSyncedAdPPNs + notSyncedPersonalPPNs)
        }.applySingleSchedulers()
    }

    /**
     * Contact.Type decides which DAO lookup runs: PERSONAL is looked up by number, and the AD-like
     * types by contact id.
     */
    override fun getPPNSyncInfo(contactId: String, contactType: Contact.Type): Single<Pair<String, SyncStatus>> {
        // PERSONAL is a personal contact, ACTIVE_DIRECTORY to CHAT_BOT are AD contacts
        val getPPNAndStatusSingle: Single<Pair<String, SyncStatus>> = when (contactType) {
            // MOBILE and CONFERENCE_BRIDGE fail through the returned Single.
            Contact.Type.MOBILE, Contact.Type.CONFERENCE_BRIDGE -> {
                // The error is returned as a Single rather than thrown, so it reaches the
                // subscriber's onError.
                Single.error(IllegalArgumentException("The Contact Type $contactType shouldn't be processed here!"))
            }

            Contact.Type.PERSONAL -> {
                // For personal contacts, the contactId argument is passed to the number-keyed
                // lookup.
                ppnsDao.getByNumber(contactId)
                    .map { it.number to it.status }
            }

            Contact.Type.ACTIVE_DIRECTORY, Contact.Type.O365, Contact.Type.HUNT_GROUP, Contact.Type.CHAT_BOT -> {
                ppnsDao.getByContactId(contactId)
                    .map { it.number to it.status }
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // Schedulers are applied once, after the branch is chosen, so the error Single is covered
        // too.
        return getPPNAndStatusSingle.applySingleSchedulers()
    }

    override fun hasNotSyncedFavoritesOrPPNs(): Single<Boolean> {
        val notSyncedStatuses = SyncStatus.notSyncedStatuses
        // Emits true when either count is positive. For example, 0 unsynced favourites and 3
        // unsynced PPNs give true.
        return Single.zip(
            favoritesDao.countByStatus(notSyncedStatuses),
            ppnsDao.getByIdsWithStatus(notSyncedStatuses)
        ) { notSyncedFavoritesCount: Int, notSyncedPPNsCount: Int ->
            notSyncedFavoritesCount > 0 || notSyncedPPNsCount > 0
        }.applySingleSchedulers()
    }

    /**
     * Only AD PPNs are read here.
     */
    override fun getFavoritesAndPPNs(): Single<ContactFavoritesAndPNNs> {
        val allFavoriteEntities = favoritesDao.getAll()
        val allAdPPNEntities =
            ppnsDao.getAll().map { adContactPPNs: List<ContactADEntity.PrimaryPhoneNumber> ->
                adContactPPNs.map {
                    // Every AD PPN is reported as SYNCED, whatever status is stored.
                    ContactPPNsEntity(it.contactIdentity, it.type, it.number, SyncStatus.SYNCED)
                }
            }

        return Single.zip(
            allFavoriteEntities,
            allAdPPNEntities
        ) { favorites: List<ContactFavoritesEntity>, ppns: List<ContactPPNsEntity> ->
            ContactFavoritesAndPNNs(favorites, ppns)
        }.applySingleSchedulers()
    }

    /**
     * fromCallable defers the callable until subscription, so nothing is written until the
     * Completable is subscribed.
     */
    override fun replaceFavorites(favoriteEntities: List<ContactFavoritesEntity>): Completable =
        Completable.fromCallable(ContactFavoritesAndPPNsSaveCallable(this, favoriteEntities)).applyCompletableSchedulers()

    /**
     * The single entity is wrapped in a one-element list for the bulk insert.
     */
    override fun updateADContactPPN(ppnEntity: ContactADEntity.PrimaryPhoneNumber): Completable =
        ppnsDao.insertAllCompletable(listOf(ppnEntity)).applyCompletableSchedulers()

    override fun updatePersonalContactPPN(ppnEntity: ContactPersonalEntity.PrimaryPhoneNumber): Completable =
        ppnsDao.insertAllPhonesCompletable(listOf(ppnEntity)).applyCompletableSchedulers()

    /**
     * Passes the entities before this, the reverse of the argument order in replaceFavorites.
     */
    override fun replacePPNs(ppnEntities: List<PrimaryPhoneEntity>): Completable =
        Completable.fromCallable(
            ContactFavoritesAndPPNsSaveCallable(
                ppnEntities,
                this
            )
        ).applyCompletableSchedulers()

    /**
     * For example, 2000 ids become chunks of 900, 900 and 200, one DAO update each.
     * flatMapCompletable completes when all chunks complete and fails if any chunk fails.
     */
    override fun markFavoritesSynced(contactIds: List<String>): Completable {
        val status = SyncStatus.SYNCED
        // Ids are processed in chunks of 900
        return Flowable
            .fromIterable(contactIds.chunked(900))
            .flatMapCompletable { chunkedContactIds: List<String> ->
                favoritesDao.updateSyncStatus(chunkedContactIds, status).applyCompletableSchedulers()
            }
    }

    override fun updateFavoritesByGroup(contactIds: List<String>, type: Contact.Type, group: Contact.Group): Completable {
        // Every entity built here gets REMOVED_NOT_SYNCED, whatever its previous status.
        val status = SyncStatus.REMOVED_NOT_SYNCED
        // The entities are built inside fromCallable, so the mapping runs at subscription. An
        // empty id list produces an empty insert.
        return Single.fromCallable { contactIds.map { ContactFavoritesEntity(it, favoriteType(type, group), status) } }
            .flatMapCompletable { favoritesDao.insertAllAsync(it) }
            .applyCompletableSchedulers()
    }

    override fun deleteFavorite(contactId: String): Completable =
        favoritesDao.deleteById(contactId).applyCompletableSchedulers()

    override fun getFavoriteSyncStatus(contactId: String): Single<SyncStatus> =
        favoritesDao.getById(contactId).map { it.status }.applySingleSchedulers()

    override fun saveFavorite(contactId: String, contactType: String, status: SyncStatus): Completable =
        favoritesDao.insert(ContactFavoritesEntity(contactId, contactType, status)).applyCompletableSchedulers()

    /**
     * Uses the same 900-id chunking as markFavoritesSynced, and evaluates the type switch once per
     * chunk.
     */
    override fun setPPNsSyncStatus(
        contactIds: List<String>,
        contactType: Contact.Type,
        status: SyncStatus
    ): Completable =
        Flowable
            .fromIterable(contactIds.chunked(900))
            .flatMapCompletable { chunkedContactIds: List<String> ->
                // PERSONAL is a personal contact, ACTIVE_DIRECTORY to CHAT_BOT are AD contacts
                when (contactType) {
                    // Personal contacts are updated through the number-keyed status update.
                    Contact.Type.PERSONAL -> {
                        ppnsDao.updateNumberSyncStatus(chunkedContactIds, status)
                    }

                    Contact.Type.ACTIVE_DIRECTORY, Contact.Type.O365, Contact.Type.HUNT_GROUP, Contact.Type.CHAT_BOT -> {
                        ppnsDao.updateSyncStatus(chunkedContactIds, status)
                    }

                    else -> {
                        // Any other type makes each chunk emit an error, which fails the merged
                        // Completable.
                        Completable.error(IllegalArgumentException("The Contact Type $contactType shouldn't be processed here!"))
                    }
                }.applyCompletableSchedulers()
            }

    /** The server's favourite type string of a contact type; the group tells the o365 and hunt-group kinds apart. */
    private fun favoriteType(type: Contact.Type, group: Contact.Group): String = when (type) {
        Contact.Type.MOBILE -> "privateContact.mobileContact"
        Contact.Type.PERSONAL -> "privateContact.personalContact"
        Contact.Type.CONFERENCE_BRIDGE -> "privateContact.conferenceBridge"
        Contact.Type.ACTIVE_DIRECTORY -> "user"
        // Group PERSONAL gives the private O365 string; any other group gives the company one.
        Contact.Type.O365 -> if (group == Contact.Group.PERSONAL) "o365.privateContact" else "o365.companyContact"
        // Group HUNT_GROUP gives the plain hunt-group string; any other group gives the advanced
        // one.
        Contact.Type.HUNT_GROUP -> if (group == Contact.Group.HUNT_GROUP) "hpbx.huntGroup" else "hpbx.advancedHuntGroup"
        Contact.Type.CHAT_BOT -> "hpbx.extendChatBot"
    }
}
