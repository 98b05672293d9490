/*
 * Keeps a local database of blocked phone numbers in step with a server API, and reports through a
 * boolean stream whether any blocked number has turned up. Block and unblock calls reach the API
 * first and change the database only after the remote call completes. Refresh calls replace every
 * cached row with the full server list. Reads go through the DAO and are mapped to domain models.
 * Most reads push true into a shared subject when they find data.
 */
package net.evvotec.sip.data.repository.block

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import net.evvotec.sip.data.datasource.db.blocked.BlockedPhoneNumberMapper
import net.evvotec.sip.data.datasource.db.blocked.BlockedPhoneNumbersDao
import net.evvotec.sip.data.datasource.db.blocked.BlockedPhoneNumbersDatabase
import net.evvotec.sip.data.datasource.rest.apis.api.BlockedPhoneNumberApi
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.block.BlockedPhoneNumber
import net.evvotec.sip.domain.repository.block.IBlockedNumberRepository
import net.evvotec.sipdata.utils.phone.PhoneUtils

@UserScope
class BlockedNumberRepository(
    private val api: BlockedPhoneNumberApi,
    private val dao: BlockedPhoneNumbersDao,
    private val mapper: BlockedPhoneNumberMapper,
    private val database: BlockedPhoneNumbersDatabase
) : IBlockedNumberRepository {

    /**
     * Starts at false so every subscriber gets a value at once. Only true is pushed later, so the
     * flag never returns to false, not even after clearAll.
     */
    private val blockedSubject = BehaviorSubject.createDefault(false)
    /**
     * distinct drops every repeat for the life of a subscription, not just consecutive ones, so
     * each subscriber sees at most one false and one true.
     */
    private val distinctBlockedObservable = blockedSubject.distinct()

    override fun clearAll() {
        // Empties the tables but leaves blockedSubject as it is.
        database.clearAllTables()
    }

    override fun blockPhoneNumber(blockedNumber: BlockedPhoneNumber): Completable {
        val requiredPatch = mapper.mapToApiEntity(blockedNumber)
        val entity = mapper.mapToDbEntity(blockedNumber)

        // andThen runs the local insert only after the API call completes, so a failed request
        // leaves the database unchanged.
        return api.blockPhoneNumber(requiredPatch).andThen(dao.insertBlockedPhoneNumber(entity))
    }

    override fun unblockPhoneNumber(blockedNumber: BlockedPhoneNumber): Completable {
        val requiredPatch = mapper.mapToApiEntity(blockedNumber)
        val entity = mapper.mapToDbEntity(blockedNumber)

        // The local delete waits for the API in the same way, so a failed unblock keeps the row
        // cached.
        return api.unblockPhoneNumber(requiredPatch).andThen(dao.deleteBlockedPhoneNumber(entity))
    }

    override fun observeBlockedPhoneNumber(phoneNumber: String?): Observable<BlockedPhoneNumber?> {
        // Null is passed on as an empty string, and the DAO is queried with the normalized form.
        val na = PhoneUtils.getNormalizedCountryCodePhoneNumber(phoneNumber.orEmpty())
        return dao.observeBlockedPhoneNumber(na)
            .doOnNext {
                // Every emission from the DAO sets the flag, with no check of its content.
                blockedSubject.onNext(true)
            }
            .map { mapper.mapFromDbEntity(it) }
    }

    override fun updateBlockedPhoneNumbers(): Completable {
        // Offset 0 with Int.MAX_VALUE as count requests the whole list in one call.
        return api.getBlockedPhoneNumbers(offset = 0, count = Int.MAX_VALUE)
            .map {
                mapper.mapFromApiEntities(it.records)
            }
            .map {
                mapper.mapToDbEntities(it)
            }
            .flatMapCompletable { entities ->
                dao.deleteAllBlockedPhoneNumbers().andThen(dao.insertBlockedPhoneNumbers(entities))
                    .doOnComplete {
                        // An empty server list still wipes the cache but leaves the flag
                        // untouched.
                        if (entities.isNotEmpty()) {
                            blockedSubject.onNext(true)
                        }
                    }
            }
    }

    override fun getBlockedPhoneNumber(phoneNumber: String): Single<BlockedPhoneNumber> {
        val na = PhoneUtils.getNormalizedCountryCodePhoneNumber(phoneNumber)
        // Runs only when the DAO finds a row. An error or a missing row leaves the flag as it was.
        return dao.getBlockedPhoneNumber(na).doOnSuccess {
            blockedSubject.onNext(true)
        }.map { mapper.mapFromDbEntity(it) }
    }

    override fun getBlockedPhoneNumbers(): Observable<List<BlockedPhoneNumber>> {
        // Concat emits this cached list first and subscribes to the server request only after the
        // local read succeeds. A server failure reaches subscribers after the cached list.
        val local = getLocalBlockedPhoneNumbers().toObservable()
        val remote =
            api.getBlockedPhoneNumbers(offset = 0, count = Int.MAX_VALUE)
                .map { mapper.mapFromApiEntities(it.records) }
                .map { mapper.mapToDbEntities(it) }
                .flatMap { blockedPhoneNumbers ->
                    // Replaces the cached numbers and passes the stored entities on
                    dao.deleteAllBlockedPhoneNumbers()
                        .andThen(dao.insertBlockedPhoneNumbers(blockedPhoneNumbers))
                        .toSingleDefault(blockedPhoneNumbers)
                }
                .map {
                    // Maps back the entities just stored, so the emitted list matches the cache.
                    mapper.mapFromDbEntities(it)
                }
                .doOnSuccess {
                    if (it.isNotEmpty()) {
                        blockedSubject.onNext(true)
                    }
                }
                .toObservable()

        // Combines the cached numbers with the ones fetched from the server
        return Observable.concat(local, remote)
    }

    override fun getBlockedNumbersObservable(): Observable<Boolean> {
        return distinctBlockedObservable
    }

    override fun searchBlockedPhoneNumbers(searchString: String): Single<List<BlockedPhoneNumber>> {
        // The search string is passed unnormalized, unlike the single-number lookups.
        return dao.searchBlockedPhoneNumbers(searchString)
            .map { mapper.mapFromDbEntities(it) }
    }

    override fun observeLocalBlockedPhoneNumbers(): Observable<List<BlockedPhoneNumber>> {
        // Emits one snapshot and then completes; it does not follow later changes.
        return getLocalBlockedPhoneNumbers().toObservable()
    }

    private fun getLocalBlockedPhoneNumbers(): Single<List<BlockedPhoneNumber>> {
        return dao.getBlockedPhoneNumbers()
            .doOnSuccess {
                // An empty table leaves the flag untouched.
                if (it.isNotEmpty()) {
                    blockedSubject.onNext(true)
                }
            }
            .map { blockedPhoneNumbers ->
                mapper.mapFromDbEntities(blockedPhoneNumbers)
            }
    }

}
