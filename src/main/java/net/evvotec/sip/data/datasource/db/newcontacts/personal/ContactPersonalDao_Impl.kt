/*
 * Implements the personal-contacts DAO on a Room database: it writes contacts, their phones,
 * emails, primary numbers and sync-status rows through prepared insert and update adapters, and
 * reads them back as plain entities or as Response objects with their relations attached. The
 * blocking writes each open their own transaction, while the Rx methods put their work in a
 * Callable that runs only when the returned Single, Flowable or Completable is subscribed.
 * Relation reads make two passes over the contact cursor: the first collects ids, the load helpers
 * fill per-id lists in batches of at most 999 keys, and the second pass builds each Response.
 * Several overrides only wrap the inherited implementation in a transaction, so all of its writes
 * commit or roll back together.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import android.database.Cursor
import androidx.collection.ArrayMap
import androidx.room.EmptyResultSetException
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.Callable
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity.Email
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity.NormalizedNumberWithoutCountryCode
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity.Phone
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity.Response
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity.Sync
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity.PrimaryPhoneNumber
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesEntity
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus
import net.evvotec.sip.domain.model.contact.IPhoneParser

/**
 * Every adapter and shared statement below is built once in init against the same database and is
 * reused for every call made on this instance.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ContactPersonalDao_Impl(
  __db: RoomDatabase,
) : ContactPersonalDao() {
  /**
   * Database that every adapter, shared statement and query in this class is bound to; all
   * transactions begin and end on it.
   */
  val __db: RoomDatabase

  val __contactSyncStatusConverter: ContactSyncStatus.Converter =
      ContactSyncStatus.Converter()

  val __syncStatusConverter: SyncStatus.Converter = SyncStatus.Converter()

  /**
   * Writes rows of contacts_personal with INSERT OR IGNORE, so a row that conflicts with an
   * existing one is skipped and the stored row is kept unchanged.
   */
  val __insertionAdapterOfContactPersonalEntity: EntityInsertionAdapter<ContactPersonalEntity>

  /**
   * Writes contacts_personal_phones with INSERT OR REPLACE: a stored row that conflicts with a new
   * one is removed and the new row is kept.
   */
  val __insertionAdapterOfPhone: EntityInsertionAdapter<Phone>

  /**
   * Writes contacts_personal_emails with INSERT OR REPLACE, so the newer row wins on a conflict.
   */
  val __insertionAdapterOfEmail: EntityInsertionAdapter<Email>

  /**
   * Writes contacts_personal_phones_primary with INSERT OR REPLACE; the sync status is stored as
   * an integer.
   */
  val __insertionAdapterOfPrimaryPhoneNumber: EntityInsertionAdapter<PrimaryPhoneNumber>

  /**
   * Backs insertSyncStatuses; its SQL and binding come from SyncInsertAdapter, which receives this
   * DAO and the database.
   */
  val __insertionAdapterOfSync: EntityInsertionAdapter<Sync?>

  /**
   * Rewrites the normalized_number_without_country_code of one phone row, found by its contact id,
   * type and number.
   */
  val __updateAdapterOfNormalizedNumberWithoutCountryCode: EntityDeletionOrUpdateAdapter<NormalizedNumberWithoutCountryCode>

  /**
   * Sets sync_status on every row of contacts_personal_sync, since the SQL has no WHERE clause;
   * shared by updateSyncStatus and markAllAsOutdated.
   */
  val __preparedStmtOfUpdateSyncStatus: SharedSQLiteStatement

  /**
   * Deletes the contacts_personal_sync rows that have one given sync_status; shared by
   * deleteBySyncStatus and deleteOutdatedSyncStatuses.
   */
  val __preparedStmtOfDeleteBySyncStatus: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfSync = SyncInsertAdapter(this, __db)
    this.__insertionAdapterOfContactPersonalEntity = object : EntityInsertionAdapter<ContactPersonalEntity>(__db) {
      // The 13 placeholders map in order to bind indexes 1 to 13 below, so the column list here
      // and the indexes in bind must change together.
      public override fun createQuery(): String =
          "INSERT OR IGNORE INTO `contacts_personal` (`id`,`external_id`,`name`,`phonetic_last_name`,`phonetic_first_name`,`provider`,`is_exclusive`,`type`,`details_company`,`details_job`,`details_address`,`details_notes`,`details_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Each nullable string binds as NULL when absent; the fields of the nested Details object
      // fill indexes 9 to 13.
      public override fun bind(statement: SupportSQLiteStatement, entity: ContactPersonalEntity) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
        if (entity.externalId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.externalId)
        }
        if (entity.displayName == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.displayName)
        }
        if (entity.phoneticLastName == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.phoneticLastName)
        }
        if (entity.phoneticFirstName == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.phoneticFirstName)
        }
        if (entity.provider == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.provider)
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0; readContact turns any
        // non-zero value back into true.
        val _tmp: Int = if (entity.isExclusive) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        if (entity.type == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.type)
        }
        if (entity.details.company == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.details.company)
        }
        if (entity.details.jobPosition == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, entity.details.jobPosition)
        }
        if (entity.details.address == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, entity.details.address)
        }
        if (entity.details.notes == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, entity.details.notes)
        }
        if (entity.details.url == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.details.url)
        }
      }
    }
    this.__insertionAdapterOfPhone = object : EntityInsertionAdapter<Phone>(__db) {
      // The six columns match bind indexes 1 to 6 below; is_primary at index 6 is stored as 1 or
      // 0.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `contacts_personal_phones` (`contact_id`,`type`,`number`,`normalized_number`,`normalized_number_without_country_code`,`is_primary`) VALUES (?,?,?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: Phone) {
        if (entity.contactId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.contactId)
        }
        if (entity.type == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.type)
        }
        if (entity.number == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.number)
        }
        if (entity.normalizedNumber == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.normalizedNumber)
        }
        if (entity.normalizedNumberWithoutCountryCode == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.normalizedNumberWithoutCountryCode)
        }
        val _tmp: Int = if (entity.isPrimary) 1 else 0
        statement.bindLong(6, _tmp.toLong())
      }
    }
    this.__insertionAdapterOfEmail = object : EntityInsertionAdapter<Email>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `contacts_personal_emails` (`contact_id`,`address`,`type`) VALUES (?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: Email) {
        if (entity.contactId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.contactId)
        }
        if (entity.address == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.address)
        }
        if (entity.type == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.type)
        }
      }
    }
    this.__insertionAdapterOfPrimaryPhoneNumber = object :
        EntityInsertionAdapter<PrimaryPhoneNumber>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `contacts_personal_phones_primary` (`contact_id`,`number`,`type`,`sync_status`) VALUES (?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: PrimaryPhoneNumber) {
        if (entity.contactId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.contactId)
        }
        if (entity.number == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.number)
        }
        if (entity.type == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.type)
        }
        // The status is stored as the integer that SyncStatus.Converter gives; loadPrimaryPhones
        // turns it back with toSyncStatus.
        val _tmp: Int = SyncStatus.Converter.fromSyncStatus(entity.status)
        statement.bindLong(4, _tmp.toLong())
      }
    }
    this.__updateAdapterOfNormalizedNumberWithoutCountryCode = object :
        EntityDeletionOrUpdateAdapter<NormalizedNumberWithoutCountryCode>(__db) {
      // The SET values for contact_id, type and number are the same as the WHERE values, so only
      // normalized_number_without_country_code really changes; normalized_number and is_primary
      // keep their stored values.
      public override fun createQuery(): String =
          "UPDATE OR ABORT `contacts_personal_phones` SET `contact_id` = ?,`type` = ?,`number` = ?,`normalized_number_without_country_code` = ? WHERE `contact_id` = ? AND `type` = ? AND `number` = ?"

      public override fun bind(statement: SupportSQLiteStatement,
          entity: NormalizedNumberWithoutCountryCode) {
        if (entity.contactId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.contactId)
        }
        if (entity.type == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.type)
        }
        if (entity.number == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.number)
        }
        if (entity.normalizedNumberWithoutCountryCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.normalizedNumberWithoutCountryCode)
        }
        // Indexes 5 to 7 repeat the first three fields to fill the WHERE clause. A null here binds
        // NULL, and because NULL = NULL is not true in SQL, such an entity matches no row and
        // nothing is updated.
        if (entity.contactId == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.contactId)
        }
        if (entity.type == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.type)
        }
        if (entity.number == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.number)
        }
      }
    }
    this.__preparedStmtOfUpdateSyncStatus = object : SharedSQLiteStatement(__db) {
      // With no WHERE clause, the bound status is written to all rows of the table.
      public override fun createQuery(): String = "UPDATE contacts_personal_sync SET sync_status = ?"
    }
    this.__preparedStmtOfDeleteBySyncStatus = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM contacts_personal_sync WHERE sync_status = ?"
    }
  }

  /**
   * Inserts the whole list in one transaction, so either every row is written or, if an insert
   * throws, none are; ids that already exist are skipped by INSERT OR IGNORE.
   */
  public override fun insertContacts(items: List<ContactPersonalEntity>) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfContactPersonalEntity.insert(items)
      // Only marking success lets endTransaction commit; an exception skips this line, and
      // endTransaction then rolls every insert back.
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Stores all phones in one transaction; a phone that conflicts with a stored row replaces it.
   */
  public override fun insertPhoneNumbers(items: ArrayList<Phone>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfPhone.insert(items)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Stores all emails in one transaction, with the same replace-on-conflict rule as phones.
   */
  public override fun insertEmails(items: ArrayList<Email>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfEmail.insert(items)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Blocking twin of savePrimaryPhoneNumbers: it uses the same adapter but writes at once instead
   * of on subscription.
   */
  public override fun insertPrimaryPhoneNumbers(items: List<PrimaryPhoneNumber>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfPrimaryPhoneNumber.insert(items)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Writes all sync rows in one transaction through the SyncInsertAdapter.
   */
  public override fun insertSyncStatuses(items: List<Sync>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfSync.insert(items)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs the UPDATE for the one item in a transaction; handle returns the number of changed rows,
   * which this method drops, so a key that matches nothing passes silently.
   */
  public override fun updateNormalizedNumber(item: NormalizedNumberWithoutCountryCode) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfNormalizedNumberWithoutCountryCode.handle(item)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs the inherited logic for the given parser inside one transaction, so every write it makes
   * commits together or is rolled back if it throws.
   */
  public override fun updateNormalizedNumbers(parser: IPhoneParser) {
    __db.beginTransaction()
    try {
      super.updateNormalizedNumbers(parser)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Wraps the inherited save in one transaction, so every write it makes for these contacts and
   * primary numbers commits as one unit.
   */
  public override fun saveContactsWithSyncStatus(
    syncStatus: ContactSyncStatus,
    contacts: List<ContactPersonalEntity>,
    primaryPhoneNumbers: List<PrimaryPhoneNumber>,
  ) {
    __db.beginTransaction()
    try {
      super.saveContactsWithSyncStatus(syncStatus, contacts, primaryPhoneNumbers)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun replaceContactsWithSyncStatus(
    syncStatus: ContactSyncStatus,
    contacts: List<ContactPersonalEntity>,
    clearStatus: Boolean,
  ) {
    // The deletes and the save of the base implementation commit together or not at all.
    __db.beginTransaction()
    try {
      super.replaceContactsWithSyncStatus(syncStatus, contacts, clearStatus)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Same wrapping as saveContactsWithSyncStatus: a failure partway leaves the tables as they were
   * before the call.
   */
  public override fun saveContacts(contacts: List<ContactPersonalEntity>,
      primaryPhoneNumbers: List<PrimaryPhoneNumber>) {
    __db.beginTransaction()
    try {
      super.saveContacts(contacts, primaryPhoneNumbers)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Turns the status into its stored integer, binds it as the only argument and updates every sync
   * row in a transaction. The shared statement is released in finally even when the update throws,
   * so the next caller can acquire it again.
   */
  public override fun updateSyncStatus(syncStatus: ContactSyncStatus) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateSyncStatus.acquire()
    var _argIndex: Int = 1
    val _tmp: Int = ContactSyncStatus.Converter.fromSyncStatus(syncStatus)
    _stmt.bindLong(_argIndex, _tmp.toLong())
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      __preparedStmtOfUpdateSyncStatus.release(_stmt)
    }
  }

  /**
   * Deletes only the sync rows whose status equals the converted value; rows with any other status
   * stay.
   */
  public override fun deleteBySyncStatus(syncStatus: ContactSyncStatus) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteBySyncStatus.acquire()
    var _argIndex: Int = 1
    val _tmp: Int = ContactSyncStatus.Converter.fromSyncStatus(syncStatus)
    _stmt.bindLong(_argIndex, _tmp.toLong())
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      __preparedStmtOfDeleteBySyncStatus.release(_stmt)
    }
  }

  /**
   * Returns a deferred Completable: nothing is written until it is subscribed, and each
   * subscription runs the update again on whichever thread subscribes.
   */
  public override fun markAllAsOutdated(): CompletableFromCallable {
    val _callable: Callable<Unit> = Callable {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateSyncStatus.acquire()
      // sync status in its stored integer form
      _stmt.bindLong(1, 3L)
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __preparedStmtOfUpdateSyncStatus.release(_stmt)
      }
    }
    return CompletableFromCallable(_callable)
  }

  /**
   * Deletes the sync rows that have the same stored status markAllAsOutdated writes. Calling
   * markAllAsOutdated and then this, with no writes in between, therefore removes every row of
   * contacts_personal_sync.
   */
  public override fun deleteOutdatedSyncStatuses(): CompletableFromCallable {
    val _callable: Callable<Unit> = Callable {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteBySyncStatus.acquire()
      // sync status in its stored integer form
      _stmt.bindLong(1, 3L)
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __preparedStmtOfDeleteBySyncStatus.release(_stmt)
      }
    }
    return CompletableFromCallable(_callable)
  }

  /**
   * Deferred form of insertPrimaryPhoneNumbers: the list is inserted with INSERT OR REPLACE in one
   * transaction only when the Completable is subscribed.
   */
  public override fun savePrimaryPhoneNumbers(items: List<PrimaryPhoneNumber>): CompletableFromCallable {
    val _callable: Callable<Unit> = Callable {
      __db.beginTransaction()
      try {
        __insertionAdapterOfPrimaryPhoneNumber.insert(items)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
    return CompletableFromCallable(_callable)
  }

  /**
   * Builds one IN list with a placeholder per id and deletes those contacts in a transaction on
   * subscription; for example, three ids give IN (?,?,?) bound at indexes 1 to 3.
   */
  public override fun deleteContacts(ids: List<String>): CompletableFromCallable {
    val _callable: Callable<Unit> = Callable {
      val _stringBuilder: StringBuilder = StringBuilder()
      _stringBuilder.append("DELETE FROM contacts_personal WHERE id IN (")
      appendPlaceholders(_stringBuilder, ids.size)
      _stringBuilder.append(")")
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_stringBuilder.toString())
      var _argIndex: Int = 1
      for (_item: String? in ids) {
        if (_item == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindString(_argIndex, _item)
        }
        _argIndex++
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
    return CompletableFromCallable(_callable)
  }

  /**
   * Same pattern as deleteContacts, but on contacts_personal_sync keyed by contact_id; ids that
   * have no sync row are ignored.
   */
  public override fun deleteSyncStatuses(contactIds: List<String>): CompletableFromCallable {
    val _callable: Callable<Unit> = Callable {
      val _stringBuilder: StringBuilder = StringBuilder()
      _stringBuilder.append("DELETE FROM contacts_personal_sync WHERE contact_id IN (")
      appendPlaceholders(_stringBuilder, contactIds.size)
      _stringBuilder.append(")")
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_stringBuilder.toString())
      var _argIndex: Int = 1
      for (_item: String? in contactIds) {
        if (_item == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindString(_argIndex, _item)
        }
        _argIndex++
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
    return CompletableFromCallable(_callable)
  }

  /**
   * Reads every phone row into NormalizedNumberWithoutCountryCode items, one per row, which
   * updateNormalizedNumber can write back by contact id, type and number.
   */
  public override fun getNormalizedNumbers(): ArrayList<NormalizedNumberWithoutCountryCode> {
    val _sql: String = "\n" +
            "        SELECT contact_id, type, number, normalized_number_without_country_code \n" +
            "        FROM contacts_personal_phones\n" +
            "        "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      val _result: ArrayList<NormalizedNumberWithoutCountryCode> =
          ArrayList<NormalizedNumberWithoutCountryCode>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item_1: NormalizedNumberWithoutCountryCode
        val _tmpContactId: String?
        if (_cursor.isNull(0)) {
          _tmpContactId = null
        } else {
          _tmpContactId = _cursor.getString(0)
        }
        val _tmpType: String?
        if (_cursor.isNull(1)) {
          _tmpType = null
        } else {
          _tmpType = _cursor.getString(1)
        }
        val _tmpNumber: String?
        if (_cursor.isNull(2)) {
          _tmpNumber = null
        } else {
          _tmpNumber = _cursor.getString(2)
        }
        val _tmpNormalizedNumberWithoutCountryCode: String?
        if (_cursor.isNull(3)) {
          _tmpNormalizedNumberWithoutCountryCode = null
        } else {
          _tmpNormalizedNumberWithoutCountryCode = _cursor.getString(3)
        }
        // A null contact_id, type or number throws NullPointerException here, while a null
        // normalized value becomes an empty string.
        _item_1 =
            NormalizedNumberWithoutCountryCode(_tmpContactId!!,_tmpType!!,_tmpNumber!!,_tmpNormalizedNumberWithoutCountryCode.orEmpty())
        _result.add(_item_1)
      }
      return _result
    } finally {
      _cursor.close()
      // Release returns the query object to RoomSQLiteQuery's pool, so it must not be used after
      // this line.
      _statement.release()
    }
  }

  /**
   * The id is bound now, but the query runs only on subscription; when no row matches, the Single
   * fails with EmptyResultSetException instead of emitting.
   */
  public override fun getContactById(id: String): Single<ContactPersonalEntity> {
    val _sql: String = "SELECT * FROM contacts_personal WHERE id = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindString(1, id)
    return RxRoom.createSingle(Callable {
      val _cursor: Cursor = query(__db, _statement, false)
      try {
        if (_cursor.moveToFirst()) {
          readContact(_cursor)
        } else {
          throw EmptyResultSetException("Query returned empty result set: $_sql")
        }
      } finally {
        _cursor.close()
      }
    })
  }

  /**
   * The inner SELECT matches the number against both normalized columns and keeps at most one
   * contact_id through LIMIT 1, so at most one contact comes back. A null number binds NULL to
   * both slots, and since = NULL never matches, the Single then fails with
   * EmptyResultSetException.
   */
  public override fun getContactByNumber(number: String?): Single<ContactPersonalEntity> {
    val _sql: String =
        "\n        SELECT * FROM contacts_personal \n        WHERE contacts_personal.id IN (\n                SELECT contact_id \n                FROM contacts_personal_phones \n                WHERE \n                    normalized_number = ?\n                OR\n                    normalized_number_without_country_code = ?\n                LIMIT 1\n            )\n        "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    if (number == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, number)
    }
    if (number == null) {
      _statement.bindNull(2)
    } else {
      _statement.bindString(2, number)
    }
    return RxRoom.createSingle(Callable {
      val _cursor: Cursor = query(__db, _statement, false)
      try {
        if (_cursor.moveToFirst()) {
          readContact(_cursor)
        } else {
          throw EmptyResultSetException("Query returned empty result set: $_sql")
        }
      } finally {
        _cursor.close()
      }
    })
  }

  /**
   * Same single-contact lookup as getContactByNumber, but the contact row and its phones, emails,
   * favorites and primary numbers are read inside one transaction, so they all come from the same
   * database state.
   */
  public override fun getContactWithRelationsByNumber(number: String?):
      Single<Response> {
    val _sql: String =
        "\n        SELECT * FROM contacts_personal \n        WHERE contacts_personal.id IN (\n                SELECT contact_id \n                FROM contacts_personal_phones \n                WHERE \n                    normalized_number = ?\n                OR\n                    normalized_number_without_country_code = ?\n                LIMIT 1\n            )\n        "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    if (number == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, number)
    }
    if (number == null) {
      _statement.bindNull(2)
    } else {
      _statement.bindString(2, number)
    }
    return RxRoom.createSingle(Callable {
      __db.beginTransaction()
      try {
        val _cursor: Cursor = query(__db, _statement, true)
        try {
          // firstOrNull takes the first Response; the LIMIT 1 in the subquery means there is at
          // most one anyway.
          val _result: Response = readContactsWithRelations(_cursor).firstOrNull()
              ?: throw EmptyResultSetException("Query returned empty result set: $_sql")
          __db.setTransactionSuccessful()
          _result
        } finally {
          _cursor.close()
        }
      } finally {
        __db.endTransaction()
      }
    })
  }

  /**
   * Builds two IN lists of equal size from the same numbers. For example, numbers [a, b] give
   * placeholders 1-2 for normalized_number and 3-4 for normalized_number_without_country_code,
   * each bound to a then b. A contact with several matching phones appears once, because the outer
   * query filters contacts_personal by id.
   */
  public override fun getContactsByNumbers(numbers: List<String?>):
      Single<List<ContactPersonalEntity>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n        SELECT * FROM contacts_personal \n        WHERE contacts_personal.id IN (\n                SELECT contact_id \n                FROM contacts_personal_phones \n                WHERE \n                    normalized_number IN (")
    val _inputSize: Int = numbers.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")\n                OR\n                    normalized_number_without_country_code IN (")
    val _inputSize_1: Int = numbers.size
    appendPlaceholders(_stringBuilder, _inputSize_1)
    _stringBuilder.append(")\n            )\n        ")
    val _sql: String = _stringBuilder.toString()
    // The argument count is the sum of both lists, 2n for n numbers.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize + _inputSize_1)
    var _argIndex: Int = 1
    for (_item: String? in numbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex)
      } else {
        _statement.bindString(_argIndex, _item)
      }
      _argIndex++
    }
    // Restarts binding after the first list: with 2 numbers, this second pass fills indexes 3 and
    // 4.
    _argIndex = _inputSize + 1
    for (_item: String? in numbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex)
      } else {
        _statement.bindString(_argIndex, _item)
      }
      _argIndex++
    }
    return RxRoom.createSingle(Callable<List<ContactPersonalEntity>> {
      val _cursor: Cursor = query(__db, _statement, false)
      try {
        readContacts(_cursor)
      } finally {
        _cursor.close()
      }
    })
  }

  /**
   * count(id) always yields one row holding 0 or more, so the 0 fallback is used only if the
   * cursor has no row.
   */
  public override fun countContactsById(id: String?): Single<Int> {
    val _statement: RoomSQLiteQuery =
        RoomSQLiteQuery.acquire("SELECT count(id) FROM contacts_personal WHERE id = ?", 1)
    if (id == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, id)
    }
    return RxRoom.createSingle(Callable {
      val _cursor: Cursor = query(__db, _statement, false)
      try {
        if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
      } finally {
        _cursor.close()
      }
    })
  }

  /**
   * Lists the contact_id of every sync row with the bound status; a NULL contact_id is kept as a
   * null entry.
   */
  public override fun getOutdatedContactIds(): Single<List<String?>> {
    val _statement: RoomSQLiteQuery =
        RoomSQLiteQuery.acquire("SELECT contact_id FROM contacts_personal_sync WHERE sync_status = ?", 1)
    // sync status in its stored integer form
    _statement.bindLong(1, 3L)
    return RxRoom.createSingle(Callable<List<String?>> {
      val _cursor: Cursor = query(__db, _statement, false)
      try {
        val _result: ArrayList<String?> = ArrayList<String?>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          _result.add(if (_cursor.isNull(0)) null else _cursor.getString(0))
        }
        _result
      } finally {
        _cursor.close()
      }
    })
  }

  /**
   * Joins each contact to its sync rows, so a contact with no sync row is never returned and a
   * contact with several matching rows appears once per row.
   */
  public override fun getContactsBySyncStatus(syncStatus: ContactSyncStatus):
      Single<List<ContactPersonalEntity>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("\n        SELECT * FROM \n            contacts_personal\n        INNER JOIN\n            contacts_personal_sync ON contacts_personal_sync.contact_id = contacts_personal.id\n        WHERE\n            sync_status = ?\n            ", 1)
    val _tmp: Int = ContactSyncStatus.Converter.fromSyncStatus(syncStatus)
    _statement.bindLong(1, _tmp.toLong())
    return RxRoom.createSingle(Callable<List<ContactPersonalEntity>> {
      val _cursor: Cursor = query(__db, _statement, false)
      try {
        readContacts(_cursor)
      } finally {
        _cursor.close()
      }
    })
  }

  /**
   * Counts the sync rows whose status is any of the given ones, each turned into its stored
   * integer; for example, two statuses give IN (?,?) bound at indexes 1 and 2.
   */
  public override fun countBySyncStatuses(syncStatuses: List<ContactSyncStatus>): Single<Int> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT count(*) FROM contacts_personal_sync WHERE sync_status IN (")
    val _inputSize: Int = syncStatuses.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize)
    var _argIndex: Int = 1
    for (_item: ContactSyncStatus in syncStatuses) {
      val _tmp: Int = ContactSyncStatus.Converter.fromSyncStatus(_item)
      _statement.bindLong(_argIndex, _tmp.toLong())
      _argIndex++
    }
    return RxRoom.createSingle(Callable {
      val _cursor: Cursor = query(__db, _statement, false)
      try {
        if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
      } finally {
        _cursor.close()
      }
    })
  }

  /**
   * Emits the full contact list with relations on subscription, and again whenever any of the five
   * tables in _tableNames is changed through this database, so edits to phones, emails, favorites
   * or primary numbers also refresh the list.
   */
  public override fun observeContacts(): Flowable<List<Response>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT `contacts_personal`.`id` AS `id`, `contacts_personal`.`external_id` AS `external_id`, `contacts_personal`.`name` AS `name`, `contacts_personal`.`phonetic_last_name` AS `phonetic_last_name`, `contacts_personal`.`phonetic_first_name` AS `phonetic_first_name`, `contacts_personal`.`provider` AS `provider`, `contacts_personal`.`is_exclusive` AS `is_exclusive`, `contacts_personal`.`type` AS `type`, `contacts_personal`.`details_company` AS `details_company`, `contacts_personal`.`details_job` AS `details_job`, `contacts_personal`.`details_address` AS `details_address`, `contacts_personal`.`details_notes` AS `details_notes`, `contacts_personal`.`details_url` AS `details_url` FROM contacts_personal", 0)
    // Must name every table that readContactsWithRelations reads; a table left out here would
    // change without causing a new emission.
    val _tableNames: Array<String> = arrayOf("contacts_personal_phones", "contacts_personal_emails",
        "contacts_favorites", "contacts_personal_phones_primary", "contacts_personal")
    val _callable: Callable<List<Response>> = Callable {
      // One transaction keeps the contact query and the four relation loads on the same snapshot.
      __db.beginTransaction()
      try {
        val _cursor: Cursor = query(__db, _statement, true)
        try {
          val _result: List<Response> = readContactsWithRelations(_cursor)
          __db.setTransactionSuccessful()
          _result
        } finally {
          _cursor.close()
        }
      } finally {
        __db.endTransaction()
      }
    }
    return RxRoom.createFlowable(__db, _tableNames, _callable)
  }

  /**
   * Fills the lists already in _map with emails whose contact_id is a key; keys with no emails
   * keep an empty list, and rows for other ids are skipped.
   */
  fun loadEmails(_map: ArrayMap<String, ArrayList<Email>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Splits large maps to stay under SQLite's limit on bound parameters per statement; 2500 keys,
    // for example, are loaded as chunks of 999, 999 and 502. The chunks hold the same ArrayList
    // objects as _map, so emails added for a chunk show up in the caller's map.
    if (_map.size > 999) {
      var _tmpInnerMap: ArrayMap<String, ArrayList<Email>> = ArrayMap(999)
      val _mapSize: Int = _map.size
      var _index: Int = 0
      var _count: Int = 0
      while (_index < _mapSize) {
        _tmpInnerMap.put(_map.keyAt(_index), _map.valueAt(_index))
        _index++
        _count++
        if (_count == 999) {
          loadEmails(_tmpInnerMap)
          _tmpInnerMap = ArrayMap(999)
          _count = 0
        }
      }
      // Loads the last partial chunk; without this, up to 998 trailing keys would get no rows.
      if (_count > 0) {
        loadEmails(_tmpInnerMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `contact_id`,`address`,`type` FROM `contacts_personal_emails` WHERE `contact_id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String? in __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, _item)
      }
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false)
    try {
      val _cursorIndexOfContactId: Int = getColumnIndex(_cursor, "contact_id")
      // If the result has no contact_id column, no row can be matched to a key, so the lists are
      // left as they are.
      if (_cursorIndexOfContactId == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _item_1: String?
        _item_1 = if (_cursor.isNull(_cursorIndexOfContactId)) {
          null
        } else {
          _cursor.getString(_cursorIndexOfContactId)
        }
        if (_item_1 != null) {
          // Only rows whose id is a key of the current map are added; rows for any other id are
          // ignored.
          val _tmpRelation: ArrayList<Email>? = _map[_item_1]
          if (_tmpRelation != null) {
            val _item_2: Email
            val _tmpContactId: String?
            if (_cursor.isNull(0)) {
              _tmpContactId = null
            } else {
              _tmpContactId = _cursor.getString(0)
            }
            val _tmpAddress: String?
            if (_cursor.isNull(1)) {
              _tmpAddress = null
            } else {
              _tmpAddress = _cursor.getString(1)
            }
            val _tmpType: String?
            if (_cursor.isNull(2)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(2)
            }
            // A NULL in any of the three columns throws NullPointerException through !!.
            _item_2 = Email(_tmpContactId!!,_tmpAddress!!,_tmpType!!)
            _tmpRelation.add(_item_2)
          }
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Same batching and matching as loadEmails, applied to phone rows.
   */
  fun loadPhones(_map: ArrayMap<String, ArrayList<Phone>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      var _tmpInnerMap: ArrayMap<String, ArrayList<Phone>> = ArrayMap(999)
      val _mapSize: Int = _map.size
      var _index: Int = 0
      var _count: Int = 0
      while (_index < _mapSize) {
        _tmpInnerMap.put(_map.keyAt(_index), _map.valueAt(_index))
        _index++
        _count++
        if (_count == 999) {
          loadPhones(_tmpInnerMap)
          _tmpInnerMap = ArrayMap(999)
          _count = 0
        }
      }
      if (_count > 0) {
        loadPhones(_tmpInnerMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `contact_id`,`type`,`number`,`normalized_number`,`normalized_number_without_country_code`,`is_primary` FROM `contacts_personal_phones` WHERE `contact_id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String? in __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, _item)
      }
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false)
    try {
      val _cursorIndexOfContactId: Int = getColumnIndex(_cursor, "contact_id")
      if (_cursorIndexOfContactId == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _item_1: String?
        _item_1 = if (_cursor.isNull(_cursorIndexOfContactId)) {
          null
        } else {
          _cursor.getString(_cursorIndexOfContactId)
        }
        if (_item_1 != null) {
          val _tmpRelation: ArrayList<Phone>? = _map[_item_1]
          if (_tmpRelation != null) {
            val _item_2: Phone
            val _tmpContactId: String?
            if (_cursor.isNull(0)) {
              _tmpContactId = null
            } else {
              _tmpContactId = _cursor.getString(0)
            }
            val _tmpType: String?
            if (_cursor.isNull(1)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(1)
            }
            val _tmpNumber: String?
            if (_cursor.isNull(2)) {
              _tmpNumber = null
            } else {
              _tmpNumber = _cursor.getString(2)
            }
            val _tmpNormalizedNumber: String?
            if (_cursor.isNull(3)) {
              _tmpNormalizedNumber = null
            } else {
              _tmpNormalizedNumber = _cursor.getString(3)
            }
            val _tmpNormalizedNumberWithoutCountryCode: String?
            if (_cursor.isNull(4)) {
              _tmpNormalizedNumberWithoutCountryCode = null
            } else {
              _tmpNormalizedNumberWithoutCountryCode = _cursor.getString(4)
            }
            val _tmpIsPrimary: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(5)
            _tmpIsPrimary = _tmp != 0
            // Every column except is_primary must be non-null here, or !! throws; is_primary reads
            // as true for any non-zero value.
            _item_2 =
                Phone(_tmpContactId!!,_tmpType!!,_tmpNumber!!,_tmpNormalizedNumber!!,_tmpNormalizedNumberWithoutCountryCode!!,_tmpIsPrimary)
            _tmpRelation.add(_item_2)
          }
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Same pattern for primary numbers; the stored sync_status integer is turned back into a
   * SyncStatus by SyncStatus.Converter.
   */
  fun loadPrimaryPhones(_map: ArrayMap<String, ArrayList<PrimaryPhoneNumber>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      var _tmpInnerMap: ArrayMap<String, ArrayList<PrimaryPhoneNumber>> = ArrayMap(999)
      val _mapSize: Int = _map.size
      var _index: Int = 0
      var _count: Int = 0
      while (_index < _mapSize) {
        _tmpInnerMap.put(_map.keyAt(_index), _map.valueAt(_index))
        _index++
        _count++
        if (_count == 999) {
          loadPrimaryPhones(_tmpInnerMap)
          _tmpInnerMap = ArrayMap(999)
          _count = 0
        }
      }
      if (_count > 0) {
        loadPrimaryPhones(_tmpInnerMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `contact_id`,`number`,`type`,`sync_status` FROM `contacts_personal_phones_primary` WHERE `contact_id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String? in __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, _item)
      }
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false)
    try {
      val _cursorIndexOfContactId: Int = getColumnIndex(_cursor, "contact_id")
      if (_cursorIndexOfContactId == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _item_1: String?
        _item_1 = if (_cursor.isNull(_cursorIndexOfContactId)) {
          null
        } else {
          _cursor.getString(_cursorIndexOfContactId)
        }
        if (_item_1 != null) {
          val _tmpRelation: ArrayList<PrimaryPhoneNumber>? = _map[_item_1]
          if (_tmpRelation != null) {
            val _item_2: PrimaryPhoneNumber
            val _tmpContactId: String?
            if (_cursor.isNull(0)) {
              _tmpContactId = null
            } else {
              _tmpContactId = _cursor.getString(0)
            }
            val _tmpNumber: String?
            if (_cursor.isNull(1)) {
              _tmpNumber = null
            } else {
              _tmpNumber = _cursor.getString(1)
            }
            val _tmpType: String?
            if (_cursor.isNull(2)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(2)
            }
            val _tmpSyncStatus: SyncStatus
            val _tmp: Int
            _tmp = _cursor.getInt(3)
            _tmpSyncStatus = SyncStatus.Converter.toSyncStatus(_tmp)
            _item_2 = PrimaryPhoneNumber(_tmpContactId!!,_tmpNumber!!,_tmpType!!,_tmpSyncStatus)
            _tmpRelation.add(_item_2)
          }
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Same pattern for rows of contacts_favorites, whose sync_status is turned back the same way as
   * for primary numbers.
   */
  fun loadFavorites(_map: ArrayMap<String, ArrayList<ContactFavoritesEntity>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      var _tmpInnerMap: ArrayMap<String, ArrayList<ContactFavoritesEntity>> = ArrayMap(999)
      val _mapSize: Int = _map.size
      var _index: Int = 0
      var _count: Int = 0
      while (_index < _mapSize) {
        _tmpInnerMap.put(_map.keyAt(_index), _map.valueAt(_index))
        _index++
        _count++
        if (_count == 999) {
          loadFavorites(_tmpInnerMap)
          _tmpInnerMap = ArrayMap(999)
          _count = 0
        }
      }
      if (_count > 0) {
        loadFavorites(_tmpInnerMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `contact_id`,`contact_type`,`sync_status` FROM `contacts_favorites` WHERE `contact_id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String? in __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, _item)
      }
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false)
    try {
      val _cursorIndexOfContactId: Int = getColumnIndex(_cursor, "contact_id")
      if (_cursorIndexOfContactId == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        // Rows with a NULL contact_id are skipped before any map lookup.
        if (!_cursor.isNull(_cursorIndexOfContactId)) {
          val _tmpRelation: ArrayList<ContactFavoritesEntity>? =
              _map[_cursor.getString(_cursorIndexOfContactId)]
          if (_tmpRelation != null) {
            val _tmpContactId: String? = if (_cursor.isNull(0)) null else _cursor.getString(0)
            val _tmpContactType: String? = if (_cursor.isNull(1)) null else _cursor.getString(1)
            val _tmp: Int = _cursor.getInt(2)
            val _tmpSyncStatus: SyncStatus = SyncStatus.Converter.toSyncStatus(_tmp)
            // A null contact_id or contact_type throws NullPointerException here.
            _tmpRelation.add(ContactFavoritesEntity(_tmpContactId!!, _tmpContactType!!, _tmpSyncStatus))
          }
        }
      }
    } finally {
      _cursor.close()
    }
  }

  // Reads the contacts_personal columns, which come first in every contact query
  private fun readContact(_cursor: Cursor): ContactPersonalEntity {
    // Fixed indexes 0 to 12 follow the contacts_personal column order, so any query passed here
    // must select those 13 columns first and in that order.
    val _tmpId: String? = if (_cursor.isNull(0)) null else _cursor.getString(0)
    val _tmpExternalId: String? = if (_cursor.isNull(1)) null else _cursor.getString(1)
    val _tmpName: String? = if (_cursor.isNull(2)) null else _cursor.getString(2)
    val _tmpPhoneticLastName: String? = if (_cursor.isNull(3)) null else _cursor.getString(3)
    val _tmpPhoneticFirstName: String? = if (_cursor.isNull(4)) null else _cursor.getString(4)
    val _tmpProvider: String? = if (_cursor.isNull(5)) null else _cursor.getString(5)
    val _tmpIsExclusive: Boolean = _cursor.getInt(6) != 0
    val _tmpType: String? = if (_cursor.isNull(7)) null else _cursor.getString(7)
    val _tmpDetailsCompany: String? = if (_cursor.isNull(8)) null else _cursor.getString(8)
    val _tmpDetailsJob: String? = if (_cursor.isNull(9)) null else _cursor.getString(9)
    val _tmpDetailsAddress: String? = if (_cursor.isNull(10)) null else _cursor.getString(10)
    val _tmpDetailsNotes: String? = if (_cursor.isNull(11)) null else _cursor.getString(11)
    val _tmpDetailsUrl: String? = if (_cursor.isNull(12)) null else _cursor.getString(12)
    // Only the two phonetic names may be null; a NULL in any other column throws
    // NullPointerException through !!.
    return ContactPersonalEntity(_tmpId!!, _tmpExternalId!!, _tmpName!!, _tmpPhoneticLastName,
        _tmpPhoneticFirstName, _tmpProvider!!, _tmpIsExclusive, _tmpType!!, ContactPersonalEntity.Details(
        _tmpDetailsCompany!!, _tmpDetailsJob!!, _tmpDetailsAddress!!, _tmpDetailsNotes!!, _tmpDetailsUrl!!))
  }

  /**
   * Starts from the cursor's current position, so a fresh cursor yields every row in order.
   */
  private fun readContacts(_cursor: Cursor): ArrayList<ContactPersonalEntity> {
    val _result: ArrayList<ContactPersonalEntity> = ArrayList<ContactPersonalEntity>(_cursor.getCount())
    while (_cursor.moveToNext()) {
      _result.add(readContact(_cursor))
    }
    return _result
  }

  // Collects the contact ids first, loads every relation per id, then builds the results
  private fun readContactsWithRelations(_cursor: Cursor): ArrayList<Response> {
    val _collectionPhones: ArrayMap<String, ArrayList<Phone>> = ArrayMap()
    val _collectionEmails: ArrayMap<String, ArrayList<Email>> = ArrayMap()
    val _collectionFavorites: ArrayMap<String, ArrayList<ContactFavoritesEntity>> = ArrayMap()
    val _collectionPrimaryPhoneNumbers: ArrayMap<String, ArrayList<PrimaryPhoneNumber>> = ArrayMap()
    // First pass: each distinct non-null id gets one empty list per relation, and a repeated id
    // reuses the lists already made for it.
    while (_cursor.moveToNext()) {
      if (!_cursor.isNull(0)) {
        val _tmpKey: String = _cursor.getString(0)
        if (!_collectionPhones.containsKey(_tmpKey)) {
          _collectionPhones.put(_tmpKey, ArrayList())
        }
        if (!_collectionEmails.containsKey(_tmpKey)) {
          _collectionEmails.put(_tmpKey, ArrayList())
        }
        if (!_collectionFavorites.containsKey(_tmpKey)) {
          _collectionFavorites.put(_tmpKey, ArrayList())
        }
        if (!_collectionPrimaryPhoneNumbers.containsKey(_tmpKey)) {
          _collectionPrimaryPhoneNumbers.put(_tmpKey, ArrayList())
        }
      }
    }
    // Rewinds so that the first moveToNext of the second loop lands on row 0 again; without this,
    // the second pass would read nothing.
    _cursor.moveToPosition(-1)
    // Each load fills its lists in place and writes to its own map, so the order of the four loads
    // does not change the result.
    loadPhones(_collectionPhones)
    loadEmails(_collectionEmails)
    loadFavorites(_collectionFavorites)
    loadPrimaryPhones(_collectionPrimaryPhoneNumbers)
    val _result: ArrayList<Response> =
        ArrayList<Response>(_cursor.getCount())
    // Second pass: for example, rows for ids A and B give two Responses, and A's holds exactly the
    // phones, emails, favorites and primary numbers loaded under key A.
    while (_cursor.moveToNext()) {
      val _tmpContact: ContactPersonalEntity = readContact(_cursor)
      val _tmpKey: String? = if (_cursor.isNull(0)) null else _cursor.getString(0)
      // A missing key gives a fresh empty list, so a Response never receives null.
      val _tmpPhones: ArrayList<Phone> =
          (if (_tmpKey != null) _collectionPhones[_tmpKey] else null) ?: ArrayList()
      val _tmpEmails: ArrayList<Email> =
          (if (_tmpKey != null) _collectionEmails[_tmpKey] else null) ?: ArrayList()
      val _tmpFavorites: ArrayList<ContactFavoritesEntity> =
          (if (_tmpKey != null) _collectionFavorites[_tmpKey] else null) ?: ArrayList()
      val _tmpPrimaryPhoneNumbers: ArrayList<PrimaryPhoneNumber> =
          (if (_tmpKey != null) _collectionPrimaryPhoneNumbers[_tmpKey] else null) ?: ArrayList()
      // Favorites go through filterFavoritesByType, while the other three lists are set as they
      // were loaded.
      _result.add(Response(_tmpContact).apply {
        setPhones(_tmpPhones)
        setEmails(_tmpEmails)
        filterFavoritesByType(_tmpFavorites)
        setPrimaryPhoneNumbers(_tmpPrimaryPhoneNumbers)
      })
    }
    return _result
  }
}
