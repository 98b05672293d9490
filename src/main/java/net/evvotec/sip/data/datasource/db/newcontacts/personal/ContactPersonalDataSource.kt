/*
 * Serves personal contacts from the Room DAO as RxJava streams: reads become Single or Flowable
 * values shaped by caller-supplied mappers, and writes become Completables. Syncer lambdas and
 * sync-row lists are built inside fromCallable, so nothing runs until subscription. Several bulk
 * calls cut id or number lists into chunks of 900 per DAO call. Calls that remove contacts delete
 * the contact rows before they touch the matching sync rows.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.compose.runtime.internal.StabilityInferred
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.data.datasource.storages.contact.IContactPersonalDataSource
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.utils.extensions.completableObserveOn
import net.evvotec.sip.utils.extensions.flowableObserveOn
import net.evvotec.sip.utils.extensions.singleObserveOn

/**
 * One instance per user scope; every call goes straight to dao, and most results pass through the
 * project's observe-on extensions before they reach the caller.
 */
@StabilityInferred(parameters = 0)
@UserScope
class ContactPersonalDataSource(
    internal val dao: ContactPersonalDao
) : IContactPersonalDataSource {

    companion object {
        /**
         * Builds one Sync row per id, in list order, all with the same status; an empty list gives
         * an empty list.
         */
        private fun List<String>.toSyncEntities(status: ContactSyncStatus) = map {
            ContactPersonalEntity.Sync(it, status)
        }
    }

    override fun <T : Any> getContactByNormalizedNumber(
        normalizedNumber: String,
        isGroup: Boolean,
        mapper: (ContactPersonalEntity.Response) -> T
    ): Single<T> {
        return dao.getContactWithRelationsByNumber(normalizedNumber).map { mapper(it) }
            .singleObserveOn()
    }

    /**
     * If the contact row is found but is absent from the first emitted list, first throws
     * NoSuchElementException and the Single fails; a list stream that completes without emitting
     * fails through firstOrError.
     */
    override fun <T : Any> getContactById(
        contactId: String,
        mapper: (ContactPersonalEntity.Response) -> T
    ): Single<T> {
        // The contact row alone has no phones or e-mails: they come with the listed contact.
        return dao.getContactById(contactId)
            .flatMap { contact -> dao.observeContacts().firstOrError().map { all -> all.first { it.contact?.id == contact.id } } }
            .map { mapper(it) }
            .singleObserveOn()
    }

    /**
     * distinctUntilChanged compares mapped values with equals, so an update whose mapped result
     * equals the previous one is not emitted; for Response lists this relies on their content
     * equality.
     */
    override fun <T : Any> observeContactsDistinct(
        mapper: (List<ContactPersonalEntity.Response>) -> T
    ): Flowable<T> {
        return dao.observeContacts()
            .map(mapper)
            .distinctUntilChanged()
            .flowableObserveOn()
    }

    override fun getPersonalContactIds(): Single<List<String>> {
        return dao.observeContacts().firstOrError()
            .map { list -> list.mapNotNull { it.contact?.id } }
            .singleObserveOn()
    }

    override fun getContactsBySyncStatus(
        syncStatus: ContactSyncStatus
    ): Single<List<ContactPersonalEntity>> {
        return dao.getContactsBySyncStatus(syncStatus).singleObserveOn()
    }

    /**
     * True when at least one contact has any of the not-synced statuses.
     */
    override fun hasNotSyncedContacts(): Single<Boolean> {
        return dao.countBySyncStatuses(ContactSyncStatus.notSyncedStatuses)
            .map { it > 0 }
            .singleObserveOn()
    }

    override fun updateContactsWithSyncStatus(
        status: ContactSyncStatus,
        syncer: () -> List<ContactPersonalEntity>
    ): Completable {
        // The syncer runs only on subscription. Contacts are inserted OR IGNORE, so the stored rows
        // are dropped first; every stored contact gets a sync row with a matching id.
        return Single.fromCallable(syncer)
            .flatMapCompletable { contacts ->
                Completable.fromAction { dao.replaceContactsWithSyncStatus(status, contacts, false) }
            }
            .completableObserveOn()
    }

    override fun isContactExistById(contactId: String): Single<Boolean> {
        return dao.countContactsById(contactId)
            .map { it > 0 }
            .singleObserveOn()
    }

    /**
     * Same steps as updateContactsWithSyncStatus, except the status is always SYNCED and the last
     * DAO argument is true.
     */
    override fun replaceContactsWithSyncStatus(
        syncer: () -> List<ContactPersonalEntity>
    ): Completable {
        val status = ContactSyncStatus.SYNCED
        return Single.fromCallable(syncer)
            .flatMapCompletable { contacts ->
                Completable.fromAction { dao.replaceContactsWithSyncStatus(status, contacts, true) }
            }
            .completableObserveOn()
    }

    override fun updateSyncData(
        raw: List<String>,
        syncStatus: ContactSyncStatus
    ): Completable {
        return Single.fromCallable { raw.toSyncEntities(syncStatus) }
            .flatMapCompletable { Completable.fromAction { dao.insertSyncStatuses(it) } }
            .completableObserveOn()
    }

    /**
     * The DAO update runs when the Completable is subscribed, on the subscribing thread; its
     * return value is ignored and only completion or the thrown error is signalled.
     */
    override fun savePersonalPhones(
        phoneParser: IPhoneParser
    ): Completable {
        return Completable.fromCallable { dao.updateNormalizedNumbers(phoneParser) }
    }

    /**
     * Reads the current ids once and handles one chunk of 900 after another, deleting contacts and
     * then their sync rows. Example: 2000 ids give chunks of 900, 900 and 200; no ids means no DAO
     * calls.
     */
    override fun clearPersonalContacts(): Completable {
        return getPersonalContactIds()
            .flatMapPublisher { Flowable.fromIterable(it.chunked(900)) }
            .concatMapCompletable { Completable.concatArray(dao.deleteContacts(it), dao.deleteSyncStatuses(it)) }
            .completableObserveOn()
    }

    /**
     * The sync rows are deleted only after the contact deletion completes; an error in the first
     * step stops the second.
     */
    override fun removePersonalContacts(contactIds: List<String>): Completable {
        return Completable.concatArray(dao.deleteContacts(contactIds), dao.deleteSyncStatuses(contactIds)).completableObserveOn()
    }

    /**
     * Deletes only the sync-status rows for these ids; the contact rows stay.
     */
    override fun savePersonalContacts(contactIds: List<String>): Completable {
        return dao.deleteSyncStatuses(contactIds).completableObserveOn()
    }

    /**
     * Queries 900 numbers at a time and applies mapper to each chunk separately, then joins the
     * outputs into one read-only list. flatMapSingle may run chunks concurrently, so order across
     * chunks is not kept. These Responses hold only the contact row, with primaryNumber null.
     */
    override fun <T : Any> getContactByNormalizedNumbers(
        normalizedNumbers: Collection<String>,
        mapper: (List<ContactPersonalEntity.Response>) -> List<T>
    ): Single<List<T>> {
        return Flowable.fromIterable(normalizedNumbers.chunked(900))
            .flatMapSingle { chunkedNormalizedNumbers ->
                dao
                    .getContactsByNumbers(chunkedNormalizedNumbers)
                    .map { mapper(it.map { contact -> ContactPersonalEntity.Response(contact) }) }
            }
            .collect({ mutableListOf<T>() }, MutableList<T>::addAll)
            .map(MutableList<T>::toList)
    }

    override fun removeContactsById(contactIds: List<String>): Completable {
        val syncEntities = ContactSyncStatus.REMOVED_NOT_SYNCED
        // flatMapCompletable may handle the chunks of 900 concurrently; in each chunk the contact
        // rows are deleted first and a REMOVED_NOT_SYNCED sync row is then inserted per id, so the
        // removal stays recorded in the sync table.
        return Flowable.fromIterable(contactIds.chunked(900))
            .flatMapCompletable { chunkedContactIds ->
                Single.fromCallable { chunkedContactIds.toSyncEntities(syncEntities) }
                    .flatMapCompletable { syncData ->
                        if (syncEntities == ContactSyncStatus.SYNCED) {
                            Completable.concatArray(
                                dao.deleteContacts(chunkedContactIds),
                                dao.deleteSyncStatuses(chunkedContactIds)
                            )
                        } else {
                            Completable.concatArray(
                                dao.deleteContacts(chunkedContactIds),
                                Completable.fromAction { dao.insertSyncStatuses(syncData) }
                            )
                        }
                    }
                    .completableObserveOn()
            }
    }
}
