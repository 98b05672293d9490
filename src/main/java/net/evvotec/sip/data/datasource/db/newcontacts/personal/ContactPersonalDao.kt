package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.Dao
import androidx.room.Transaction
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.domain.model.contact.IPhoneParser

/** Personal contacts (contacts_personal) with their phones, e-mails, primary phones and sync states. */
@Dao
abstract class ContactPersonalDao {

    abstract fun insertContacts(items: List<ContactPersonalEntity>)

    abstract fun insertPhoneNumbers(items: ArrayList<ContactPersonalEntity.Phone>)

    abstract fun insertEmails(items: ArrayList<ContactPersonalEntity.Email>)

    abstract fun insertPrimaryPhoneNumbers(items: List<ContactPersonalEntity.PrimaryPhoneNumber>)

    abstract fun insertSyncStatuses(items: List<ContactPersonalEntity.Sync>)

    abstract fun updateNormalizedNumber(item: ContactPersonalEntity.NormalizedNumberWithoutCountryCode)

    abstract fun getNormalizedNumbers(): ArrayList<ContactPersonalEntity.NormalizedNumberWithoutCountryCode>

    @Transaction
    open fun updateNormalizedNumbers(parser: IPhoneParser) {
        getNormalizedNumbers().forEach {
            val normalized = parser.normalizeNumber(it.number)
            // Only rows whose value differs are written back.
            if (it.normalizedNumberWithoutCountryCode != normalized) {
                it.normalizedNumberWithoutCountryCode = normalized
                updateNormalizedNumber(it)
            }
        }
    }

    /** Saves the contacts as saveContacts does and gives each of them the sync status. */
    @Transaction
    open fun saveContactsWithSyncStatus(
        syncStatus: ContactSyncStatus,
        contacts: List<ContactPersonalEntity>,
        primaryPhoneNumbers: List<ContactPersonalEntity.PrimaryPhoneNumber>,
    ) {
        saveContacts(contacts, primaryPhoneNumbers)
        insertSyncStatuses(contacts.map { ContactPersonalEntity.Sync(it.id, syncStatus) })
    }

    /**
     * Drops the stored rows of the contacts (with clearStatus, also every sync row with the status),
     * then saves the contacts with the status, all in one transaction.
     */
    @Transaction
    open fun replaceContactsWithSyncStatus(
        syncStatus: ContactSyncStatus,
        contacts: List<ContactPersonalEntity>,
        clearStatus: Boolean,
    ) {
        deleteContacts(contacts.map { it.id }).blockingAwait()
        if (clearStatus) deleteBySyncStatus(syncStatus)
        saveContactsWithSyncStatus(syncStatus, contacts, emptyList())
    }

    /** Stores the contacts with their phones and e-mails, and the primary phone numbers. */
    @Transaction
    open fun saveContacts(
        contacts: List<ContactPersonalEntity>,
        primaryPhoneNumbers: List<ContactPersonalEntity.PrimaryPhoneNumber>
    ) {
        insertContacts(contacts)
        insertPhoneNumbers(contacts.flatMapTo(ArrayList()) { it.phones.asList() })
        insertEmails(contacts.flatMapTo(ArrayList()) { it.emails.asList() })
        insertPrimaryPhoneNumbers(primaryPhoneNumbers)
    }

    /** Sets the status on every stored sync row. */
    abstract fun updateSyncStatus(syncStatus: ContactSyncStatus)

    abstract fun deleteBySyncStatus(syncStatus: ContactSyncStatus)

    abstract fun markAllAsOutdated(): Completable

    abstract fun deleteOutdatedSyncStatuses(): Completable

    abstract fun savePrimaryPhoneNumbers(items: List<ContactPersonalEntity.PrimaryPhoneNumber>): Completable

    abstract fun deleteContacts(ids: List<String>): Completable

    abstract fun deleteSyncStatuses(contactIds: List<String>): Completable

    abstract fun getContactById(id: String): Single<ContactPersonalEntity>

    abstract fun getContactByNumber(number: String?): Single<ContactPersonalEntity>

    abstract fun getContactWithRelationsByNumber(number: String?): Single<ContactPersonalEntity.Response>

    abstract fun getContactsByNumbers(numbers: List<String?>): Single<List<ContactPersonalEntity>>

    abstract fun countContactsById(id: String?): Single<Int>

    abstract fun getOutdatedContactIds(): Single<List<String?>>

    abstract fun getContactsBySyncStatus(syncStatus: ContactSyncStatus): Single<List<ContactPersonalEntity>>

    abstract fun countBySyncStatuses(syncStatuses: List<ContactSyncStatus>): Single<Int>

    abstract fun observeContacts(): Flowable<List<ContactPersonalEntity.Response>>
}
