/*
 * Declares storage for the AD contacts kept as ContactADEntity rows. It covers observing, lookup
 * by normalized number, jid, identity or id, bulk update, full overwrite and paging. Most reads
 * take a mapper from ContactADEntity.Response, so the caller picks the result type.
 */
package net.evvotec.sip.data.datasource.storages.contact

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADEntity
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactIdEntity
import net.evvotec.sip.domain.model.contact.IPhoneParser

interface IContactADDataSource {
    fun <T> observeContactsDistinct(mapper: (List<ContactADEntity.Response>) -> T): Flowable<T>
    fun saveContactPhones(phoneParser: IPhoneParser): Completable
    fun <T> getContactByNormalizedNumbers(normalizedNumbers: Collection<String>, mapper: (List<ContactADEntity.Response>) -> List<T>): Single<List<T>>
    /**
     * matchExactly chooses between an exact and a looser number match for the single result.
     */
    fun <T> getContactByNormalizedNumber(normalizedNumber: String, matchExactly: Boolean, mapper: (ContactADEntity.Response) -> T): Single<T>
    fun <T> getContactByJid(jid: String, mapper: (ContactADEntity.Response) -> T): Single<T>
    fun updateContacts(contacts: List<ContactADEntity>): Completable
    fun <T> getContactByJids(jids: Collection<String>, mapper: (ContactADEntity.Response) -> T): Single<List<T>>
    fun <T> getContactByIdentity(identity: String, mapper: (ContactADEntity.Response) -> T): Single<T>
    /**
     * The mapper may return null while the result list is typed non-null; identities arrive as a
     * LinkedHashSet, so they carry no duplicates and keep the caller's order.
     */
    fun <T : Any> getContactByIdentities(identities: LinkedHashSet<String>, mapper: (ContactADEntity.Response) -> T?): Single<List<T>>
    fun <T> getContacts(ids: ArrayList<String>, mapper: (List<ContactADEntity.Response>) -> T): Single<T>
    fun areContactsExist(): Single<Boolean>
    fun <T> applyContactChanges(ids: List<ContactIdEntity>, block: (List<ContactADEntity.Response>) -> T): Single<T>
    /**
     * Replaces the stored contacts as a whole, where updateContacts changes only the given ones.
     */
    fun overwriteAll(contacts: List<ContactADEntity>): Completable
    /** Three stored contacts a page, pages counted from 0. */
    fun getContactsPage(page: Int): Single<List<ContactADEntity.Response>>
}
