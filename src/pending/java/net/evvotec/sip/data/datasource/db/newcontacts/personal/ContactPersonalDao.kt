/*
 * Room DAO over a local copy of contacts kept in the contacts, contact_phones, contact_emails and
 * contact_entries tables. Transactional replace methods delete rows and then insert new ones
 * inside one transaction, so a failure rolls the whole step back. Lookups return RxJava Single
 * values, while deletes and status updates return Completable. A status of 2 marks a contact as
 * removed, and the listing queries by group, by ids and of all contacts leave such rows out.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.domain.model.contact.IPhoneParser

@Suppress("unused")
@Dao
abstract class ContactPersonalDao {
    @JvmSuppressWildcards
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertContacts(data: List<ContactPersonalEntity>)

    /**
     * Clears contacts holding status and deletes the entities' own rows by primary key. It then
     * inserts the phones and normalized numbers gathered from entities, and finally the contact
     * rows from contacts. The two lists can differ: entities supplies the child rows and contacts
     * the contact rows.
     */
    @Transaction
    open fun replaceContactsWithStatus(
        status: ContactSyncStatus,
        entities: List<ContactPersonalEntity>,
        contacts: List<ContactPersonalEntity>
    ) {
        deleteByStatus(status)
        clearSyncStatus(status)
        deleteByRawIds(entities)
        insertPhoneNumbers(entities.flatMapTo(ArrayList()) {
            it.phoneNumbers.asList()
        })
        insertNormalizedNumbers(entities.flatMapTo(ArrayList()) {
            it.normalizedNumbers.asList()
        })
        insertContacts(contacts)
    }

    /**
     * Works like the method above but skips the status clean-up, and here the contact rows go in
     * before the phones and normalized numbers.
     */
    @Transaction
    open fun replaceContacts(
        entities: List<ContactPersonalEntity>,
        contacts: List<ContactPersonalEntity>
    ) {
        deleteByRawIds(entities)
        insertContacts(contacts)
        insertPhoneNumbers(entities.flatMapTo(ArrayList()) {
            it.phoneNumbers.asList()
        })
        insertNormalizedNumbers(entities.flatMapTo(ArrayList()) {
            it.normalizedNumbers.asList()
        })
    }

    /**
     * Writes the row whose primary key matches data, using the columns of
     * NormalizedNumberWithoutCountryCode.
     */
    @Update(entity = ContactPersonalEntity.NormalizedNumberWithoutCountryCode::class)
    abstract fun updateNormalizedNumber(data: ContactPersonalEntity.NormalizedNumberWithoutCountryCode)

    /**
     * numberWithoutCountryCode is always selected as NULL, and phoneType comes back under the name
     * numberType.
     */
    @Transaction
    @Query("SELECT id, rawContactId, entryNumber, phoneType as numberType, normalizedNumber, NULL as numberWithoutCountryCode FROM contact_phones")
    abstract fun getNormalizedNumbers(): ArrayList<ContactPersonalEntity.NormalizedNumberWithoutCountryCode>

    fun normalizeNumbers(parser: IPhoneParser) {
        getNormalizedNumbers().forEach {
            val number = parser.normalizeNumber(it.normalizedNumber)
            if (it.numberWithoutCountryCode != number) {
                it.numberWithoutCountryCode = number
                updateNormalizedNumber(it)
            }
        }
    }

    /**
     * REPLACE makes a row with an existing primary key overwrite the stored one.
     */
    @JvmSuppressWildcards
    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = ContactPersonalEntity.PhoneNumber::class)
    abstract fun insertPhoneNumbers(data: ArrayList<ContactPersonalEntity.PhoneNumber>)

    @JvmSuppressWildcards
    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = ContactPersonalEntity.NormalizedNumberWithoutCountryCode::class)
    abstract fun insertNormalizedNumbers(data: ArrayList<ContactPersonalEntity.NormalizedNumberWithoutCountryCode>)

    /**
     * For each requested number, the inner window keeps only the phones whose starred value equals
     * the highest one for that normalizedNumber, so a starred contact wins. If number N sits on
     * phones with starred 1 and 0, only the 1 row stays; with two 0 rows both stay. DISTINCT pairs
     * of lookupKey and number are then joined back to contacts by lookupKey and to
     * contact_entries, so one pair can yield several rows.
     */
    @Query(
        "SELECT " +
                "contact_entries.id, contacts.lookupKey, contacts.displayName, contacts.displayNameSource, prim.normalizedNumber " +
                "FROM " +
                "(SELECT DISTINCT t.lookupKey, t.normalizedNumber " +
                "FROM " +
                "(SELECT MAX(starred) OVER (PARTITION BY normalizedNumber) as maxStarred, starred, contact_phones.id, normalizedNumber, rawContactId, lookupKey " +
                "FROM `contact_phones` LEFT OUTER JOIN `contacts` ON `contact_phones`.`rawContactId` = `contacts`.`id`) as t " +
                "WHERE t.maxStarred = t.starred " +
                "AND normalizedNumber IN (:numbers)) as prim " +
                "LEFT JOIN contacts ON contacts.lookupKey=prim.lookupKey " +
                "LEFT JOIN contact_entries ON contact_entries.contact_id=contacts.id"
    )
    abstract fun queryContactsByNumbers(numbers: List<String>): Single<List<ContactByNumbers>>

    /**
     * The WHERE on contact_emails.address drops contacts without a matching e-mail, so the LEFT
     * JOIN acts as an inner join; the address is returned in the normalizedNumber column.
     */
    @Query("SELECT contacts.id, contacts.lookupKey, contacts.displayName, contacts.displayNameSource, contact_emails.address AS normalizedNumber FROM contacts LEFT JOIN contact_emails ON contact_emails.rawContactId=contacts.id WHERE contact_emails.address = :email ORDER BY contacts.id")
    abstract fun queryContactsByEmail(email: String): Single<List<ContactByNumbers>>

    /**
     * Callers must put any % or _ wildcards into name themselves.
     */
    @Query("SELECT contacts.lookupKey, contacts.displayName, displayNameSource FROM contacts WHERE displayName LIKE :name ORDER BY contacts.id")
    abstract fun queryContactsByName(name: String): Single<List<Contact>>

    /**
     * Each row gets an entry id taken from its groupId partition, and rows with status 2 are
     * excluded.
     */
    @Query("SELECT FIRST_VALUE(contact_entries.id) OVER (PARTITION BY contacts.groupId) as id, contacts.lookupKey, contacts.displayName, contacts.displayNameSource FROM contacts LEFT OUTER JOIN contact_entries ON contacts.id = contact_entries.contact_id WHERE contacts.groupId LIKE :group AND (contacts.status IS NULL OR contacts.status != 2) ORDER BY contacts.id")
    abstract fun queryContactsByGroup(group: String): Single<List<Contact>>

    @Query("SELECT FIRST_VALUE(contact_entries.id) OVER (PARTITION BY contacts.groupId) as id, contacts.lookupKey, contacts.displayName, contacts.displayNameSource FROM contacts LEFT OUTER JOIN contact_entries ON contacts.id = contact_entries.contact_id WHERE contacts.id IN (:ids) AND (contacts.status IS NULL OR contacts.status != 2) ORDER BY contacts.id")
    abstract fun queryContactsByIds(ids: List<Long>): Single<List<Contact>>

    /**
     * id is fixed at -1 in the result, as in queryContactsByStatus.
     */
    @Query("SELECT -1 as id, contacts.lookupKey, contacts.displayName, contacts.displayNameSource FROM contacts WHERE contacts.lookupKey=:lookupKey")
    abstract fun queryContactByLookupKey(lookupKey: String): Single<Contact>

    @Query("SELECT FIRST_VALUE(contact_entries.id) OVER (PARTITION BY contacts.groupId) as id, contacts.lookupKey, contacts.displayName, contacts.displayNameSource FROM contacts LEFT OUTER JOIN contact_entries ON contacts.id = contact_entries.contact_id WHERE (contacts.status IS NULL OR contacts.status != 2) ORDER BY contacts.id")
    abstract fun queryAllContacts(): Single<List<Contact>>

    @Query("SELECT -1 as id, contacts.lookupKey, contacts.displayName, contacts.displayNameSource FROM contacts WHERE contacts.status=:status ORDER BY contacts.id")
    abstract fun queryContactsByStatus(status: ContactSyncStatus): Single<List<Contact>>

    @Query("DELETE FROM contacts WHERE id IN (:data)")
    abstract fun deleteContactsByIds(data: List<Long>): Completable

    /**
     * Contacts are not deleted here; only their lookupKey is cleared.
     */
    @Query("UPDATE contacts SET lookupKey=NULL WHERE lookupKey IS NOT NULL")
    abstract fun removeContactsAsync(): Completable

    @Query("DELETE FROM contacts")
    abstract fun deleteAllContacts(): Completable

    /**
     * Matched rows are kept and marked with status 2, not removed.
     */
    @Query(
        "UPDATE contacts SET status=2 WHERE id IN (:data)"
    )
    abstract fun markContactsDeleted(data: List<Long>): Completable

    @Query(
        "UPDATE contact_phones SET status=2 WHERE id IN (:contactIds)"
    )
    /**
     * Matches contact_phones.id, so contactIds holds phone row ids.
     */
    abstract fun markPhonesDeleted(contactIds: List<Long>): Completable

    @Query(
        "DELETE FROM contacts WHERE status=:status"
    )
    abstract fun deleteByStatus(status: ContactSyncStatus)

    /**
     * Room deletes each entity by its primary key.
     */
    @Delete
    abstract fun deleteByRawIds(data: List<ContactPersonalEntity>)

    /**
     * Runs the same statement as deleteByStatus.
     */
    @Query("DELETE FROM contacts WHERE status=:status")
    abstract fun clearSyncStatus(status: ContactSyncStatus)

    /**
     * photoUri is always NULL, and Room emits again when the contacts table changes.
     */
    @Transaction
    @Query(
        "SELECT lookupKey, displayName, displayNameSource, modifiedTimestamp, groupId, NULL as photoUri, status, id FROM contacts"
    )
    abstract fun observeContacts(): Flowable<ContactPersonalEntity>
}
