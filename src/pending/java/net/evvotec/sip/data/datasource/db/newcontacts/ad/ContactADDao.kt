/*
 * Declares Room queries and inserts for contacts, their numbers, primary numbers and favourites,
 * plus open methods that chain them. Two of the open methods gather phones from each contact's
 * ignored phones array before writing. The @Transaction methods run their steps atomically.
 * normalizeAllNumbers reads every number with its raw value copied into the normalized field, runs
 * the parser and writes back only the rows it changed.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe
import io.reactivex.internal.operators.single.SingleCreate
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesEntity
import net.evvotec.sip.domain.model.contact.IPhoneParser

@Dao
abstract class ContactADDao {

    // Clears the table, inserts the list and reads all contacts back.
    @Transaction
    open fun replaceAndGetAll(list: List<ContactADEntity>): List<ContactADEntity> {
        // Clear, insert and read run in one transaction, so the result is exactly the given list
        // as stored; a later entry with the same identity replaces an earlier one. The returned
        // phones arrays are empty because the field is ignored.
        clearAll()
        insertContacts(list)
        return getAllContacts()
    }

    @Transaction
    open fun replaceAllContacts(list: List<ContactADEntity>) {
        // Phones are collected from every contact first. The three writes then share one
        // transaction, so a failure in any of them rolls all of them back.
        val phones = ArrayList<ContactADEntity.Phone>()
        list.forEach { phones.addAll(it.phones.toList()) }
        deleteAllPhoneNumbers()
        insertPhoneNumbers(list)
        deletePhoneNumbers(phones)
    }

    open fun updateAllContacts(list: List<ContactADEntity>) {
        val phones = ArrayList<ContactADEntity.Phone>()
        list.forEach { phones.addAll(it.phones.toList()) }
        insertPhoneNumbers(list)
        deletePhoneNumbers(phones)
    }

    @Query("DELETE FROM Contacts")
    abstract fun clearAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertContacts(list: List<ContactADEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertPhoneNumbers(list: List<ContactADEntity>)

    @Query("DELETE FROM Contacts WHERE 1 = 1")
    abstract fun deleteAllPhoneNumbers()

    /**
     * Changes the primary key in place. Rows in other tables that still hold oldIdentity are not
     * touched, and a newIdentity that already exists makes the update fail on the key.
     */
    @Query("UPDATE Contacts SET identity = :newIdentity WHERE identity = :oldIdentity")
    abstract fun updateIdentity(oldIdentity: String, newIdentity: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAllContacts(list: Collection<ContactADEntity>): SingleCreate<*>

    /**
     * IGNORE keeps any existing row with the same contact and normalized number instead of
     * overwriting it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAllPhoneNumbers(list: Collection<ContactADEntity.Phone>): SingleCreate<*>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAllFavorites(list: Collection<ContactFavoritesEntity>): SingleCreate<*>

    @Transaction
    @Query(
        value = "SELECT * FROM Contacts WHERE identity = :identity"
    )
    abstract fun getContactByIdentity(identity: String): SingleCreate<*>

    @Transaction
    @Query(
        value = "SELECT * FROM ContactNumbers WHERE contactIdentity = :identity"
    )
    abstract fun getPhoneNumbersByIdentity(identity: String): SingleCreate<*>

    @Transaction
    @Query(
        value = "SELECT * FROM PrimaryContactNumbers WHERE contactIdentity = :identity"
    )
    abstract fun getPrimaryPhoneNumberByIdentity(identity: String): SingleCreate<*>

    @Transaction
    @Query(
        value = "SELECT * FROM ContactFavorites WHERE contactIdentity = :identity"
    )
    abstract fun getFavoriteByIdentity(identity: String): SingleCreate<*>

    @Transaction
    @Query(
        value = "SELECT * FROM Contacts ORDER BY displayName"
    )
    /**
     * Ordered by displayName, unlike getAllContacts and getContactsFlowable.
     */
    abstract fun getAllContactsSingle(): SingleCreate<*>

    @Transaction
    @Query(
        value = "SELECT * FROM Contacts"
    )
    abstract fun getAllContacts(): ArrayList<ContactADEntity>

    @Transaction
    @Query(
        value = "SELECT * FROM Contacts"
    )
    abstract fun getContactsFlowable(): FlowableFlatMapMaybe<*, *>

    @Transaction
    @Query(
        value = "SELECT * FROM Contacts LIMIT :page*3,3"
    )
    /**
     * Offset page*3, three rows: page 0 gives rows 0 to 2, and page 2 gives rows 6 to 8. With no
     * ORDER BY, the order is whatever SQLite returns.
     */
    abstract fun getContactsPageSingle(page: Int): SingleCreate<*>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun deletePhoneNumbers(list: ArrayList<ContactADEntity.Phone>)


    @Query("SELECT number, type, number as normalizedNumberWithoutCountryCode, contactIdentity FROM ContactNumbers")
    abstract fun getAllNormalizedNumbers(): ArrayList<ContactADEntity.NormalizedNumberWithoutCountryCode>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateNormalizedNumber(list: ContactADEntity.NormalizedNumberWithoutCountryCode)

    @Transaction
    open fun normalizeAllNumbers(parser: IPhoneParser) {
        // Each row starts with normalizedNumberWithoutCountryCode equal to the raw number, so a
        // row is written only when the parser's output differs from it. For example, "0301234"
        // parsed to "301234" is written, and a number the parser returns unchanged is skipped.
        getAllNormalizedNumbers().forEach {
            val normalized = parser.normalizeNumber(it.number)
            if (it.normalizedNumberWithoutCountryCode != normalized) {
                it.normalizedNumberWithoutCountryCode = normalized
                updateNormalizedNumber(it)
            }
        }
    }

}
