/*
 * Wraps a DAO of conference-bridge contacts and their sync records in RxJava streams, applying the
 * shared scheduler extensions to most of them. Reads pass DAO responses through a caller-supplied
 * mapping function, so each caller picks the output type T. Writes pair contact entities with Sync
 * rows built by toSyncEntities, tagging each contact id with a ContactSyncStatus. Calls that take
 * id or number collections split them into chunks of MAX_IN_ARGUMENTS, run one DAO call per chunk,
 * then collect or merge the results.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.confbridge

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.data.datasource.storages.contact.IContactConfBridgeDataSource
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.utils.extensions.applyCompletableSchedulers
import net.evvotec.sip.utils.extensions.applyFlowableSchedulers
import net.evvotec.sip.utils.extensions.applySingleSchedulers
import net.evvotec.sip.utils.rx.Rx2Schedulers

// Upper bound of ids or numbers passed to a single query
private const val MAX_IN_ARGUMENTS = 900

@UserScope
class ContactConfBridgeDataSource(
    internal val dao: ContactConfBridgeDao
) : IContactConfBridgeDataSource {
    /**
     * The mapping runs before distinctUntilChanged, so a new DAO emission is dropped when its
     * mapped list equals the previous one, even if the raw responses differ.
     */
    override fun <T : Any> observeContactsDistinct(
        contactResponse: (List<ContactConfBridgeEntity.Response>) -> List<T>
    ): Flowable<List<T>> {
        return dao
            .observeResponses()
            .map { contactsList -> contactResponse(contactsList) }
            .distinctUntilChanged()
            .applyFlowableSchedulers()
    }

    // Off the main thread, like the writes that it follows (Room refuses the main thread).
    override fun saveConfBridgePhones(phoneParser: IPhoneParser) =
        Completable.fromCallable { dao.normalizeNumbers(phoneParser) }.applyCompletableSchedulers()

    override fun <T : Any> getContactByNormalizedNumbers(
        normalizedNumbers: Collection<String>,
        contactResponse: (List<ContactConfBridgeEntity.Response>) -> List<T>
    ): Single<List<T>> {
        // Numbers are queried in chunks, e.g. 2000 numbers become chunks of 900, 900 and 200,
        // giving three findByNumbers calls. flatMapSingle merges their results as they finish, so
        // the final list may not follow chunk order. An empty collection yields an empty list
        // without any query.
        return Flowable
            .fromIterable(normalizedNumbers.chunked(MAX_IN_ARGUMENTS))
            .flatMapSingle { chunkedNormalizedNumbers ->
                dao.findByNumbers(chunkedNormalizedNumbers)
                    .map { contacts -> contactResponse(contacts) }
            }
            .collect({
                // A fresh mutable list is made per subscription, and the later toList hands
                // callers a read-only copy.
                mutableListOf<T>()
            }, { list, phoneContacts ->
                list.addAll(phoneContacts)
            })
            .map { it.toList() }
            .applySingleSchedulers()
    }

    override fun hasNotSyncedContacts(): Single<Boolean> {
        return dao
            .countBySyncStatuses(ContactSyncStatus.notSyncedStatuses)
            .map { count -> count > 0 }
            .applySingleSchedulers()
    }

    override fun updateSyncData(
        contactIdsList: ArrayList<String>,
        syncStatus: ContactSyncStatus
    ): Completable {
        // Sync entities are built inside fromCallable, so the work happens at subscription time.
        // Unlike the other id-based methods, the whole list goes to the DAO in one insert, with no
        // chunking.
        return Single
            .fromCallable {
                contactIdsList.toSyncEntities(syncStatus)
            }
            .flatMapCompletable { syncList ->
                dao.insertSyncCompletable(syncList)
            }
            .applyCompletableSchedulers()
    }

    override fun removeSyncDataById(contactIds: List<String>): Completable {
        // Each chunk gets its own scheduler, and an empty id list completes at once without
        // touching the DAO.
        return Flowable
            .fromIterable(contactIds.chunked(MAX_IN_ARGUMENTS))
            .flatMapCompletable { contactIdsChunk ->
                dao.deleteSyncByIds(contactIdsChunk).applyCompletableSchedulers()
            }
    }

    override fun replaceContactsWithSyncStatus(
        block: () -> List<ContactConfBridgeEntity>
    ): Completable {
        val syncStatus = ContactSyncStatus.SYNCED
        // block runs lazily at subscription, so any exception it throws arrives as an error of the
        // returned Completable. The contacts and their SYNCED rows reach the DAO together in one
        // updateSyncState call.
        return Single.fromCallable {
            val contacts = block()
            contacts to contacts.map { it.id }.toSyncEntities(syncStatus)
        }.flatMapCompletable { (contacts, syncs) ->
            Completable.fromAction {
                dao.updateSyncState(syncStatus, contacts, syncs)
            }
        }.applyCompletableSchedulers()
    }

    override fun getConfBridgeIds(): Single<List<String>> {
        // Null ids from the query are dropped, so the list holds only real ids.
        return dao.findContactIdsBySyncStatus().map { it.filterNotNull() }.applySingleSchedulers()
    }

    override fun <T : Any> getContactById(
        contactId: String,
        response: (ContactConfBridgeEntity.Response) -> T
    ): Single<T> {
        return dao
            .findByIdSingle(contactId)
            .map { response(it) }
            .applySingleSchedulers()
    }

    override fun removeContactsById(contactIds: List<String>): Completable {
        // syncStatus is fixed here, so the else branch below is the one taken: each chunk's
        // contacts are deleted and a REMOVED_NOT_SYNCED sync row is inserted per id.
        val syncStatus = ContactSyncStatus.REMOVED_NOT_SYNCED
        return Flowable
            .fromIterable(contactIds.chunked(MAX_IN_ARGUMENTS))
            .flatMapCompletable { contactIdsChunk ->
                Single.fromCallable {
                    contactIdsChunk.toSyncEntities(syncStatus)
                }
                    .flatMapCompletable { syncList ->
                        when (syncStatus) {
                            ContactSyncStatus.SYNCED -> Completable.mergeArray(
                                dao.deleteByIds(contactIdsChunk),
                                dao.deleteSyncByIds(contactIdsChunk)
                            )

                            else -> Completable.mergeArray(
                                dao.deleteByIds(contactIdsChunk),
                                dao.insertSyncCompletable(syncList)
                            )
                        }
                    }.applyCompletableSchedulers()
            }
    }

    override fun updateContactsWithSyncStatus(
        syncStatus: ContactSyncStatus,
        block: () -> List<ContactConfBridgeEntity>
    ): Completable {
        // Same shape as replaceContactsWithSyncStatus, but the status comes from the caller and
        // the DAO call is insertContactsWithSync.
        return Single.fromCallable {
            val contacts = block()
            contacts to contacts.map { it.id }.toSyncEntities(syncStatus)
        }.flatMapCompletable { (contacts, syncs) ->
            Completable.fromAction {
                dao.insertContactsWithSync(contacts, syncs)
            }
        }.applyCompletableSchedulers()
    }

    override fun getContactsBySyncStatus(syncStatus: ContactSyncStatus): Single<List<ContactConfBridgeEntity>> {
        return dao
            .findResponsesBySyncStatus(syncStatus)
            .map {
                // Responses without an entity are skipped rather than failing the whole list.
                it.mapNotNull { contactResponse -> contactResponse.entity }
            }
            .applySingleSchedulers()
    }

    override fun isContactExistById(contactId: String): Single<Boolean> {
        return dao.countById(contactId).map { it > 0 }.applySingleSchedulers()
    }

    override fun <T : Any> getContactByNormalizedNumber(
        normalizedNumber: String,
        exactMatch: Boolean,
        source: String?,
        searchContact: (ContactConfBridgeEntity.Response) -> T
    ): Single<T> {
        // A null or blank source means a number-only search, e.g. source "" with exactMatch false
        // uses findByNumber. The source!! calls below can't throw, since every null or blank
        // source is handled by the first two branches.
        val isNumberOnly = source.isNullOrBlank()
        return when {
            isNumberOnly && exactMatch -> {
                dao.findByNumberSingle(normalizedNumber)
            }

            isNumberOnly                -> {
                dao.findByNumber(normalizedNumber)
            }

            exactMatch                  -> {
                dao.findByNumberAndConferenceCodeSingle(normalizedNumber, source!!)
            }

            else                        -> {
                dao.findByNumberAndConferenceCode(normalizedNumber, source!!)
            }
        }.map { searchContact(it) }
            .applySingleSchedulers()
    }

    override fun clearConfBridges(): Completable {
        // Both deletes run merged with no order between them. Only subscribeOn is applied, so
        // completion is delivered on the background scheduler, unlike the other methods.
        return Completable
            .mergeArray(
                dao.deleteAllContacts(),
                dao.deleteAllSyncData()
            )
            .subscribeOn(Rx2Schedulers.background())
    }

    // Convenience function to convert a list of strings to a list of ContactConfBridgeEntity.Sync
    fun List<String?>.toSyncEntities(status: ContactSyncStatus): List<ContactConfBridgeEntity.Sync> =
        map { ContactConfBridgeEntity.Sync(it, status) }
}
