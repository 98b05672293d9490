package net.evvotec.sip.data.datasource.db.newcontacts.ad

import androidx.room.Dao
import androidx.room.Transaction
import io.reactivex.Flowable
import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.IPhoneParser

/** Company directory contacts (contacts_ad) with their phones, primary phones and favourites. */
@Dao
abstract class ContactADDao {

    /**
     * Stores the server's identities, reads the stored contacts that are not among them and always
     * clears the identities afterwards.
     */
    @Transaction
    open fun syncContacts(ids: List<ContactIdEntity>): List<ContactADEntity.Response> {
        return try {
            insertIds(ids)
            getContactsWithoutIds()
        } finally {
            deleteAllIds()
        }
    }

    /**
     * The phones are gathered from the contacts, because they are not stored with the contact row.
     * Contacts and phones are wiped, then the new list and its phones are written.
     */
    @Transaction
    open fun replaceContacts(list: List<ContactADEntity>) {
        val phones = ArrayList<ContactADEntity.Phone>()
        list.forEach { phones.addAll(it.phones.toList()) }
        deleteAllContacts()
        deleteAllPhoneNumbers()
        insertContacts(list)
        insertPhoneNumbers(phones)
    }

    /**
     * Same as replaceContacts but without the wipe, so contacts missing from the list keep
     * their rows.
     */
    @Transaction
    open fun updateContacts(list: List<ContactADEntity>) {
        val phones = ArrayList<ContactADEntity.Phone>()
        list.forEach { phones.addAll(it.phones.toList()) }
        insertContacts(list)
        insertPhoneNumbers(phones)
    }

    @Transaction
    open fun normalizePhoneNumbers(parser: IPhoneParser) {
        getNormalizedNumbers().forEach {
            val normalized = parser.normalizeNumber(it.number)
            // Only rows whose value differs are written back, which avoids needless updates.
            if (it.normalizedNumberWithoutCountryCode != normalized) {
                it.normalizedNumberWithoutCountryCode = normalized
                updateNormalizedNumber(it)
            }
        }
    }

    abstract fun insertContacts(contacts: List<ContactADEntity>)

    abstract fun insertPhoneNumbers(phones: ArrayList<ContactADEntity.Phone>)

    abstract fun insertPrimaryPhoneNumbers(included: List<ContactADEntity.PrimaryPhoneNumber>)

    abstract fun insertIds(ids: List<ContactIdEntity>)

    abstract fun deleteAllIds()

    abstract fun deleteAllContacts()

    abstract fun deleteAllPhoneNumbers()

    /** Writes identityToSetAsKey into the jid of the contact with this identity. */
    abstract fun updateIdentity(identity: String, identityToSetAsKey: String)

    abstract fun updateNormalizedNumber(contactPhone: ContactADEntity.NormalizedNumberWithoutCountryCode)

    abstract fun getNormalizedNumbers(): ArrayList<ContactADEntity.NormalizedNumberWithoutCountryCode>

    abstract fun getContactsWithoutIds(): ArrayList<ContactADEntity.Response>

    abstract fun getContactByIdentity(identities: Collection<String>): Single<List<ContactADEntity.Response>>

    abstract fun findContactByIdentity(identity: String): Single<ContactADEntity.Response>

    abstract fun getContactByJid(jid: String): Single<ContactADEntity.Response>

    abstract fun getContactsByJids(jids: Collection<String>): Single<List<ContactADEntity.Response>>

    /** The first contact whose extension or one of whose numbers equals the number. */
    abstract fun getContactsByExtensionOrNumber(number: String): Single<ContactADEntity.Response>

    abstract fun getContactsByNumber(number: String): Single<ContactADEntity.Response>

    abstract fun getContactsByNumbers(numbers: Collection<String>): Single<List<ContactADEntity.Response>>

    abstract fun getContactsCount(): Single<Int>

    abstract fun getJidsByPbxId(pbxId: Int): Single<List<String>>

    abstract fun observeContacts(): Flowable<List<ContactADEntity.Response>>

    /** Rows page*3 to page*3+2, as the first commit's page query reads them. */
    abstract fun getContactsPage(page: Int): Single<List<ContactADEntity.Response>>
}
