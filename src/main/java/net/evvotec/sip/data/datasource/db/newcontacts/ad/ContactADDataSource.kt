/*
 * Wraps the contact DAO in RxJava streams for the contact data source. Reads pass the DAO rows
 * through a mapper that the caller supplies, so the caller chooses the result type. Lookups by
 * many numbers, jids or identities split their keys into chunks, run one DAO query per chunk and
 * merge the mapped results into one list. Writes, sync and phone normalization wrap blocking DAO
 * calls in a Completable or Single, and most of them subscribe on the io scheduler.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import net.evvotec.sip.data.datasource.storages.contact.IContactADDataSource
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.utils.rx.Rx2Schedulers

@UserScope
class ContactADDataSource(internal val dao: ContactADDao) : IContactADDataSource {

    /**
     * distinctUntilChanged compares the mapped values, so a DAO emission that maps to an equal
     * value is dropped. observeOn moves only the downstream delivery to io. It does not change the
     * thread the DAO query is subscribed on.
     */
    override fun <T> observeContactsDistinct(mapper: (List<ContactADEntity.Response>) -> T): Flowable<T> =
        dao.observeContacts()
            .map { mapper(it) }
            .distinctUntilChanged()
            .observeOn(Rx2Schedulers.io())

    /**
     * There is no subscribeOn here, so normalizePhoneNumbers runs on whatever thread subscribes.
     * The callable's return value is discarded by Completable.
     */
    override fun saveContactPhones(phoneParser: IPhoneParser): Completable =
        Completable.fromCallable { dao.normalizePhoneNumbers(phoneParser) }

    // Lookups by many keys are split into chunks of 900 arguments per query.
    override fun <T> getContactByNormalizedNumbers(
        normalizedNumbers: Collection<String>,
        mapper: (List<ContactADEntity.Response>) -> List<T>
    ): Single<List<T>> =
        Flowable.fromIterable(normalizedNumbers.chunked(900))
            .flatMapSingle { chunkedNormalizedNumbers ->
                dao.getContactsByNumbers(chunkedNormalizedNumbers)
                    .map { mapper(it) }
            }
            .collect({ mutableListOf<T>() }, MutableList<T>::addAll)
            .map(Collection<T>::toList)

    /**
     * With matchExactly false the DAO query may also match an extension, not only the full
     * normalized number.
     */
    override fun <T> getContactByNormalizedNumber(
        normalizedNumber: String,
        matchExactly: Boolean,
        mapper: (ContactADEntity.Response) -> T
    ): Single<T> =
        (if (matchExactly) {
            dao.getContactsByNumber(normalizedNumber)
        } else {
            dao.getContactsByExtensionOrNumber(normalizedNumber)
        })
            .map { mapper(it) }
            .subscribeOn(Rx2Schedulers.io())

    override fun <T> getContactByJid(jid: String, mapper: (ContactADEntity.Response) -> T): Single<T> =
        dao.getContactByJid(jid)
            .map { mapper(it) }
            .subscribeOn(Rx2Schedulers.io())

    override fun updateContacts(contacts: List<ContactADEntity>): Completable =
        Completable.fromAction { dao.updateContacts(contacts) }
            .subscribeOn(Rx2Schedulers.io())

    /**
     * For example, 2,000 jids become chunks of 900, 900 and 200, giving three DAO queries whose
     * mapped lists are appended into one list. An empty collection produces no chunks, so the
     * result is an empty list and no query runs.
     */
    override fun <T> getContactByJids(
        jids: Collection<String>,
        mapper: (ContactADEntity.Response) -> T
    ): Single<List<T>> =
        Flowable.fromIterable(jids.chunked(900))
            .flatMapSingle { chunkedJids ->
                dao.getContactsByJids(chunkedJids)
                    .map { contactEntities -> contactEntities.map(mapper) }
            }
            .collect({ mutableListOf<T>() }, MutableList<T>::addAll)
            .map(Collection<T>::toList)

    override fun <T> getContactByIdentity(identity: String, mapper: (ContactADEntity.Response) -> T): Single<T> =
        dao.findContactByIdentity(identity)
            .map { mapper(it) }
            .subscribeOn(Rx2Schedulers.io())

    /**
     * mapNotNull drops every contact for which the mapper returns null, so the result can be
     * shorter than the identities set.
     */
    override fun <T : Any> getContactByIdentities(
        identities: LinkedHashSet<String>,
        mapper: (ContactADEntity.Response) -> T?
    ): Single<List<T>> =
        Flowable.fromIterable(identities.chunked(900))
            .flatMapSingle { chunkedIdentities ->
                dao.getContactByIdentity(chunkedIdentities)
                    .map { contactEntities -> contactEntities.mapNotNull(mapper) }
            }
            .collect({ mutableListOf<T>() }, MutableList<T>::addAll)
            .map(Collection<T>::toList)

    /**
     * Here the ids are not chunked: the whole list goes into a single DAO query, and the mapper
     * gets the raw rows.
     */
    override fun <T> getContacts(ids: ArrayList<String>, mapper: (List<ContactADEntity.Response>) -> T): Single<T> =
        dao.getContactByIdentity(ids).map { mapper(it) }
            .subscribeOn(Rx2Schedulers.io())

    /**
     * Yields true only when the stored contact count is greater than zero.
     */
    override fun areContactsExist(): Single<Boolean> =
        dao.getContactsCount()
            .map { it > 0 }
            .subscribeOn(Rx2Schedulers.io())

    /**
     * The server's identities decide which stored contacts are gone; [block] gets those contacts.
     */
    override fun <T> applyContactChanges(ids: List<ContactIdEntity>, block: (List<ContactADEntity.Response>) -> T): Single<T> =
        Single.fromCallable { block(dao.syncContacts(ids)) }
            .subscribeOn(Rx2Schedulers.io())

    /**
     * The full list is handed to replaceContacts in one blocking call on io.
     */
    override fun overwriteAll(contacts: List<ContactADEntity>): Completable =
        Completable.fromAction { dao.replaceContacts(contacts) }
            .subscribeOn(Rx2Schedulers.io())

    /**
     * The page number is passed unchanged to the DAO, and the rows are returned unmapped.
     */
    override fun getContactsPage(page: Int): Single<List<ContactADEntity.Response>> =
        dao.getContactsPage(page)
            .subscribeOn(Rx2Schedulers.io())
}
