package net.evvotec.sip.data.datasource.db.newcontacts.ad

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import net.evvotec.sip.data.datasource.storages.contact.IContactADDataSource
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.utils.extensions.RxExtensions.observeOn

@UserScope
class ContactADDataSource(private val dao: ContactADDao) : IContactADDataSource {

    /**
     * The mapped value is compared with equals, so database emissions that map to an equal result
     * are dropped. T needs a meaningful equals for this to work.
     */
    override fun <T> observeContactsDistinct(mapper: (List<ContactADEntity.Response>) -> T): Flowable<T> =
        dao.observeContacts()
            .map { mapper(it) }
            .distinctUntilChanged()
            .observeOn()

    /**
     * Deferred: the DAO write runs only when the Completable is subscribed, and runs again on each
     * subscription.
     */
    override fun saveContactPhones(phoneParser: IPhoneParser): Completable =
        Completable.fromCallable { dao.saveContactPhones(phoneParser) }

    // Lookups by many keys are split into chunks of 900 arguments per query.
    override fun <T> getContactByNormalizedNumbers(
        normalizedNumbers: Collection<String>,
        mapper: (List<ContactADEntity.Response>) -> List<T>
    ): Single<List<T>> =
        Flowable.fromIterable(normalizedNumbers.chunked(900))
            .flatMapSingle { chunkedNormalizedNumbers ->
                dao.getContactsByNormalizedNumbers(chunkedNormalizedNumbers)
                    .map { mapper(it) }
            }
            .collect({ mutableListOf<T>() }, MutableList<T>::addAll)
            .map(Collection<T>::toList)

    override fun <T> getContactByNormalizedNumber(
        normalizedNumber: String,
        matchExactly: Boolean,
        mapper: (ContactADEntity.Response) -> T
    ): Single<T> =
        (if (matchExactly) {
            dao.getContactByExactNormalizedNumber(normalizedNumber)
        } else {
            dao.getContactByNormalizedNumber(normalizedNumber)
        })
            .map { mapper(it) }
            .observeOn()

    override fun getContactsPage(offset: Int) =
        dao.getContactsPage(offset)
            .observeOn()

    override fun deleteContacts(contacts: List<ContactADEntity.Response>): Completable =
        Completable.fromAction { dao.deleteContacts(contacts) }
            .observeOn()

    override fun <T> getContactByJid(jid: String, mapper: (ContactADEntity.Response) -> T): Single<T> =
        dao.getContactByJid(jid)
            .map { mapper(it) }
            .observeOn()

    override fun updateContacts(contacts: List<ContactADEntity.Response>): Completable =
        Completable.fromAction { dao.updateContacts(contacts) }
            .observeOn()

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

    override fun updateContactName(number: String, displayName: String): Completable =
        Completable.fromAction { dao.updateContactName(number, displayName) }
            .observeOn()

    override fun <T> getContactByIdentity(identity: String, mapper: (ContactADEntity.Response) -> T): Single<T> =
        dao.getContactByIdentity(identity)
            .map { mapper(it) }
            .observeOn()

    /**
     * Entities the mapper turns into null are dropped, so the result can be shorter than the
     * input. Results follow the same chunking as above.
     */
    override fun <T : Any> getContactByIdentities(
        identities: LinkedHashSet<String>,
        mapper: (ContactADEntity.Response) -> T?
    ): Single<List<T>> =
        Flowable.fromIterable(identities.chunked(900))
            .flatMapSingle { chunkedIdentities ->
                dao.getContactsByIdentities(chunkedIdentities)
                    .map { contactEntities -> contactEntities.mapNotNull(mapper) }
            }
            .collect({ mutableListOf<T>() }, MutableList<T>::addAll)
            .map(Collection<T>::toList)

    override fun <T> getContacts(ids: ArrayList<String>, mapper: (List<ContactADEntity.Response>) -> T): Single<T> =
        Single.fromCallable { mapper(dao.getContacts(ids)) }
            .observeOn()

    /**
     * Emits false only when the count is zero.
     */
    override fun areContactsExist(): Single<Boolean> =
        dao.getContactsCount()
            .map { it > 0 }
            .observeOn()

}
