package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.internal.operators.completable.CompletableObserveOn
import io.reactivex.internal.operators.flowable.FlowableFlatMapCompletableCompletable
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleObserveOn

import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADEntity
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity
import net.evvotec.sip.data.datasource.storages.ppnsfavorites.IContactFavoritesAndPPNsDataSource
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.utils.extensions.applyCompletableSchedulers
import net.evvotec.sip.utils.extensions.applySingleSchedulers

@UserScope
class ContactFavoritesAndPPNsDataSource(
    val favoritesDao: ContactFavoritesDao,
    val ppnsDao: ContactPPNsDao,
    val mapper: ContactFavoritesAndPPNsMapper
) : IContactFavoritesAndPPNsDataSource {

    /**
     * Zips three DAO reads. Nothing is emitted unless all three succeed, and an error from any one
     * fails the whole result.
     */
    override fun getNotSyncedFavAndPPNs(): SingleObserveOn<ContactFavoritesAndPNNs> {
        val notSyncedStatuses = SyncStatus.notSyncedStatuses
        val notSyncedFavoriteEntities = favoritesDao.getByIds(notSyncedStatuses)

        val notSyncedAdPPNEntities =
            ppnsDao.getByIds(notSyncedStatuses).map { notSyncedAdPPNs: List<ContactADEntity.PrimaryPhoneNumber> ->
                notSyncedAdPPNs.map { ContactPPNsEntity(it.contactIdentity, it.type, it.number, it.status) }
            }
        val notSyncedPersonalPPNEntities =
            ppnsDao.getByNumbers(notSyncedStatuses).map { notSyncedPersonalPPNs: List<ContactPersonalEntity.PrimaryPhoneNumber> ->
                notSyncedPersonalPPNs.map {
                    // Personal numbers carry no type of their own, so every one is given this
                    // fixed type string.
                    ContactPPNsEntity(it.contactIdentity, "privateContact.personalContact", it.number, it.status)
                }
            }

        return Single.zip(
            notSyncedFavoriteEntities,
            notSyncedAdPPNEntities,
            notSyncedPersonalPPNEntities
        ) { notSyncedFavorites: List<ContactFavoritesEntity>, notSyncedAdPPNs: List<ContactPPNsEntity>, notSyncedPersonalPPNs: List<ContactPPNsEntity> ->
            ContactFavoritesAndPNNs(notSyncedFavorites, notSyncedAdPPNs + notSyncedPersonalPPNs)
        }.applySingleSchedulers()
    }

    override fun getPPNAndStatus(contactId: String, contactType: Contact.Type): SingleObserveOn<Pair<String, SyncStatus>> {
        // Branches on Contact.Type ordinals: 1 is a personal contact, 3 to 6 are AD contacts
        val getPPNAndStatusSingle: Single<Pair<String, SyncStatus>> = when (contactType.ordinal) {
            // Ordinals 0 and 2 fail through the returned Single. Any other unlisted ordinal throws
            // as soon as this method is called.
            0, 2 -> {
                Single.error(IllegalArgumentException("The Contact Type $contactType shouldn't be processed here!"))
            }

            1 -> {
                ppnsDao.getByNumber(contactId)
                    .map { it.number to it.status }
            }

            3, 4, 5, 6 -> {
                ppnsDao.getByContactId(contactId)
                    .map { it.number to it.status }
            }

            else -> throw NoWhenBranchMatchedException()
        }
        return getPPNAndStatusSingle.applySingleSchedulers()
    }

    override fun hasNotSyncedData(): SingleObserveOn<Boolean> {
        val notSyncedStatuses = SyncStatus.notSyncedStatuses
        // The result is false only when both counts are zero.
        return Single.zip(
            favoritesDao.getByIdsWithStatus(notSyncedStatuses),
            ppnsDao.getByIdsWithStatus(notSyncedStatuses)
        ) { notSyncedFavoritesCount: Int, notSyncedPPNsCount: Int ->
            notSyncedFavoritesCount > 0 || notSyncedPPNsCount > 0
        }.applySingleSchedulers()
    }

    /**
     * Every PPN read here is marked SYNCED, whatever status is stored.
     */
    override fun getADContactFavAndPPNs(): SingleObserveOn<ContactFavoritesAndPNNs> {
        val allFavoriteEntities = favoritesDao.getAll()
        val allAdPPNEntities =
            ppnsDao.getAll().map { adContactPPNs: List<ContactADEntity.PrimaryPhoneNumber> ->
                adContactPPNs.map {
                    ContactPPNsEntity(it.contactIdentity, it.number, it.type, SyncStatus.SYNCED)
                }
            }

        return Single.zip(
            allFavoriteEntities,
            allAdPPNEntities
        ) { favorites: List<ContactFavoritesEntity>, ppns: List<ContactPPNsEntity> ->
            ContactFavoritesAndPNNs(favorites, ppns)
        }.applySingleSchedulers()
    }

    override fun insertFavorites(favoriteEntities: ArrayList<ContactFavoritesEntity>): CompletableObserveOn =
        CompletableFromCallable(ContactFavoritesAndPPNsSaveCallable(this, favoriteEntities)).applyCompletableSchedulers()

    override fun saveAdPrimaryPhoneNumber(ppnEntity: ContactADEntity.PrimaryPhoneNumber): CompletableObserveOn =
        ppnsDao.deleteByIds(listOf(ppnEntity)).applyCompletableSchedulers()

    override fun savePersonalPrimaryPhoneNumber(ppnEntity: ContactPersonalEntity.PrimaryPhoneNumber): CompletableObserveOn =
        ppnsDao.deleteByNumbers(listOf(ppnEntity)).applyCompletableSchedulers()

    override fun removeFavorites(favoriteEntities: ArrayList<String>): CompletableObserveOn =
        CompletableFromCallable(
            ContactFavoritesAndPPNsSaveCallable(
                favoriteEntities,
                this
            )
        ).applyCompletableSchedulers()

    /**
     * An empty list yields no chunks, so the Completable finishes at once without touching the
     * DAO. For example, 1,900 ids become calls of 900, 900 and 100.
     */
    override fun updateFavoriteSyncStatusById(contactIds: List<String>): FlowableFlatMapCompletableCompletable {
        val status = SyncStatus.SYNCED
        // Ids are processed in chunks of 900
        return Flowable
            .fromIterable(contactIds.chunked(900))
            .flatMapCompletable { chunkedContactIds: List<String> ->
                favoritesDao.updateSyncStatus(chunkedContactIds, status).applyCompletableSchedulers()
            } as FlowableFlatMapCompletableCompletable
    }

    override fun updateFavoriteByContactIds(contactIds: List<String>, type: Contact.Type, group: Contact.Group): CompletableObserveOn {
        val status = SyncStatus.REMOVED_NOT_SYNCED
        return SingleFromCallable(FavoritesAndChannelsCallable(contactIds, this, type, status, group, 0))
            .flatMapCompletable { favoritesDao.deleteByIds(it) }
            .applyCompletableSchedulers()
    }

    /**
     * All favorites are written with REMOVED_NOT_SYNCED, and whatever the callable returns is
     * passed to deleteByIds.
     */
    override fun deleteContactFavorite(contactId: String): CompletableObserveOn =
        favoritesDao.deleteById(contactId).applyCompletableSchedulers()

    override fun getFavoriteStatus(contactId: String): SingleObserveOn<SyncStatus> =
        favoritesDao.getById(contactId).map { it.status }.applySingleSchedulers()

    override fun updateFavoriteSyncStatus(contactId: String, contactType: String, status: SyncStatus): CompletableObserveOn =
        favoritesDao.insert(ContactFavoritesEntity(contactId, contactType, status)).applyCompletableSchedulers()

    override fun updatePPNsSyncStatusById(
        contactIds: List<String>,
        contactType: Contact.Type,
        status: SyncStatus
    ): FlowableFlatMapCompletableCompletable =
        Flowable
            .fromIterable(contactIds.chunked(900))
            .flatMapCompletable { chunkedContactIds: List<String> ->
                // Branches on Contact.Type ordinals: 1 is a personal contact, 3 to 6 are AD contacts
                when (contactType.ordinal) {
                    1 -> {
                        ppnsDao.updateNumberSyncStatus(chunkedContactIds, status)
                    }

                    3, 4, 5, 6 -> {
                        ppnsDao.updateSyncStatus(chunkedContactIds, status)
                    }

                    else -> {
                        // The error is raised once for each chunk, so the result fails on the
                        // first chunk.
                        Completable.error(IllegalArgumentException("The Contact Type $contactType shouldn't be processed here!"))
                    }
                }.applyCompletableSchedulers()
            } as FlowableFlatMapCompletableCompletable
}
