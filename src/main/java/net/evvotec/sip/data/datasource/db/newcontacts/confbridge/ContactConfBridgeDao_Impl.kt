/*
 * Implements the conference-bridge contact DAO on Room over three tables. Contacts live in
 * contacts_conference_bridge, their sync state in contacts_conference_bridge_sync, and favorites
 * rows from contacts_favorites are attached per contact id. Rx reads bind their query when the
 * method is called, run it on subscription, and release it only in the callable's finalize.
 * Relation reads collect ids, fill favorites through fillFavorites, rewind, then build Response
 * objects. The contacts-by-status delete selects through the sync table, so contacts must be
 * deleted before their sync rows.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.confbridge

import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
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
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesEntity
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus
import net.evvotec.sip.domain.model.contact.IPhoneParser

/**
 * Takes the RoomDatabase in its constructor and builds every adapter and shared statement eagerly
 * in init. Every method below then works against that one database instance.
 */
class ContactConfBridgeDao_Impl(database: RoomDatabase) : ContactConfBridgeDao() {

    /**
     * Every query, compiled statement and transaction here goes through this database. Its
     * transactions nest, so a transaction opened by one method wraps the ones begun by the methods
     * it calls, and an inner failure rolls back the whole outer transaction.
     */
    private val __db: RoomDatabase

    private val __contactSyncStatusConverter: ContactSyncStatus.Converter = ContactSyncStatus.Converter()

    private val __syncStatusConverter: SyncStatus.Converter = SyncStatus.Converter()

    /**
     * Writes whole contacts with INSERT OR REPLACE. A contact that conflicts with an existing row
     * on a unique key replaces that row instead of failing the insert.
     */
    private val __insertionAdapterOfContactConfBridgeEntity: EntityInsertionAdapter<ContactConfBridgeEntity>

    /**
     * Writes sync rows with INSERT OR REPLACE. The status enum is stored as the integer from
     * ContactSyncStatus.Converter.fromSyncStatus, the same conversion countBySyncStatuses and the
     * FAILED_NOT_SYNCED deletes use when binding.
     */
    private val __insertionAdapterOfSync: EntityInsertionAdapter<ContactConfBridgeEntity.Sync>

    /**
     * Updates only the id, number and normalized_number_without_country_code columns of the row
     * whose id matches the entity. All other contact columns keep their current values.
     */
    private val __updateAdapterOfNormalizedNumberWithoutCountryCode: EntityDeletionOrUpdateAdapter<ContactConfBridgeEntity.NormalizedNumberWithoutCountryCode>

    /**
     * Shared compiled DELETE on the sync table by status. Each user must acquire it, bind it, and
     * release it in a finally block so the next caller can reuse the same compiled statement.
     */
    private val __preparedStmtOfDeleteSyncStatus: SharedSQLiteStatement

    /**
     * Shared compiled DELETE of contacts whose id has a sync row with the bound status. It reads
     * the sync table, so it only finds contacts while their sync rows still exist.
     */
    private val __preparedStmtOfDeleteContactsByStatus: SharedSQLiteStatement

    init {
        this.__db = database
        this.__insertionAdapterOfContactConfBridgeEntity = object : EntityInsertionAdapter<ContactConfBridgeEntity>(database) {
            protected override fun createQuery(): String {
                // The nine columns listed here and bind indexes 1 to 9 below must stay in the same
                // order. Adding or moving a column means changing both places, or values land in
                // the wrong columns.
                return "INSERT OR REPLACE INTO `contacts_conference_bridge` (`id`,`name`,`phonetic_last_name`,`phonetic_first_name`,`number`,`normalized_number`,`normalized_number_without_country_code`,`conference_code`,`host_id`) VALUES (?,?,?,?,?,?,?,?,?)"
            }

            // Each field is bound as text when present and as SQL NULL when null. Because no field
            // has a default, a null property always overwrites the stored column with NULL on
            // replace.
            public override fun bind(statement: SupportSQLiteStatement, entity: ContactConfBridgeEntity) {
                val _tmpId: String? = entity.id
                // Slot 1 is the id. When two entities in one insert list share an id, the later
                // one replaces the earlier.
                if (_tmpId == null) statement.bindNull(1) else statement.bindString(1, _tmpId)
                val _tmpName: String? = entity.displayName
                if (_tmpName == null) statement.bindNull(2) else statement.bindString(2, _tmpName)
                val _tmpPhoneticLastName: String? = entity.phoneticLastName
                if (_tmpPhoneticLastName == null) statement.bindNull(3) else statement.bindString(3, _tmpPhoneticLastName)
                val _tmpPhoneticFirstName: String? = entity.phoneticFirstName
                if (_tmpPhoneticFirstName == null) statement.bindNull(4) else statement.bindString(4, _tmpPhoneticFirstName)
                val _tmpNumber: String? = entity.number
                if (_tmpNumber == null) statement.bindNull(5) else statement.bindString(5, _tmpNumber)
                val _tmpNormalizedNumber: String? = entity.normalizedNumber
                if (_tmpNormalizedNumber == null) statement.bindNull(6) else statement.bindString(6, _tmpNormalizedNumber)
                val _tmpNormalizedNumberWithoutCountryCode: String? = entity.normalizedNumberWithoutCountryCode
                if (_tmpNormalizedNumberWithoutCountryCode == null) statement.bindNull(7) else statement.bindString(7, _tmpNormalizedNumberWithoutCountryCode)
                val _tmpConferenceCode: String? = entity.conferenceCode
                if (_tmpConferenceCode == null) statement.bindNull(8) else statement.bindString(8, _tmpConferenceCode)
                // host_id goes to slot 9, the last placeholder in the column list above.
                val _tmpHostId: String? = entity.hostId
                if (_tmpHostId == null) statement.bindNull(9) else statement.bindString(9, _tmpHostId)
            }
        }
        this.__insertionAdapterOfSync = object : EntityInsertionAdapter<ContactConfBridgeEntity.Sync>(database) {
            protected override fun createQuery(): String {
                // Two columns: contact_id and the integer sync_status. Replacing by key lets a
                // contact's status be rewritten by inserting a new Sync for it.
                return "INSERT OR REPLACE INTO `contacts_conference_bridge_sync` (`contact_id`,`sync_status`) VALUES (?,?)"
            }

            public override fun bind(statement: SupportSQLiteStatement, entity: ContactConfBridgeEntity.Sync) {
                val _tmpContactId: String? = entity.contactId
                if (_tmpContactId == null) statement.bindNull(1) else statement.bindString(1, _tmpContactId)
                // sync_status has no null branch. The status is always converted to an int and
                // bound as a long.
                statement.bindLong(2, ContactSyncStatus.Converter.fromSyncStatus(entity.syncStatus).toLong())
            }
        }
        this.__updateAdapterOfNormalizedNumberWithoutCountryCode = object : EntityDeletionOrUpdateAdapter<ContactConfBridgeEntity.NormalizedNumberWithoutCountryCode>(database) {
            protected override fun createQuery(): String {
                // id is both set and matched. Slots 1 and 4 both take entity.id, so the update
                // never moves a row to a new key. A null id matches nothing, since id = NULL is
                // never true in SQL.
                return "UPDATE OR ABORT `contacts_conference_bridge` SET `id` = ?,`number` = ?,`normalized_number_without_country_code` = ? WHERE `id` = ?"
            }

            public override fun bind(statement: SupportSQLiteStatement, entity: ContactConfBridgeEntity.NormalizedNumberWithoutCountryCode) {
                val _tmpId: String? = entity.id
                // Slot 1 is the SET id value.
                if (_tmpId == null) statement.bindNull(1) else statement.bindString(1, _tmpId)
                val _tmpNumber: String? = entity.number
                if (_tmpNumber == null) statement.bindNull(2) else statement.bindString(2, _tmpNumber)
                val _tmpNormalizedNumberWithoutCountryCode: String? = entity.normalizedNumberWithoutCountryCode
                if (_tmpNormalizedNumberWithoutCountryCode == null) statement.bindNull(3) else statement.bindString(3, _tmpNormalizedNumberWithoutCountryCode)
                // Slot 4 is the WHERE id, read again from the same property as slot 1 so both
                // always agree.
                val _tmpWhereId: String? = entity.id
                if (_tmpWhereId == null) statement.bindNull(4) else statement.bindString(4, _tmpWhereId)
            }
        }
        this.__preparedStmtOfDeleteSyncStatus = object : SharedSQLiteStatement(database) {
            override fun createQuery(): String {
                // Removes all sync rows with the bound status. It leaves the contacts rows they
                // pointed to in place.
                return "DELETE FROM contacts_conference_bridge_sync WHERE sync_status = ?"
            }
        }
        this.__preparedStmtOfDeleteContactsByStatus = object : SharedSQLiteStatement(database) {
            override fun createQuery(): String {
                // Contacts with no sync row, or only sync rows of another status, are never
                // deleted by this statement.
                return "\n        DELETE FROM \n            contacts_conference_bridge\n        WHERE \n            id IN (SELECT contact_id FROM contacts_conference_bridge_sync WHERE sync_status = ?)\n        "
            }
        }
    }

    /**
     * Counts contacts with the given id. The query is bound now but runs only on subscription, and
     * each subscription reruns it with the same id. count(id) always produces one row, so the
     * value is 0 when nothing matches and, for example, 1 for one stored row with that id.
     */
    override fun countById(id: String): Single<Int> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT count(id) FROM contacts_conference_bridge WHERE id = ?", 1)
        // The parameter is a non-null String, so the id is bound as text.
        if (id == null) _statement.bindNull(1) else _statement.bindString(1, id)
        return RxRoom.createSingle(object : Callable<Int> {
            public override fun call(): Int {
                // A plain single-table read, so no transaction is opened around it.
                val _cursor: Cursor = query(__db, _statement, false)
                try {
                    var _result: Int?
                    if (_cursor.moveToFirst()) {
                        // Column 0 is the count(id) aggregate. An aggregate query returns one row
                        // even over no matches, so this branch is the one that runs.
                        _result = _cursor.getInt(0)
                    } else {
                        // Falls back to 0 only if the cursor has no first row.
                        _result = 0
                    }
                    if (_result == null) {
                        throw EmptyResultSetException("Query returned empty result set: " + _statement.sql)
                    }
                    return _result
                } finally {
                    // The cursor is closed on every path, including when getInt throws. The
                    // statement is kept for later subscriptions.
                    _cursor.close()
                }
            }

            // Releases the pooled query once this callable, and so the Single holding it, is
            // garbage collected. It must not be released earlier, because every subscription
            // reruns the same bound statement.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Counts sync rows, not contacts, whose status is any of the given ones. For a list [A, B] the
     * SQL ends in IN (?,?), with A in slot 1 and B in slot 2. Repeating a status in the list does
     * not double-count, because IN only tests membership.
     */
    override fun countBySyncStatuses(statuses: List<ContactSyncStatus>): Single<Int> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT count(*) FROM contacts_conference_bridge_sync WHERE sync_status IN (")
        // One placeholder per status. An empty list yields IN (), which SQLite accepts and which
        // matches no row, so the count is 0.
        val _inputSize: Int = statuses.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // No fixed arguments, plus one per status.
        val _argCount: Int = 0 + _inputSize
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        for (_item: ContactSyncStatus in statuses) {
            // Statuses are stored as integers, so each is converted before binding. Slots start at
            // 1 and advance by one per status.
            _statement.bindLong(_argIndex, ContactSyncStatus.Converter.fromSyncStatus(_item).toLong())
            _argIndex++
        }
        // Same deferred single-row read as countById, with the statements bound above reused on
        // every subscription.
        return RxRoom.createSingle(object : Callable<Int> {
            public override fun call(): Int {
                val _cursor: Cursor = query(__db, _statement, false)
                try {
                    var _result: Int?
                    if (_cursor.moveToFirst()) {
                        // Column 0 is count(*). Unlike count(id), it counts every matching row
                        // regardless of NULLs.
                        _result = _cursor.getInt(0)
                    } else {
                        _result = 0
                    }
                    if (_result == null) {
                        throw EmptyResultSetException("Query returned empty result set: " + _statement.sql)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Same release-on-collection rule as countById's callable.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Deletes contacts whose id is in the list each time the Completable is subscribed. The SQL is
     * built and compiled inside call, so a run uses the list's contents at that moment. Sync rows
     * for those ids stay; deleteSyncByIds removes them.
     */
    public override fun deleteByIds(ids: List<String>): CompletableFromCallable {
        return CompletableFromCallable(object : Callable<Unit> {
            public override fun call() {
                val _stringBuilder: StringBuilder = StringBuilder()
                _stringBuilder.append("DELETE FROM contacts_conference_bridge WHERE id IN (")
                // One placeholder per id. For ["a", "b"] the statement becomes DELETE … WHERE id
                // IN (?,?).
                appendPlaceholders(_stringBuilder, ids.size)
                _stringBuilder.append(")")
                val _sql: String = _stringBuilder.toString()
                val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
                var _argIndex: Int = 1
                for (_item: String? in ids) {
                    // A null entry binds as NULL, which an IN test never matches, so it deletes
                    // nothing.
                    if (_item == null) _stmt.bindNull(_argIndex) else _stmt.bindString(_argIndex, _item)
                    _argIndex++
                }
                // The delete runs in its own transaction. If executeUpdateDelete throws,
                // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * Deletes every contact whose sync row has status FAILED_NOT_SYNCED, and leaves those sync
     * rows in place. To clear both, subscribe this first and deleteSyncFailedNotSynced afterwards,
     * since that one removes the rows this query selects through.
     */
    public override fun deleteFailedNotSynced(): CompletableFromCallable {
        return CompletableFromCallable(object : Callable<Unit> {
            public override fun call() {
                // Takes the shared compiled statement. Concurrent callers get their own statement
                // until this one is released below.
                val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteContactsByStatus.acquire()
                // The status is bound as the converter's integer, because sync_status is stored
                // that way by the sync insertion adapter.
                _stmt.bindLong(1, ContactSyncStatus.Converter.fromSyncStatus(ContactSyncStatus.FAILED_NOT_SYNCED).toLong())
                __db.beginTransaction()
                try {
                    // The row count returned by executeUpdateDelete is not used, so deleting zero
                    // contacts still completes normally.
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                    // Returning the statement in finally keeps it reusable even when the delete
                    // throws.
                    __preparedStmtOfDeleteContactsByStatus.release(_stmt)
                }
            }
        })
    }

    /**
     * Blocking version of the contact delete for any status: it runs at once on the caller's
     * thread. It binds status.value rather than the converter output used by the Completable
     * variant.
     */
    override fun deleteContactsByStatus(status: ContactSyncStatus) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteContactsByStatus.acquire()
        _stmt.bindLong(1, status.value.toLong())
        // Its own transaction. When the caller already holds one, this nests and commits only with
        // the outer transaction.
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteContactsByStatus.release(_stmt)
        }
    }

    /**
     * Removes sync rows for the given contact ids and leaves contacts rows untouched. Like
     * deleteByIds, the IN list is rebuilt and compiled on each subscription.
     */
    public override fun deleteSyncByIds(ids: List<String>): CompletableFromCallable {
        return CompletableFromCallable(object : Callable<Unit> {
            public override fun call() {
                val _stringBuilder: StringBuilder = StringBuilder()
                _stringBuilder.append("DELETE FROM contacts_conference_bridge_sync WHERE contact_id IN (")
                // One placeholder per contact id. An empty list produces IN (), which deletes
                // nothing.
                appendPlaceholders(_stringBuilder, ids.size)
                _stringBuilder.append(")")
                val _sql: String = _stringBuilder.toString()
                val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
                var _argIndex: Int = 1
                for (_item: String? in ids) {
                    // Null ids bind as NULL and match no sync row.
                    if (_item == null) _stmt.bindNull(_argIndex) else _stmt.bindString(_argIndex, _item)
                    _argIndex++
                }
                // A failed delete rolls back, leaving every sync row of the list in place.
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * Deletes all sync rows with status FAILED_NOT_SYNCED. Running it before deleteFailedNotSynced
     * leaves those contacts in place, because the contact delete can no longer find them through
     * the sync table.
     */
    public override fun deleteSyncFailedNotSynced(): CompletableFromCallable {
        return CompletableFromCallable(object : Callable<Unit> {
            public override fun call() {
                val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteSyncStatus.acquire()
                // Uses the same converter as deleteFailedNotSynced, so both target the same stored
                // status value.
                _stmt.bindLong(1, ContactSyncStatus.Converter.fromSyncStatus(ContactSyncStatus.FAILED_NOT_SYNCED).toLong())
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                    // The shared statement goes back to its pool whether or not the delete
                    // succeeded.
                    __preparedStmtOfDeleteSyncStatus.release(_stmt)
                }
            }
        })
    }

    /**
     * Blocking version of the sync-row delete for any status, run on the caller's thread. When
     * used together with deleteContactsByStatus for one status, call deleteContactsByStatus first.
     */
    override fun deleteSyncByStatus(status: ContactSyncStatus) {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteSyncStatus.acquire()
        // Binds status.value, as deleteContactsByStatus does, so a paired call with the same
        // status targets the same stored value.
        _stmt.bindLong(1, status.value.toLong())
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteSyncStatus.release(_stmt)
        }
    }

    /**
     * Loads one contact by id together with its favorites. The Single emits
     * EmptyResultSetException when no row matches. Otherwise it emits a Response whose favorites
     * list is never null. The read runs in a transaction so the contact row and its favorites rows
     * are read together.
     */
    override fun findByIdSingle(id: String): Single<ContactConfBridgeEntity.Response> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM contacts_conference_bridge WHERE id = ? LIMIT 1", 1)
        // bindString without a null branch: the id parameter is a non-null String.
        _statement.bindString(1, id)
        return RxRoom.createSingle(object : Callable<ContactConfBridgeEntity.Response> {
            public override fun call(): ContactConfBridgeEntity.Response {
                // The transaction is marked successful only when a Response is returned. On the
                // empty path the exception skips that step and endTransaction closes the read-only
                // transaction without it.
                __db.beginTransaction()
                try {
                    // The true flag lets Room's query helper copy a large windowed cursor into
                    // memory. This cursor is walked twice, once for ids and once for building the
                    // Response.
                    var _cursor: Cursor = query(__db, _statement, true)
                    try {
                        // Columns are found by name, so the order of SELECT * does not matter
                        // here. A missing column throws IllegalArgumentException from
                        // getColumnIndexOrThrow.
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfPhoneticLastName: Int = getColumnIndexOrThrow(_cursor, "phonetic_last_name")
                        val _cursorIndexOfPhoneticFirstName: Int = getColumnIndexOrThrow(_cursor, "phonetic_first_name")
                        val _cursorIndexOfNumber: Int = getColumnIndexOrThrow(_cursor, "number")
                        val _cursorIndexOfNormalizedNumber: Int = getColumnIndexOrThrow(_cursor, "normalized_number")
                        val _cursorIndexOfNormalizedNumberWithoutCountryCode: Int = getColumnIndexOrThrow(_cursor, "normalized_number_without_country_code")
                        val _cursorIndexOfConferenceCode: Int = getColumnIndexOrThrow(_cursor, "conference_code")
                        val _cursorIndexOfHostId: Int = getColumnIndexOrThrow(_cursor, "host_id")
                        // Maps each contact id in the result to a list that fillFavorites fills in
                        // place. An id seen on several rows still gets a single list.
                        val _collectionFavorites: ArrayMap<String, ArrayList<ContactFavoritesEntity>> = ArrayMap()
                        while (_cursor.moveToNext()) {
                            // Rows with a null id get no entry, and so later receive a fresh empty
                            // favorites list.
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                val _key: String = _cursor.getString(_cursorIndexOfId)
                                if (_collectionFavorites.get(_key) == null) {
                                    _collectionFavorites.put(_key, ArrayList<ContactFavoritesEntity>())
                                }
                            }
                        }
                        // Rewinds to before the first row. Without it, moveToFirst below would
                        // still work, but the multi-row readers' moveToNext loops would start past
                        // the end.
                        _cursor.moveToPosition(-1)
                        // Fills the lists already stored in the map. The build step then reads
                        // those same list objects back by id.
                        fillFavorites(_collectionFavorites)
                        var _result: ContactConfBridgeEntity.Response? = null
                        // LIMIT 1 leaves at most one row, so moveToFirst fails only when nothing
                        // matched, and _result stays null.
                        if (_cursor.moveToFirst()) {
                            var _tmpContactConfBridgeEntity: ContactConfBridgeEntity? = null
                            // The entity stays null only when all nine columns are NULL. Any
                            // non-null column creates it, with each NULL column kept as a null
                            // field.
                            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPhoneticLastName) && _cursor.isNull(_cursorIndexOfPhoneticFirstName) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfNormalizedNumber) && _cursor.isNull(_cursorIndexOfNormalizedNumberWithoutCountryCode) && _cursor.isNull(_cursorIndexOfConferenceCode) && _cursor.isNull(_cursorIndexOfHostId))) {
                                var _tmpId: String?
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null
                                } else {
                                    _tmpId = _cursor.getString(_cursorIndexOfId)
                                }
                                var _tmpName: String?
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName)
                                }
                                var _tmpPhoneticLastName: String?
                                if (_cursor.isNull(_cursorIndexOfPhoneticLastName)) {
                                    _tmpPhoneticLastName = null
                                } else {
                                    _tmpPhoneticLastName = _cursor.getString(_cursorIndexOfPhoneticLastName)
                                }
                                var _tmpPhoneticFirstName: String?
                                if (_cursor.isNull(_cursorIndexOfPhoneticFirstName)) {
                                    _tmpPhoneticFirstName = null
                                } else {
                                    _tmpPhoneticFirstName = _cursor.getString(_cursorIndexOfPhoneticFirstName)
                                }
                                var _tmpNumber: String?
                                if (_cursor.isNull(_cursorIndexOfNumber)) {
                                    _tmpNumber = null
                                } else {
                                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber)
                                }
                                var _tmpNormalizedNumber: String?
                                if (_cursor.isNull(_cursorIndexOfNormalizedNumber)) {
                                    _tmpNormalizedNumber = null
                                } else {
                                    _tmpNormalizedNumber = _cursor.getString(_cursorIndexOfNormalizedNumber)
                                }
                                var _tmpNormalizedNumberWithoutCountryCode: String?
                                if (_cursor.isNull(_cursorIndexOfNormalizedNumberWithoutCountryCode)) {
                                    _tmpNormalizedNumberWithoutCountryCode = null
                                } else {
                                    _tmpNormalizedNumberWithoutCountryCode = _cursor.getString(_cursorIndexOfNormalizedNumberWithoutCountryCode)
                                }
                                var _tmpConferenceCode: String?
                                if (_cursor.isNull(_cursorIndexOfConferenceCode)) {
                                    _tmpConferenceCode = null
                                } else {
                                    _tmpConferenceCode = _cursor.getString(_cursorIndexOfConferenceCode)
                                }
                                var _tmpHostId: String?
                                if (_cursor.isNull(_cursorIndexOfHostId)) {
                                    _tmpHostId = null
                                } else {
                                    _tmpHostId = _cursor.getString(_cursorIndexOfHostId)
                                }
                                // Constructor arguments follow the table's column order: id, name,
                                // both phonetic names, number, both normalized forms, conference
                                // code, host id.
                                _tmpContactConfBridgeEntity = ContactConfBridgeEntity(_tmpId, _tmpName, _tmpPhoneticLastName, _tmpPhoneticFirstName, _tmpNumber, _tmpNormalizedNumber, _tmpNormalizedNumberWithoutCountryCode, _tmpConferenceCode, _tmpHostId)
                            }
                            var _tmp: ArrayList<ContactFavoritesEntity>? = null
                            // Favorites are looked up again by the row's id. A null id, or an id
                            // missing from the map, falls through to the empty list below.
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                val _tmpKey: String = _cursor.getString(_cursorIndexOfId)
                                _tmp = _collectionFavorites.get(_tmpKey)
                            }
                            if (_tmp == null) {
                                _tmp = ArrayList<ContactFavoritesEntity>()
                            }
                            // The Response always gets a favorites list, even when its entity is
                            // null.
                            _result = ContactConfBridgeEntity.Response(_tmpContactConfBridgeEntity)
                            _result.favorites = _tmp
                        }
                        // A non-null result is the only path that commits the transaction.
                        if (_result != null) {
                            __db.setTransactionSuccessful()
                            return _result
                        }
                        // Reached only when the cursor had no row. The message appends the
                        // statement's SQL text.
                        throw EmptyResultSetException("Query returned empty result set: " + _statement.sql)
                    } finally {
                        // Closed before the outer finally ends the transaction, so the cursor
                        // never outlives it.
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            // Releases the bound query when the callable is collected. Until then each
            // resubscription reuses the same id.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Finds the first contact whose normalized_number or normalized_number_without_country_code
     * equals the given string, so one lookup value matches either stored form. The SQL has no
     * ORDER BY, so when several rows match, which one LIMIT 1 keeps is not fixed.
     */
    override fun findByNumberSingle(number: String): Single<ContactConfBridgeEntity.Response> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("\n        SELECT * FROM contacts_conference_bridge\n        WHERE\n            normalized_number = ?\n        OR\n            normalized_number_without_country_code = ?\n        LIMIT 1\n    ", 2)
        // The same number fills slot 1 for normalized_number.
        if (number == null) _statement.bindNull(1) else _statement.bindString(1, number)
        // And slot 2 for normalized_number_without_country_code; both comparisons use the
        // identical value.
        if (number == null) _statement.bindNull(2) else _statement.bindString(2, number)
        return RxRoom.createSingle(object : Callable<ContactConfBridgeEntity.Response> {
            public override fun call(): ContactConfBridgeEntity.Response {
                // Same transactional two-pass read as findByIdSingle: collect ids, fill favorites,
                // rewind, then build one Response or fail with EmptyResultSetException.
                __db.beginTransaction()
                try {
                    var _cursor: Cursor = query(__db, _statement, true)
                    try {
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfPhoneticLastName: Int = getColumnIndexOrThrow(_cursor, "phonetic_last_name")
                        val _cursorIndexOfPhoneticFirstName: Int = getColumnIndexOrThrow(_cursor, "phonetic_first_name")
                        val _cursorIndexOfNumber: Int = getColumnIndexOrThrow(_cursor, "number")
                        val _cursorIndexOfNormalizedNumber: Int = getColumnIndexOrThrow(_cursor, "normalized_number")
                        val _cursorIndexOfNormalizedNumberWithoutCountryCode: Int = getColumnIndexOrThrow(_cursor, "normalized_number_without_country_code")
                        val _cursorIndexOfConferenceCode: Int = getColumnIndexOrThrow(_cursor, "conference_code")
                        val _cursorIndexOfHostId: Int = getColumnIndexOrThrow(_cursor, "host_id")
                        // At most one key is added here, because LIMIT 1 caps the cursor at one
                        // row.
                        val _collectionFavorites: ArrayMap<String, ArrayList<ContactFavoritesEntity>> = ArrayMap()
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                val _key: String = _cursor.getString(_cursorIndexOfId)
                                if (_collectionFavorites.get(_key) == null) {
                                    _collectionFavorites.put(_key, ArrayList<ContactFavoritesEntity>())
                                }
                            }
                        }
                        _cursor.moveToPosition(-1)
                        // Runs the favorites query for the matched contact's id, or nothing when
                        // the match has a null id.
                        fillFavorites(_collectionFavorites)
                        var _result: ContactConfBridgeEntity.Response? = null
                        if (_cursor.moveToFirst()) {
                            var _tmpContactConfBridgeEntity: ContactConfBridgeEntity? = null
                            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPhoneticLastName) && _cursor.isNull(_cursorIndexOfPhoneticFirstName) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfNormalizedNumber) && _cursor.isNull(_cursorIndexOfNormalizedNumberWithoutCountryCode) && _cursor.isNull(_cursorIndexOfConferenceCode) && _cursor.isNull(_cursorIndexOfHostId))) {
                                var _tmpId: String?
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null
                                } else {
                                    _tmpId = _cursor.getString(_cursorIndexOfId)
                                }
                                var _tmpName: String?
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName)
                                }
                                var _tmpPhoneticLastName: String?
                                if (_cursor.isNull(_cursorIndexOfPhoneticLastName)) {
                                    _tmpPhoneticLastName = null
                                } else {
                                    _tmpPhoneticLastName = _cursor.getString(_cursorIndexOfPhoneticLastName)
                                }
                                var _tmpPhoneticFirstName: String?
                                if (_cursor.isNull(_cursorIndexOfPhoneticFirstName)) {
                                    _tmpPhoneticFirstName = null
                                } else {
                                    _tmpPhoneticFirstName = _cursor.getString(_cursorIndexOfPhoneticFirstName)
                                }
                                var _tmpNumber: String?
                                if (_cursor.isNull(_cursorIndexOfNumber)) {
                                    _tmpNumber = null
                                } else {
                                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber)
                                }
                                var _tmpNormalizedNumber: String?
                                if (_cursor.isNull(_cursorIndexOfNormalizedNumber)) {
                                    _tmpNormalizedNumber = null
                                } else {
                                    _tmpNormalizedNumber = _cursor.getString(_cursorIndexOfNormalizedNumber)
                                }
                                var _tmpNormalizedNumberWithoutCountryCode: String?
                                if (_cursor.isNull(_cursorIndexOfNormalizedNumberWithoutCountryCode)) {
                                    _tmpNormalizedNumberWithoutCountryCode = null
                                } else {
                                    _tmpNormalizedNumberWithoutCountryCode = _cursor.getString(_cursorIndexOfNormalizedNumberWithoutCountryCode)
                                }
                                var _tmpConferenceCode: String?
                                if (_cursor.isNull(_cursorIndexOfConferenceCode)) {
                                    _tmpConferenceCode = null
                                } else {
                                    _tmpConferenceCode = _cursor.getString(_cursorIndexOfConferenceCode)
                                }
                                var _tmpHostId: String?
                                if (_cursor.isNull(_cursorIndexOfHostId)) {
                                    _tmpHostId = null
                                } else {
                                    _tmpHostId = _cursor.getString(_cursorIndexOfHostId)
                                }
                                _tmpContactConfBridgeEntity = ContactConfBridgeEntity(_tmpId, _tmpName, _tmpPhoneticLastName, _tmpPhoneticFirstName, _tmpNumber, _tmpNormalizedNumber, _tmpNormalizedNumberWithoutCountryCode, _tmpConferenceCode, _tmpHostId)
                            }
                            // Favorites come from the map built before the rewind. A missing or
                            // null id gives an empty list.
                            var _tmp: ArrayList<ContactFavoritesEntity>? = null
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                val _tmpKey: String = _cursor.getString(_cursorIndexOfId)
                                _tmp = _collectionFavorites.get(_tmpKey)
                            }
                            if (_tmp == null) {
                                _tmp = ArrayList<ContactFavoritesEntity>()
                            }
                            _result = ContactConfBridgeEntity.Response(_tmpContactConfBridgeEntity)
                            _result.favorites = _tmp
                        }
                        // A missing match reaches subscribers through onError as
                        // EmptyResultSetException, not as a null Response.
                        if (_result != null) {
                            __db.setTransactionSuccessful()
                            return _result
                        }
                        throw EmptyResultSetException("Query returned empty result set: " + _statement.sql)
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            // Same release-on-collection rule as the other Single readers.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Like findByNumberSingle, but the row must also have conference_code equal to the given code.
     * The parentheses keep the OR inside, so a number match under another code is excluded. For
     * example, number 5551 with code 42 matches a row with normalized_number 5551 and
     * conference_code 42, but not one with code 43.
     */
    override fun findByNumberAndConferenceCodeSingle(number: String, conferenceCode: String): Single<ContactConfBridgeEntity.Response> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("\n        SELECT * FROM contacts_conference_bridge\n        WHERE \n            (\n                normalized_number = ?\n                OR\n                normalized_number_without_country_code = ?\n            )\n        AND conference_code = ? \n        LIMIT 1\n        ", 3)
        // Slots 1 and 2 both take the number, one for each normalized column.
        if (number == null) _statement.bindNull(1) else _statement.bindString(1, number)
        if (number == null) _statement.bindNull(2) else _statement.bindString(2, number)
        // Slot 3 is the conference code for the AND condition.
        if (conferenceCode == null) _statement.bindNull(3) else _statement.bindString(3, conferenceCode)
        return RxRoom.createSingle(object : Callable<ContactConfBridgeEntity.Response> {
            public override fun call(): ContactConfBridgeEntity.Response {
                // A transaction committed only when a Response is produced, as in the other
                // single-row lookups.
                __db.beginTransaction()
                try {
                    var _cursor: Cursor = query(__db, _statement, true)
                    try {
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfPhoneticLastName: Int = getColumnIndexOrThrow(_cursor, "phonetic_last_name")
                        val _cursorIndexOfPhoneticFirstName: Int = getColumnIndexOrThrow(_cursor, "phonetic_first_name")
                        val _cursorIndexOfNumber: Int = getColumnIndexOrThrow(_cursor, "number")
                        val _cursorIndexOfNormalizedNumber: Int = getColumnIndexOrThrow(_cursor, "normalized_number")
                        val _cursorIndexOfNormalizedNumberWithoutCountryCode: Int = getColumnIndexOrThrow(_cursor, "normalized_number_without_country_code")
                        val _cursorIndexOfConferenceCode: Int = getColumnIndexOrThrow(_cursor, "conference_code")
                        val _cursorIndexOfHostId: Int = getColumnIndexOrThrow(_cursor, "host_id")
                        // Holds at most one id, given LIMIT 1.
                        val _collectionFavorites: ArrayMap<String, ArrayList<ContactFavoritesEntity>> = ArrayMap()
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                val _key: String = _cursor.getString(_cursorIndexOfId)
                                if (_collectionFavorites.get(_key) == null) {
                                    _collectionFavorites.put(_key, ArrayList<ContactFavoritesEntity>())
                                }
                            }
                        }
                        _cursor.moveToPosition(-1)
                        fillFavorites(_collectionFavorites)
                        var _result: ContactConfBridgeEntity.Response? = null
                        // No row here means no contact matched both the number and the code.
                        if (_cursor.moveToFirst()) {
                            var _tmpContactConfBridgeEntity: ContactConfBridgeEntity? = null
                            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPhoneticLastName) && _cursor.isNull(_cursorIndexOfPhoneticFirstName) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfNormalizedNumber) && _cursor.isNull(_cursorIndexOfNormalizedNumberWithoutCountryCode) && _cursor.isNull(_cursorIndexOfConferenceCode) && _cursor.isNull(_cursorIndexOfHostId))) {
                                var _tmpId: String?
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null
                                } else {
                                    _tmpId = _cursor.getString(_cursorIndexOfId)
                                }
                                var _tmpName: String?
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName)
                                }
                                var _tmpPhoneticLastName: String?
                                if (_cursor.isNull(_cursorIndexOfPhoneticLastName)) {
                                    _tmpPhoneticLastName = null
                                } else {
                                    _tmpPhoneticLastName = _cursor.getString(_cursorIndexOfPhoneticLastName)
                                }
                                var _tmpPhoneticFirstName: String?
                                if (_cursor.isNull(_cursorIndexOfPhoneticFirstName)) {
                                    _tmpPhoneticFirstName = null
                                } else {
                                    _tmpPhoneticFirstName = _cursor.getString(_cursorIndexOfPhoneticFirstName)
                                }
                                var _tmpNumber: String?
                                if (_cursor.isNull(_cursorIndexOfNumber)) {
                                    _tmpNumber = null
                                } else {
                                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber)
                                }
                                var _tmpNormalizedNumber: String?
                                if (_cursor.isNull(_cursorIndexOfNormalizedNumber)) {
                                    _tmpNormalizedNumber = null
                                } else {
                                    _tmpNormalizedNumber = _cursor.getString(_cursorIndexOfNormalizedNumber)
                                }
                                var _tmpNormalizedNumberWithoutCountryCode: String?
                                if (_cursor.isNull(_cursorIndexOfNormalizedNumberWithoutCountryCode)) {
                                    _tmpNormalizedNumberWithoutCountryCode = null
                                } else {
                                    _tmpNormalizedNumberWithoutCountryCode = _cursor.getString(_cursorIndexOfNormalizedNumberWithoutCountryCode)
                                }
                                var _tmpConferenceCode: String?
                                if (_cursor.isNull(_cursorIndexOfConferenceCode)) {
                                    _tmpConferenceCode = null
                                } else {
                                    _tmpConferenceCode = _cursor.getString(_cursorIndexOfConferenceCode)
                                }
                                var _tmpHostId: String?
                                if (_cursor.isNull(_cursorIndexOfHostId)) {
                                    _tmpHostId = null
                                } else {
                                    _tmpHostId = _cursor.getString(_cursorIndexOfHostId)
                                }
                                _tmpContactConfBridgeEntity = ContactConfBridgeEntity(_tmpId, _tmpName, _tmpPhoneticLastName, _tmpPhoneticFirstName, _tmpNumber, _tmpNormalizedNumber, _tmpNormalizedNumberWithoutCountryCode, _tmpConferenceCode, _tmpHostId)
                            }
                            var _tmp: ArrayList<ContactFavoritesEntity>? = null
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                val _tmpKey: String = _cursor.getString(_cursorIndexOfId)
                                _tmp = _collectionFavorites.get(_tmpKey)
                            }
                            if (_tmp == null) {
                                _tmp = ArrayList<ContactFavoritesEntity>()
                            }
                            // The Response carries the entity read from this single row and its
                            // favorites list.
                            _result = ContactConfBridgeEntity.Response(_tmpContactConfBridgeEntity)
                            _result.favorites = _tmp
                        }
                        if (_result != null) {
                            __db.setTransactionSuccessful()
                            return _result
                        }
                        // Emitted for no match on either the number or the code, with nothing
                        // distinguishing which condition failed.
                        throw EmptyResultSetException("Query returned empty result set: " + _statement.sql)
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            // Released on collection so repeated subscriptions can reuse the bound number and
            // code.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Nullable-parameter form of findByNumberSingle. A null number is bound as NULL, and since
     * column = NULL is never true in SQL, a null number always ends in EmptyResultSetException
     * rather than matching rows whose numbers are NULL.
     */
    override fun findByNumber(number: String?): Single<ContactConfBridgeEntity.Response> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("\n        SELECT * FROM contacts_conference_bridge\n        WHERE \n            normalized_number = ?\n        OR\n            normalized_number_without_country_code = ?\n        LIMIT 1\n    ", 2)
        // Both slots get the same string, or both get NULL when number is null.
        if (number == null) _statement.bindNull(1) else _statement.bindString(1, number)
        if (number == null) _statement.bindNull(2) else _statement.bindString(2, number)
        return RxRoom.createSingle(object : Callable<ContactConfBridgeEntity.Response> {
            public override fun call(): ContactConfBridgeEntity.Response {
                // Same transactional read as findByNumberSingle; only the parameter's nullability
                // differs.
                __db.beginTransaction()
                try {
                    var _cursor: Cursor = query(__db, _statement, true)
                    try {
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfPhoneticLastName: Int = getColumnIndexOrThrow(_cursor, "phonetic_last_name")
                        val _cursorIndexOfPhoneticFirstName: Int = getColumnIndexOrThrow(_cursor, "phonetic_first_name")
                        val _cursorIndexOfNumber: Int = getColumnIndexOrThrow(_cursor, "number")
                        val _cursorIndexOfNormalizedNumber: Int = getColumnIndexOrThrow(_cursor, "normalized_number")
                        val _cursorIndexOfNormalizedNumberWithoutCountryCode: Int = getColumnIndexOrThrow(_cursor, "normalized_number_without_country_code")
                        val _cursorIndexOfConferenceCode: Int = getColumnIndexOrThrow(_cursor, "conference_code")
                        val _cursorIndexOfHostId: Int = getColumnIndexOrThrow(_cursor, "host_id")
                        val _collectionFavorites: ArrayMap<String, ArrayList<ContactFavoritesEntity>> = ArrayMap()
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                val _key: String = _cursor.getString(_cursorIndexOfId)
                                if (_collectionFavorites.get(_key) == null) {
                                    _collectionFavorites.put(_key, ArrayList<ContactFavoritesEntity>())
                                }
                            }
                        }
                        _cursor.moveToPosition(-1)
                        // Skipped in effect when the matched row's id is NULL, because the map is
                        // then empty and fillFavorites returns at once.
                        fillFavorites(_collectionFavorites)
                        var _result: ContactConfBridgeEntity.Response? = null
                        if (_cursor.moveToFirst()) {
                            var _tmpContactConfBridgeEntity: ContactConfBridgeEntity? = null
                            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPhoneticLastName) && _cursor.isNull(_cursorIndexOfPhoneticFirstName) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfNormalizedNumber) && _cursor.isNull(_cursorIndexOfNormalizedNumberWithoutCountryCode) && _cursor.isNull(_cursorIndexOfConferenceCode) && _cursor.isNull(_cursorIndexOfHostId))) {
                                var _tmpId: String?
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null
                                } else {
                                    _tmpId = _cursor.getString(_cursorIndexOfId)
                                }
                                var _tmpName: String?
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName)
                                }
                                var _tmpPhoneticLastName: String?
                                if (_cursor.isNull(_cursorIndexOfPhoneticLastName)) {
                                    _tmpPhoneticLastName = null
                                } else {
                                    _tmpPhoneticLastName = _cursor.getString(_cursorIndexOfPhoneticLastName)
                                }
                                var _tmpPhoneticFirstName: String?
                                if (_cursor.isNull(_cursorIndexOfPhoneticFirstName)) {
                                    _tmpPhoneticFirstName = null
                                } else {
                                    _tmpPhoneticFirstName = _cursor.getString(_cursorIndexOfPhoneticFirstName)
                                }
                                var _tmpNumber: String?
                                if (_cursor.isNull(_cursorIndexOfNumber)) {
                                    _tmpNumber = null
                                } else {
                                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber)
                                }
                                var _tmpNormalizedNumber: String?
                                if (_cursor.isNull(_cursorIndexOfNormalizedNumber)) {
                                    _tmpNormalizedNumber = null
                                } else {
                                    _tmpNormalizedNumber = _cursor.getString(_cursorIndexOfNormalizedNumber)
                                }
                                var _tmpNormalizedNumberWithoutCountryCode: String?
                                if (_cursor.isNull(_cursorIndexOfNormalizedNumberWithoutCountryCode)) {
                                    _tmpNormalizedNumberWithoutCountryCode = null
                                } else {
                                    _tmpNormalizedNumberWithoutCountryCode = _cursor.getString(_cursorIndexOfNormalizedNumberWithoutCountryCode)
                                }
                                var _tmpConferenceCode: String?
                                if (_cursor.isNull(_cursorIndexOfConferenceCode)) {
                                    _tmpConferenceCode = null
                                } else {
                                    _tmpConferenceCode = _cursor.getString(_cursorIndexOfConferenceCode)
                                }
                                var _tmpHostId: String?
                                if (_cursor.isNull(_cursorIndexOfHostId)) {
                                    _tmpHostId = null
                                } else {
                                    _tmpHostId = _cursor.getString(_cursorIndexOfHostId)
                                }
                                _tmpContactConfBridgeEntity = ContactConfBridgeEntity(_tmpId, _tmpName, _tmpPhoneticLastName, _tmpPhoneticFirstName, _tmpNumber, _tmpNormalizedNumber, _tmpNormalizedNumberWithoutCountryCode, _tmpConferenceCode, _tmpHostId)
                            }
                            var _tmp: ArrayList<ContactFavoritesEntity>? = null
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                val _tmpKey: String = _cursor.getString(_cursorIndexOfId)
                                _tmp = _collectionFavorites.get(_tmpKey)
                            }
                            if (_tmp == null) {
                                _tmp = ArrayList<ContactFavoritesEntity>()
                            }
                            _result = ContactConfBridgeEntity.Response(_tmpContactConfBridgeEntity)
                            _result.favorites = _tmp
                        }
                        if (_result != null) {
                            __db.setTransactionSuccessful()
                            return _result
                        }
                        // Also the outcome whenever number is null, as explained above.
                        throw EmptyResultSetException("Query returned empty result set: " + _statement.sql)
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Nullable form of findByNumberAndConferenceCodeSingle. A null number makes the OR group never
     * true, and a null code makes the AND never true, so either one alone makes the Single fail
     * with EmptyResultSetException.
     */
    override fun findByNumberAndConferenceCode(number: String?, conferenceCode: String?): Single<ContactConfBridgeEntity.Response> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("\n        SELECT * FROM contacts_conference_bridge\n        WHERE \n            (\n                normalized_number = ? \n                OR \n                normalized_number_without_country_code = ?\n            )\n        AND \n            conference_code = ? \n        LIMIT 1\n        ", 3)
        if (number == null) _statement.bindNull(1) else _statement.bindString(1, number)
        if (number == null) _statement.bindNull(2) else _statement.bindString(2, number)
        // A null code binds as NULL in slot 3.
        if (conferenceCode == null) _statement.bindNull(3) else _statement.bindString(3, conferenceCode)
        return RxRoom.createSingle(object : Callable<ContactConfBridgeEntity.Response> {
            public override fun call(): ContactConfBridgeEntity.Response {
                // Committed only on the success path, as in the other lookups.
                __db.beginTransaction()
                try {
                    var _cursor: Cursor = query(__db, _statement, true)
                    try {
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfPhoneticLastName: Int = getColumnIndexOrThrow(_cursor, "phonetic_last_name")
                        val _cursorIndexOfPhoneticFirstName: Int = getColumnIndexOrThrow(_cursor, "phonetic_first_name")
                        val _cursorIndexOfNumber: Int = getColumnIndexOrThrow(_cursor, "number")
                        val _cursorIndexOfNormalizedNumber: Int = getColumnIndexOrThrow(_cursor, "normalized_number")
                        val _cursorIndexOfNormalizedNumberWithoutCountryCode: Int = getColumnIndexOrThrow(_cursor, "normalized_number_without_country_code")
                        val _cursorIndexOfConferenceCode: Int = getColumnIndexOrThrow(_cursor, "conference_code")
                        val _cursorIndexOfHostId: Int = getColumnIndexOrThrow(_cursor, "host_id")
                        val _collectionFavorites: ArrayMap<String, ArrayList<ContactFavoritesEntity>> = ArrayMap()
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                val _key: String = _cursor.getString(_cursorIndexOfId)
                                if (_collectionFavorites.get(_key) == null) {
                                    _collectionFavorites.put(_key, ArrayList<ContactFavoritesEntity>())
                                }
                            }
                        }
                        _cursor.moveToPosition(-1)
                        // Looks up favorites for at most one contact id.
                        fillFavorites(_collectionFavorites)
                        var _result: ContactConfBridgeEntity.Response? = null
                        if (_cursor.moveToFirst()) {
                            var _tmpContactConfBridgeEntity: ContactConfBridgeEntity? = null
                            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPhoneticLastName) && _cursor.isNull(_cursorIndexOfPhoneticFirstName) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfNormalizedNumber) && _cursor.isNull(_cursorIndexOfNormalizedNumberWithoutCountryCode) && _cursor.isNull(_cursorIndexOfConferenceCode) && _cursor.isNull(_cursorIndexOfHostId))) {
                                var _tmpId: String?
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null
                                } else {
                                    _tmpId = _cursor.getString(_cursorIndexOfId)
                                }
                                var _tmpName: String?
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName)
                                }
                                var _tmpPhoneticLastName: String?
                                if (_cursor.isNull(_cursorIndexOfPhoneticLastName)) {
                                    _tmpPhoneticLastName = null
                                } else {
                                    _tmpPhoneticLastName = _cursor.getString(_cursorIndexOfPhoneticLastName)
                                }
                                var _tmpPhoneticFirstName: String?
                                if (_cursor.isNull(_cursorIndexOfPhoneticFirstName)) {
                                    _tmpPhoneticFirstName = null
                                } else {
                                    _tmpPhoneticFirstName = _cursor.getString(_cursorIndexOfPhoneticFirstName)
                                }
                                var _tmpNumber: String?
                                if (_cursor.isNull(_cursorIndexOfNumber)) {
                                    _tmpNumber = null
                                } else {
                                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber)
                                }
                                var _tmpNormalizedNumber: String?
                                if (_cursor.isNull(_cursorIndexOfNormalizedNumber)) {
                                    _tmpNormalizedNumber = null
                                } else {
                                    _tmpNormalizedNumber = _cursor.getString(_cursorIndexOfNormalizedNumber)
                                }
                                var _tmpNormalizedNumberWithoutCountryCode: String?
                                if (_cursor.isNull(_cursorIndexOfNormalizedNumberWithoutCountryCode)) {
                                    _tmpNormalizedNumberWithoutCountryCode = null
                                } else {
                                    _tmpNormalizedNumberWithoutCountryCode = _cursor.getString(_cursorIndexOfNormalizedNumberWithoutCountryCode)
                                }
                                var _tmpConferenceCode: String?
                                if (_cursor.isNull(_cursorIndexOfConferenceCode)) {
                                    _tmpConferenceCode = null
                                } else {
                                    _tmpConferenceCode = _cursor.getString(_cursorIndexOfConferenceCode)
                                }
                                var _tmpHostId: String?
                                if (_cursor.isNull(_cursorIndexOfHostId)) {
                                    _tmpHostId = null
                                } else {
                                    _tmpHostId = _cursor.getString(_cursorIndexOfHostId)
                                }
                                _tmpContactConfBridgeEntity = ContactConfBridgeEntity(_tmpId, _tmpName, _tmpPhoneticLastName, _tmpPhoneticFirstName, _tmpNumber, _tmpNormalizedNumber, _tmpNormalizedNumberWithoutCountryCode, _tmpConferenceCode, _tmpHostId)
                            }
                            var _tmp: ArrayList<ContactFavoritesEntity>? = null
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                val _tmpKey: String = _cursor.getString(_cursorIndexOfId)
                                _tmp = _collectionFavorites.get(_tmpKey)
                            }
                            if (_tmp == null) {
                                _tmp = ArrayList<ContactFavoritesEntity>()
                            }
                            _result = ContactConfBridgeEntity.Response(_tmpContactConfBridgeEntity)
                            _result.favorites = _tmp
                        }
                        if (_result != null) {
                            __db.setTransactionSuccessful()
                            return _result
                        }
                        // Emitted for no match, and also whenever either argument is null.
                        throw EmptyResultSetException("Query returned empty result set: " + _statement.sql)
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Returns every contact whose normalized_number or normalized_number_without_country_code is
     * in the given collection, each with its favorites. A row matching both lists appears once,
     * since it is one row passing an OR filter. No match is not an error here: the Single emits an
     * empty list.
     */
    override fun findByNumbers(numbers: Collection<String?>): Single<List<ContactConfBridgeEntity.Response>> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("\n        SELECT * FROM contacts_conference_bridge\n        WHERE \n            normalized_number IN (")
        // The collection is bound twice, so the statement uses 2 × size placeholders. For [a, b]
        // the SQL has IN (?,?) twice, with a and b in slots 1–2 and again in slots 3–4.
        val _inputSize: Int = numbers.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")\n        OR\n            normalized_number_without_country_code IN (")
        val _inputSize_1: Int = numbers.size
        appendPlaceholders(_stringBuilder, _inputSize_1)
        _stringBuilder.append(")\n    ")
        val _sql: String = _stringBuilder.toString()
        // The total slot count; for example, 3 numbers give 6 arguments.
        val _argCount: Int = _inputSize + 0 + _inputSize_1
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        for (_item: String? in numbers) {
            // Null entries bind as NULL, which an IN test never matches.
            if (_item == null) _statement.bindNull(_argIndex) else _statement.bindString(_argIndex, _item)
            _argIndex++
        }
        // Restarts the index after the first list, so the second pass fills slots size+1 through
        // 2×size.
        _argIndex = _inputSize + 1
        for (_item_1: String? in numbers) {
            if (_item_1 == null) _statement.bindNull(_argIndex) else _statement.bindString(_argIndex, _item_1)
            _argIndex++
        }
        return RxRoom.createSingle(object : Callable<List<ContactConfBridgeEntity.Response>> {
            public override fun call(): List<ContactConfBridgeEntity.Response> {
                // A transaction so the contacts rows and every favorites chunk loaded by
                // fillFavorites are read together.
                __db.beginTransaction()
                try {
                    var _cursor: Cursor = query(__db, _statement, true)
                    try {
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfPhoneticLastName: Int = getColumnIndexOrThrow(_cursor, "phonetic_last_name")
                        val _cursorIndexOfPhoneticFirstName: Int = getColumnIndexOrThrow(_cursor, "phonetic_first_name")
                        val _cursorIndexOfNumber: Int = getColumnIndexOrThrow(_cursor, "number")
                        val _cursorIndexOfNormalizedNumber: Int = getColumnIndexOrThrow(_cursor, "normalized_number")
                        val _cursorIndexOfNormalizedNumberWithoutCountryCode: Int = getColumnIndexOrThrow(_cursor, "normalized_number_without_country_code")
                        val _cursorIndexOfConferenceCode: Int = getColumnIndexOrThrow(_cursor, "conference_code")
                        val _cursorIndexOfHostId: Int = getColumnIndexOrThrow(_cursor, "host_id")
                        // One entry per distinct non-null id among the matched rows. Large results
                        // are split into chunks by fillFavorites.
                        val _collectionFavorites: ArrayMap<String, ArrayList<ContactFavoritesEntity>> = ArrayMap()
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                val _key: String = _cursor.getString(_cursorIndexOfId)
                                if (_collectionFavorites.get(_key) == null) {
                                    _collectionFavorites.put(_key, ArrayList<ContactFavoritesEntity>())
                                }
                            }
                        }
                        // Rewinds for the build loop. Without this step, the loop below would see
                        // no rows.
                        _cursor.moveToPosition(-1)
                        fillFavorites(_collectionFavorites)
                        // Presized to the row count. One Response is added per cursor row, in
                        // cursor order.
                        val _result: ArrayList<ContactConfBridgeEntity.Response> = ArrayList(_cursor.getCount())
                        // Unlike the single-row lookups, every matched row is turned into a
                        // Response.
                        while (_cursor.moveToNext()) {
                            var _tmpContactConfBridgeEntity: ContactConfBridgeEntity? = null
                            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPhoneticLastName) && _cursor.isNull(_cursorIndexOfPhoneticFirstName) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfNormalizedNumber) && _cursor.isNull(_cursorIndexOfNormalizedNumberWithoutCountryCode) && _cursor.isNull(_cursorIndexOfConferenceCode) && _cursor.isNull(_cursorIndexOfHostId))) {
                                var _tmpId: String?
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null
                                } else {
                                    _tmpId = _cursor.getString(_cursorIndexOfId)
                                }
                                var _tmpName: String?
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName)
                                }
                                var _tmpPhoneticLastName: String?
                                if (_cursor.isNull(_cursorIndexOfPhoneticLastName)) {
                                    _tmpPhoneticLastName = null
                                } else {
                                    _tmpPhoneticLastName = _cursor.getString(_cursorIndexOfPhoneticLastName)
                                }
                                var _tmpPhoneticFirstName: String?
                                if (_cursor.isNull(_cursorIndexOfPhoneticFirstName)) {
                                    _tmpPhoneticFirstName = null
                                } else {
                                    _tmpPhoneticFirstName = _cursor.getString(_cursorIndexOfPhoneticFirstName)
                                }
                                var _tmpNumber: String?
                                if (_cursor.isNull(_cursorIndexOfNumber)) {
                                    _tmpNumber = null
                                } else {
                                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber)
                                }
                                var _tmpNormalizedNumber: String?
                                if (_cursor.isNull(_cursorIndexOfNormalizedNumber)) {
                                    _tmpNormalizedNumber = null
                                } else {
                                    _tmpNormalizedNumber = _cursor.getString(_cursorIndexOfNormalizedNumber)
                                }
                                var _tmpNormalizedNumberWithoutCountryCode: String?
                                if (_cursor.isNull(_cursorIndexOfNormalizedNumberWithoutCountryCode)) {
                                    _tmpNormalizedNumberWithoutCountryCode = null
                                } else {
                                    _tmpNormalizedNumberWithoutCountryCode = _cursor.getString(_cursorIndexOfNormalizedNumberWithoutCountryCode)
                                }
                                var _tmpConferenceCode: String?
                                if (_cursor.isNull(_cursorIndexOfConferenceCode)) {
                                    _tmpConferenceCode = null
                                } else {
                                    _tmpConferenceCode = _cursor.getString(_cursorIndexOfConferenceCode)
                                }
                                var _tmpHostId: String?
                                if (_cursor.isNull(_cursorIndexOfHostId)) {
                                    _tmpHostId = null
                                } else {
                                    _tmpHostId = _cursor.getString(_cursorIndexOfHostId)
                                }
                                _tmpContactConfBridgeEntity = ContactConfBridgeEntity(_tmpId, _tmpName, _tmpPhoneticLastName, _tmpPhoneticFirstName, _tmpNumber, _tmpNormalizedNumber, _tmpNormalizedNumberWithoutCountryCode, _tmpConferenceCode, _tmpHostId)
                            }
                            var _tmp: ArrayList<ContactFavoritesEntity>? = null
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                val _tmpKey: String = _cursor.getString(_cursorIndexOfId)
                                _tmp = _collectionFavorites.get(_tmpKey)
                            }
                            if (_tmp == null) {
                                _tmp = ArrayList<ContactFavoritesEntity>()
                            }
                            // Each Response shares its favorites list object with the map entry
                            // for its id.
                            val _item_2: ContactConfBridgeEntity.Response = ContactConfBridgeEntity.Response(_tmpContactConfBridgeEntity)
                            _item_2.favorites = _tmp
                            _result.add(_item_2)
                        }
                        // An empty result is also committed and returned, as an empty list.
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            // The statement keeps both bound copies of the collection until it is released on
            // collection.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Returns contacts that have a sync row with the given status, joined on contacts.id =
     * sync.contact_id. Contacts without such a row are left out. SELECT * also returns the sync
     * table's columns, but only the nine contacts columns are read, by name.
     */
    override fun findResponsesBySyncStatus(status: ContactSyncStatus): Single<List<ContactConfBridgeEntity.Response>> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("\n        SELECT * FROM \n            contacts_conference_bridge\n        INNER JOIN\n            contacts_conference_bridge_sync ON contacts_conference_bridge.id = contacts_conference_bridge_sync.contact_id\n        WHERE\n            sync_status = ?\n            ", 1)
        // Binds status.value directly rather than the converter output used by
        // countBySyncStatuses.
        _statement.bindLong(1, status.value.toLong())
        return RxRoom.createSingle(object : Callable<List<ContactConfBridgeEntity.Response>> {
            public override fun call(): List<ContactConfBridgeEntity.Response> {
                // A transaction around the join and the favorites loads, so they read one state of
                // the tables.
                __db.beginTransaction()
                try {
                    var _cursor: Cursor = query(__db, _statement, true)
                    try {
                        // Resolves id by name in the joined result; the sync table's contact_id
                        // column is a different name and does not clash.
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfPhoneticLastName: Int = getColumnIndexOrThrow(_cursor, "phonetic_last_name")
                        val _cursorIndexOfPhoneticFirstName: Int = getColumnIndexOrThrow(_cursor, "phonetic_first_name")
                        val _cursorIndexOfNumber: Int = getColumnIndexOrThrow(_cursor, "number")
                        val _cursorIndexOfNormalizedNumber: Int = getColumnIndexOrThrow(_cursor, "normalized_number")
                        val _cursorIndexOfNormalizedNumberWithoutCountryCode: Int = getColumnIndexOrThrow(_cursor, "normalized_number_without_country_code")
                        val _cursorIndexOfConferenceCode: Int = getColumnIndexOrThrow(_cursor, "conference_code")
                        val _cursorIndexOfHostId: Int = getColumnIndexOrThrow(_cursor, "host_id")
                        // Keys are contact ids that passed the join, so only contacts with a
                        // matching sync row have favorites loaded.
                        val _collectionFavorites: ArrayMap<String, ArrayList<ContactFavoritesEntity>> = ArrayMap()
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                val _key: String = _cursor.getString(_cursorIndexOfId)
                                if (_collectionFavorites.get(_key) == null) {
                                    _collectionFavorites.put(_key, ArrayList<ContactFavoritesEntity>())
                                }
                            }
                        }
                        // Back to the start for the build loop below.
                        _cursor.moveToPosition(-1)
                        fillFavorites(_collectionFavorites)
                        // One Response per joined row. The SQL itself does not merge rows for the
                        // same contact.
                        val _result: ArrayList<ContactConfBridgeEntity.Response> = ArrayList(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            var _tmpContactConfBridgeEntity: ContactConfBridgeEntity? = null
                            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPhoneticLastName) && _cursor.isNull(_cursorIndexOfPhoneticFirstName) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfNormalizedNumber) && _cursor.isNull(_cursorIndexOfNormalizedNumberWithoutCountryCode) && _cursor.isNull(_cursorIndexOfConferenceCode) && _cursor.isNull(_cursorIndexOfHostId))) {
                                var _tmpId: String?
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null
                                } else {
                                    _tmpId = _cursor.getString(_cursorIndexOfId)
                                }
                                var _tmpName: String?
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName)
                                }
                                var _tmpPhoneticLastName: String?
                                if (_cursor.isNull(_cursorIndexOfPhoneticLastName)) {
                                    _tmpPhoneticLastName = null
                                } else {
                                    _tmpPhoneticLastName = _cursor.getString(_cursorIndexOfPhoneticLastName)
                                }
                                var _tmpPhoneticFirstName: String?
                                if (_cursor.isNull(_cursorIndexOfPhoneticFirstName)) {
                                    _tmpPhoneticFirstName = null
                                } else {
                                    _tmpPhoneticFirstName = _cursor.getString(_cursorIndexOfPhoneticFirstName)
                                }
                                var _tmpNumber: String?
                                if (_cursor.isNull(_cursorIndexOfNumber)) {
                                    _tmpNumber = null
                                } else {
                                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber)
                                }
                                var _tmpNormalizedNumber: String?
                                if (_cursor.isNull(_cursorIndexOfNormalizedNumber)) {
                                    _tmpNormalizedNumber = null
                                } else {
                                    _tmpNormalizedNumber = _cursor.getString(_cursorIndexOfNormalizedNumber)
                                }
                                var _tmpNormalizedNumberWithoutCountryCode: String?
                                if (_cursor.isNull(_cursorIndexOfNormalizedNumberWithoutCountryCode)) {
                                    _tmpNormalizedNumberWithoutCountryCode = null
                                } else {
                                    _tmpNormalizedNumberWithoutCountryCode = _cursor.getString(_cursorIndexOfNormalizedNumberWithoutCountryCode)
                                }
                                var _tmpConferenceCode: String?
                                if (_cursor.isNull(_cursorIndexOfConferenceCode)) {
                                    _tmpConferenceCode = null
                                } else {
                                    _tmpConferenceCode = _cursor.getString(_cursorIndexOfConferenceCode)
                                }
                                var _tmpHostId: String?
                                if (_cursor.isNull(_cursorIndexOfHostId)) {
                                    _tmpHostId = null
                                } else {
                                    _tmpHostId = _cursor.getString(_cursorIndexOfHostId)
                                }
                                _tmpContactConfBridgeEntity = ContactConfBridgeEntity(_tmpId, _tmpName, _tmpPhoneticLastName, _tmpPhoneticFirstName, _tmpNumber, _tmpNormalizedNumber, _tmpNormalizedNumberWithoutCountryCode, _tmpConferenceCode, _tmpHostId)
                            }
                            var _tmp: ArrayList<ContactFavoritesEntity>? = null
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                val _tmpKey: String = _cursor.getString(_cursorIndexOfId)
                                _tmp = _collectionFavorites.get(_tmpKey)
                            }
                            if (_tmp == null) {
                                _tmp = ArrayList<ContactFavoritesEntity>()
                            }
                            val _item: ContactConfBridgeEntity.Response = ContactConfBridgeEntity.Response(_tmpContactConfBridgeEntity)
                            _item.favorites = _tmp
                            _result.add(_item)
                        }
                        // An empty join result commits and returns an empty list.
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Lists contact_id of the sync rows whose sync_status equals the fixed integer 3. It takes no
     * status argument, so it always filters by that one stored value.
     */
    override fun findContactIdsBySyncStatus(): Single<List<String?>> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT contact_id FROM contacts_conference_bridge_sync WHERE sync_status = ?", 1)
        // The literal is bound as a long, bypassing the converters used elsewhere.
        _statement.bindLong(1, 3)
        return RxRoom.createSingle(object : Callable<List<String?>> {
            public override fun call(): List<String?> {
                // A single-column, single-table read, so there is no transaction and no favorites
                // lookup.
                val _cursor: Cursor = query(__db, _statement, false)
                try {
                    var _result: ArrayList<String?>
                    _result = ArrayList(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        var _tmpContactId: String?
                        if (_cursor.isNull(0)) {
                            _tmpContactId = null
                        } else {
                            _tmpContactId = _cursor.getString(0)
                        }
                        _result.add(_tmpContactId)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Released on collection like the other Single readers.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits the full contacts list with favorites, and emits again whenever Room reports a change
     * to contacts_favorites or contacts_conference_bridge. Changes to the sync table alone trigger
     * no new emission. Every emission reruns the callable against the single statement created
     * here.
     */
    override fun observeResponses(): Flowable<List<ContactConfBridgeEntity.Response>> {
        // Columns are aliased in a fixed order, so the reads below use positions: 0 id, 1 name, 2
        // and 3 the phonetic names, 4 number, 5 and 6 the normalized forms, 7 conference_code, 8
        // host_id.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT `contacts_conference_bridge`.`id` AS `id`, `contacts_conference_bridge`.`name` AS `name`, `contacts_conference_bridge`.`phonetic_last_name` AS `phonetic_last_name`, `contacts_conference_bridge`.`phonetic_first_name` AS `phonetic_first_name`, `contacts_conference_bridge`.`number` AS `number`, `contacts_conference_bridge`.`normalized_number` AS `normalized_number`, `contacts_conference_bridge`.`normalized_number_without_country_code` AS `normalized_number_without_country_code`, `contacts_conference_bridge`.`conference_code` AS `conference_code`, `contacts_conference_bridge`.`host_id` AS `host_id` FROM contacts_conference_bridge", 0)
        // The table names list what the Flowable watches. Dropping contacts_favorites would leave
        // favorites stale until a contact row changed.
        return RxRoom.createFlowable(__db, arrayOf<String>("contacts_favorites", "contacts_conference_bridge"), object : Callable<List<ContactConfBridgeEntity.Response>> {
            public override fun call(): List<ContactConfBridgeEntity.Response> {
                // Each emission reads contacts and favorites in its own transaction.
                __db.beginTransaction()
                try {
                    var _cursor: Cursor = query(__db, _statement, true)
                    try {
                        val _collectionFavorites: ArrayMap<String, ArrayList<ContactFavoritesEntity>> = ArrayMap()
                        while (_cursor.moveToNext()) {
                            // Position 0 is id, the key the favorites map uses.
                            if (!_cursor.isNull(0)) {
                                val _key: String = _cursor.getString(0)
                                if (_collectionFavorites.get(_key) == null) {
                                    _collectionFavorites.put(_key, ArrayList<ContactFavoritesEntity>())
                                }
                            }
                        }
                        _cursor.moveToPosition(-1)
                        // Loads favorites for every contact in the table, in chunks of at most 999
                        // ids.
                        fillFavorites(_collectionFavorites)
                        val _result: ArrayList<ContactConfBridgeEntity.Response> = ArrayList(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            var _tmpContactConfBridgeEntity: ContactConfBridgeEntity? = null
                            // The same all-NULL rule as the named-column readers, applied to
                            // positions 0–8.
                            if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8))) {
                                var _tmpId: String?
                                if (_cursor.isNull(0)) {
                                    _tmpId = null
                                } else {
                                    _tmpId = _cursor.getString(0)
                                }
                                var _tmpName: String?
                                if (_cursor.isNull(1)) {
                                    _tmpName = null
                                } else {
                                    _tmpName = _cursor.getString(1)
                                }
                                var _tmpPhoneticLastName: String?
                                if (_cursor.isNull(2)) {
                                    _tmpPhoneticLastName = null
                                } else {
                                    _tmpPhoneticLastName = _cursor.getString(2)
                                }
                                var _tmpPhoneticFirstName: String?
                                if (_cursor.isNull(3)) {
                                    _tmpPhoneticFirstName = null
                                } else {
                                    _tmpPhoneticFirstName = _cursor.getString(3)
                                }
                                var _tmpNumber: String?
                                if (_cursor.isNull(4)) {
                                    _tmpNumber = null
                                } else {
                                    _tmpNumber = _cursor.getString(4)
                                }
                                var _tmpNormalizedNumber: String?
                                if (_cursor.isNull(5)) {
                                    _tmpNormalizedNumber = null
                                } else {
                                    _tmpNormalizedNumber = _cursor.getString(5)
                                }
                                var _tmpNormalizedNumberWithoutCountryCode: String?
                                if (_cursor.isNull(6)) {
                                    _tmpNormalizedNumberWithoutCountryCode = null
                                } else {
                                    _tmpNormalizedNumberWithoutCountryCode = _cursor.getString(6)
                                }
                                var _tmpConferenceCode: String?
                                if (_cursor.isNull(7)) {
                                    _tmpConferenceCode = null
                                } else {
                                    _tmpConferenceCode = _cursor.getString(7)
                                }
                                var _tmpHostId: String?
                                if (_cursor.isNull(8)) {
                                    _tmpHostId = null
                                } else {
                                    _tmpHostId = _cursor.getString(8)
                                }
                                _tmpContactConfBridgeEntity = ContactConfBridgeEntity(_tmpId, _tmpName, _tmpPhoneticLastName, _tmpPhoneticFirstName, _tmpNumber, _tmpNormalizedNumber, _tmpNormalizedNumberWithoutCountryCode, _tmpConferenceCode, _tmpHostId)
                            }
                            var _tmp: ArrayList<ContactFavoritesEntity>? = null
                            // Favorites are looked up by position 0, the same column that keyed
                            // the map.
                            if (!_cursor.isNull(0)) {
                                val _tmpKey: String = _cursor.getString(0)
                                _tmp = _collectionFavorites.get(_tmpKey)
                            }
                            if (_tmp == null) {
                                _tmp = ArrayList<ContactFavoritesEntity>()
                            }
                            val _item: ContactConfBridgeEntity.Response = ContactConfBridgeEntity.Response(_tmpContactConfBridgeEntity)
                            _item.favorites = _tmp
                            _result.add(_item)
                        }
                        // Always commits, even for an empty table, and emits an empty list.
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            // Released only when the Flowable's callable is collected, because every emission
            // reuses this statement.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Runs the base class's updateSyncState inside one transaction, so whatever it writes is
     * committed together or not at all. Any transactional methods of this class that it calls nest
     * inside this transaction.
     */
    override fun updateSyncState(status: ContactSyncStatus, contacts: List<ContactConfBridgeEntity>, syncs: List<ContactConfBridgeEntity.Sync>) {
        __db.beginTransaction()
        try {
            super.updateSyncState(status, contacts, syncs)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Inserts or replaces all sync rows in one transaction; an exception on any row rolls back the
     * whole list. Called inside another transaction, it joins that one.
     */
    public override fun insertSync(syncs: List<ContactConfBridgeEntity.Sync>) {
        this.__db.assertNotSuspendingTransaction()
        this.__db.beginTransaction()
        try {
            // The adapter binds and executes its shared INSERT OR REPLACE once per element, in
            // list order.
            this.__insertionAdapterOfSync.insert(syncs)
            this.__db.setTransactionSuccessful()
        } finally {
            this.__db.endTransaction()
        }
    }

    /**
     * Inserts or replaces all contacts in one transaction, with the same all-or-nothing rule as
     * insertSync.
     */
    override fun insertContacts(contacts: List<ContactConfBridgeEntity>) {
        this.__db.assertNotSuspendingTransaction()
        this.__db.beginTransaction()
        try {
            this.__insertionAdapterOfContactConfBridgeEntity.insert(contacts)
            this.__db.setTransactionSuccessful()
        } finally {
            this.__db.endTransaction()
        }
    }

    /**
     * Wraps both inserts in an outer transaction. Because transactions nest, a failure in
     * insertSync also rolls back the contacts insertContacts already wrote. Contacts are written
     * first, then their sync rows.
     */
    override fun insertContactsWithSync(contacts: List<ContactConfBridgeEntity>, syncs: List<ContactConfBridgeEntity.Sync>) {
        __db.beginTransaction()
        try {
            // Its own transaction nests inside the outer one and commits only with it.
            insertContacts(contacts)
            insertSync(syncs)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Deferred version of insertSync: nothing is written until subscription. Each further
     * subscription inserts the same list again, which INSERT OR REPLACE turns into replacements.
     */
    override fun insertSyncCompletable(syncs: List<ContactConfBridgeEntity.Sync>): CompletableFromCallable {
        return CompletableFromCallable(object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    // Unlike insertSync, there is no assertNotSuspendingTransaction check before
                    // the write.
                    __insertionAdapterOfSync.insert(syncs)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * Applies one NormalizedNumberWithoutCountryCode through the update adapter. handle returns
     * the number of rows changed, and that count is discarded here, so an id with no row completes
     * without error.
     */
    override fun updateNormalizedNumber(code: ContactConfBridgeEntity.NormalizedNumberWithoutCountryCode) {
        this.__db.assertNotSuspendingTransaction()
        this.__db.beginTransaction()
        try {
            // UPDATE OR ABORT: a constraint violation aborts the statement and throws, which skips
            // setTransactionSuccessful.
            this.__updateAdapterOfNormalizedNumberWithoutCountryCode.handle(code)
            this.__db.setTransactionSuccessful()
        } finally {
            this.__db.endTransaction()
        }
    }

    /**
     * Runs the base class's normalizeNumbers(parser) inside one transaction, so its reads and
     * writes commit together.
     */
    override fun normalizeNumbers(parser: IPhoneParser) {
        __db.beginTransaction()
        try {
            // Database calls the base implementation makes nest in this transaction, and any
            // exception rolls all of them back.
            super.normalizeNumbers(parser)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking read of id, number and normalized_number_without_country_code for every contact, in
     * cursor order. Positions 0–2 follow the SELECT list. Unlike the Single readers, this method
     * releases its statement in finally right after its single use.
     */
    override fun getNormalizedNumbers(): ArrayList<ContactConfBridgeEntity.NormalizedNumberWithoutCountryCode> {
        val _sql: String = "SELECT id, number, normalized_number_without_country_code FROM contacts_conference_bridge"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false)
        try {
            // Presized to the row count; the list is empty for an empty table.
            val _result: ArrayList<ContactConfBridgeEntity.NormalizedNumberWithoutCountryCode> = ArrayList(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: ContactConfBridgeEntity.NormalizedNumberWithoutCountryCode
                val _tmpId: String?
                if (_cursor.isNull(0)) {
                    _tmpId = null
                } else {
                    _tmpId = _cursor.getString(0)
                }
                val _tmpNumber: String?
                if (_cursor.isNull(1)) {
                    _tmpNumber = null
                } else {
                    _tmpNumber = _cursor.getString(1)
                }
                val _tmpNormalizedNumberWithoutCountryCode: String?
                if (_cursor.isNull(2)) {
                    _tmpNormalizedNumberWithoutCountryCode = null
                } else {
                    _tmpNormalizedNumberWithoutCountryCode = _cursor.getString(2)
                }
                // Every column may be null, and the values are passed through unchanged.
                _item = ContactConfBridgeEntity.NormalizedNumberWithoutCountryCode(_tmpId, _tmpNumber, _tmpNormalizedNumberWithoutCountryCode)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            // The release happens after the cursor is closed, on both the normal and the exception
            // path.
            _statement.release()
        }
    }

    // Loads the favorites rows for the given contact ids, in chunks of at most 999 ids per query
    fun fillFavorites(collectionFavorites: ArrayMap<String, ArrayList<ContactFavoritesEntity>>) {
        // The keys are the contact ids whose lists will be filled. They are bound in the key set's
        // iteration order.
        val __mapKeySet: Set<String> = collectionFavorites.keys
        // No keys means no query at all, and the caller's lists stay empty.
        if (__mapKeySet.isEmpty()) {
            return
        }
        // 999 is SQLite's long-standing default maximum of host parameters in one statement, so
        // larger maps are split. For example, 2,500 keys run as chunks of 999, 999 and 502, each
        // passed to a recursive call that takes the single-query path below.
        if (collectionFavorites.size > 999) {
            var _tmpInnerMap: ArrayMap<String, ArrayList<ContactFavoritesEntity>> = ArrayMap(999)
            var _tmpIndex: Int = 0
            var __stmtIndex: Int = 0
            val __limit: Int = collectionFavorites.size
            while (_tmpIndex < __limit) {
                // Each chunk holds the caller's own list objects, so filling a chunk fills
                // collectionFavorites as well.
                _tmpInnerMap.put(collectionFavorites.keyAt(_tmpIndex), collectionFavorites.valueAt(_tmpIndex))
                _tmpIndex++
                __stmtIndex++
                if (__stmtIndex == 999) {
                    // A full chunk is flushed as soon as the counter reaches 999.
                    fillFavorites(_tmpInnerMap)
                    // A fresh map for the next chunk; the flushed one is not reused.
                    _tmpInnerMap = ArrayMap(999)
                    __stmtIndex = 0
                }
            }
            // Flushes the last partial chunk. When the size is an exact multiple of 999, the
            // counter is 0 here and nothing is left to send.
            if (__stmtIndex > 0) {
                fillFavorites(_tmpInnerMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // The column order here fixes positions 0, 1 and 2 used when reading rows below.
        _stringBuilder.append("SELECT `contact_id`,`contact_type`,`sync_status` FROM `contacts_favorites` WHERE `contact_id` IN (")
        val _inputSize: Int = __mapKeySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // One argument per key, with no fixed arguments.
        val _argCount: Int = _inputSize + 0
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        for (_item: String? in __mapKeySet) {
            // Keys come from map keys, which are never null here because only non-null ids were
            // added by the readers.
            if (_item == null) _stmt.bindNull(_argIndex) else _stmt.bindString(_argIndex, _item)
            _argIndex++
        }
        // No transaction of its own: the calling readers already hold one, so these favorites are
        // read inside it.
        val _cursor: Cursor = query(__db, _stmt, false)
        try {
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "contact_id")
            // A result without a contact_id column cannot be keyed, so the method returns and
            // leaves the lists unchanged.
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfContactId: Int = 0
            val _cursorIndexOfContactType: Int = 1
            val _cursorIndexOfSyncStatus: Int = 2
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    val _key: String = _cursor.getString(_itemKeyIndex)
                    // Rows whose contact_id is not in this map are skipped. A contact with several
                    // favorites rows gets each one appended to its list, in cursor order.
                    val _tmpRelation: ArrayList<ContactFavoritesEntity>? = collectionFavorites.get(_key)
                    if (_tmpRelation != null) {
                        val _item_1: ContactFavoritesEntity
                        val _tmpContactId: String?
                        if (_cursor.isNull(_cursorIndexOfContactId)) {
                            _tmpContactId = null
                        } else {
                            _tmpContactId = _cursor.getString(_cursorIndexOfContactId)
                        }
                        val _tmpContactType: String?
                        if (_cursor.isNull(_cursorIndexOfContactType)) {
                            _tmpContactType = null
                        } else {
                            _tmpContactType = _cursor.getString(_cursorIndexOfContactType)
                        }
                        val _tmpSyncStatus: SyncStatus
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfSyncStatus)
                        // sync_status is read as an int and mapped back through
                        // SyncStatus.Converter, the reverse of how favorites statuses are stored
                        // as integers.
                        _tmpSyncStatus = SyncStatus.Converter.toSyncStatus(_tmp)
                        // contact_id and contact_type must be non-null here; !! throws
                        // NullPointerException for a NULL in either column, and that ends the
                        // reader's transaction without success.
                        _item_1 = ContactFavoritesEntity(_tmpContactId!!, _tmpContactType!!, _tmpSyncStatus)
                        _tmpRelation.add(_item_1)
                    }
                }
            }
        } finally {
            // Closing in finally also covers the early return when contact_id is missing.
            _cursor.close()
        }
    }

    /**
     * Removes every contact row. Sync rows and favorites rows stay.
     */
    override fun deleteAllContacts(): CompletableFromCallable = deleteAll("DELETE FROM contacts_conference_bridge")

    /**
     * Removes every sync row. Contacts stay, so status-based reads and deletes then find none of
     * them.
     */
    override fun deleteAllSyncData(): CompletableFromCallable = deleteAll("DELETE FROM contacts_conference_bridge_sync")

    /** Empties one table in a transaction of its own when the Completable is subscribed. */
    private fun deleteAll(sql: String) = CompletableFromCallable(Callable<Unit> {
        // Compiled anew on each subscription; every subscription runs the delete again in its own
        // transaction.
        val _stmt: SupportSQLiteStatement = __db.compileStatement(sql)
        __db.beginTransaction()
        try {
            // A throw here skips setTransactionSuccessful, so endTransaction rolls the delete back
            // and the Completable signals the error.
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    })
}
