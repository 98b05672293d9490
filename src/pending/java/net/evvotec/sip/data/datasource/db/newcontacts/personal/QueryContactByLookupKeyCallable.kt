/*
 * Looks up a single contact by running the query in a transaction, and returns the first row as a
 * ContactPersonalEntity.Response with its phones, emails, favorites and primary numbers attached.
 * Column positions are resolved by name. One pass over all rows then gathers each distinct
 * non-null id into four maps for the DAO's load methods, and only the first row is converted. When
 * the cursor has no rows it throws EmptyResultSetException instead of returning null, so the
 * declared nullable result is never null on return.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.collection.ArrayMap
import androidx.room.EmptyResultSetException
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/**
 * Holds the DAO that supplies the database and load methods, plus the prepared query, which is
 * released only in finalize.
 */
class QueryContactByLookupKeyCallable(
    private val dao: ContactPersonalDao_Impl,
    private val query: RoomSQLiteQuery
) : Callable<ContactPersonalEntity.Response?> {
    override fun call(): ContactPersonalEntity.Response? {
        // The transaction spans the main query and the four load calls, and is marked successful
        // only when a row is found.
        dao.db.beginTransaction()
        try {
            val _cursor = query(dao.db, query, true)
            try {
                // Each index is looked up by column name and throws if the result lacks that
                // column, so unlike the all-contacts callable this does not depend on column
                // order.
                val _cursorIndexOfId =
                    getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfExternalId =
                    getColumnIndexOrThrow(_cursor, "external_id")
                val _cursorIndexOfDisplayName =
                    getColumnIndexOrThrow(_cursor, "name")
                val _cursorIndexOfPhoneticLastName =
                    getColumnIndexOrThrow(_cursor, "phonetic_last_name")
                val _cursorIndexOfPhoneticFirstName =
                    getColumnIndexOrThrow(_cursor, "phonetic_first_name")
                val _cursorIndexOfProvider =
                    getColumnIndexOrThrow(_cursor, "provider")
                val _cursorIndexOfIsExclusive =
                    getColumnIndexOrThrow(_cursor, "is_exclusive")
                val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                val _cursorIndexOfCompany =
                    getColumnIndexOrThrow(_cursor, "details_company")
                val _cursorIndexOfPosition =
                    getColumnIndexOrThrow(_cursor, "details_job")
                val _cursorIndexOfAddress =
                    getColumnIndexOrThrow(_cursor, "details_address")
                val _cursorIndexOfNotes =
                    getColumnIndexOrThrow(_cursor, "details_notes")
                val _cursorIndexOfWebsite =
                    getColumnIndexOrThrow(_cursor, "details_url")
                // Same shape as in the all-contacts loader: each contact id maps to a list created
                // empty here and read back after the load calls.
                val _collectionPhones =
                    ArrayMap<String, ArrayList<ContactPhoneEntity.ContactPhoneCompose>?>()
                val _collectionEmails =
                    ArrayMap<String, ArrayList<ContactEmailEntity.ContactEmailCompose>?>()
                val _collectionFavorites =
                    ArrayMap<String, ArrayList<ContactFavoritesEntity.ContactFavoritesCompose>?>()
                val _collectionPrimaryNumbers =
                    ArrayMap<String, ArrayList<ContactPrimaryPhoneEntity.ContactPrimaryPhoneCompose>?>()
                // Every row is scanned, not just the first. With ids "a" and "b", both keys are
                // loaded, though only the "a" row becomes the result.
                while (_cursor.moveToNext()) {
                    // A NULL id adds no key, so such a row ends up with empty collections.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        val _tmpKey = _cursor.getString(_cursorIndexOfId)
                        // An id seen again keeps its first list instead of getting a new one.
                        if (_collectionPhones[_tmpKey] == null) {
                            _collectionPhones[_tmpKey] =
                                ArrayList<ContactPhoneEntity.ContactPhoneCompose>()
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        val _tmpKey_1 = _cursor.getString(_cursorIndexOfId)
                        if (_collectionEmails[_tmpKey_1] == null) {
                            _collectionEmails[_tmpKey_1] =
                                ArrayList<ContactEmailEntity.ContactEmailCompose>()
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        val _tmpKey_2 = _cursor.getString(_cursorIndexOfId)
                        if (_collectionFavorites[_tmpKey_2] == null) {
                            _collectionFavorites[_tmpKey_2] =
                                ArrayList<ContactFavoritesEntity.ContactFavoritesCompose>()
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        val _tmpKey_3 = _cursor.getString(_cursorIndexOfId)
                        if (_collectionPrimaryNumbers[_tmpKey_3] == null) {
                            _collectionPrimaryNumbers[_tmpKey_3] =
                                ArrayList<ContactPrimaryPhoneEntity.ContactPrimaryPhoneCompose>()
                        }
                    }
                }
                // Returns the cursor to before the first row, since the key-gathering loop left it
                // past the end.
                _cursor.moveToPosition(-1)
                // The second step reads the lists in these maps, so these calls must run before
                // the first row is converted.
                dao.loadPhones(_collectionPhones)
                dao.loadEmails(_collectionEmails)
                dao.loadFavorites(_collectionFavorites)
                dao.loadPrimaryPhones(_collectionPrimaryNumbers)
                // moveToFirst is false only for an empty cursor. That case becomes null here and
                // an EmptyResultSetException below.
                val _result: ContactPersonalEntity.Response? =
                    if (_cursor.moveToFirst()) {
                        // If all thirteen columns of the row are NULL the contact is null, but a
                        // Response is still built around it.
                        val _tmpContactPersonal: ContactPersonalEntity?
                        _tmpContactPersonal =
                            if ((_cursor.isNull(_cursorIndexOfId)
                                        && _cursor.isNull(_cursorIndexOfExternalId)
                                        && _cursor.isNull(_cursorIndexOfDisplayName)
                                        && _cursor.isNull(_cursorIndexOfPhoneticLastName)
                                        && _cursor.isNull(_cursorIndexOfPhoneticFirstName)
                                        && _cursor.isNull(_cursorIndexOfProvider)
                                        && _cursor.isNull(_cursorIndexOfIsExclusive)
                                        && _cursor.isNull(_cursorIndexOfType)
                                        && _cursor.isNull(_cursorIndexOfCompany)
                                        && _cursor.isNull(_cursorIndexOfPosition)
                                        && _cursor.isNull(_cursorIndexOfAddress)
                                        && _cursor.isNull(_cursorIndexOfNotes)
                                        && _cursor.isNull(_cursorIndexOfWebsite))
                            ) null else {
                                // Each nullable string column maps NULL to null and any other
                                // value to its text.
                                val _tmpId: String?
                                _tmpId = if (_cursor.isNull(_cursorIndexOfId)) null else _cursor.getString(
                                    _cursorIndexOfId)
                                val _tmpExternalId: String?
                                _tmpExternalId =
                                    if (_cursor.isNull(_cursorIndexOfExternalId)) null else _cursor.getString(
                                        _cursorIndexOfExternalId)
                                val _tmpDisplayName: String?
                                _tmpDisplayName =
                                    if (_cursor.isNull(_cursorIndexOfDisplayName)) null else _cursor.getString(
                                        _cursorIndexOfDisplayName)
                                val _tmpPhoneticLastName: String?
                                _tmpPhoneticLastName =
                                    if (_cursor.isNull(_cursorIndexOfPhoneticLastName)) null else _cursor.getString(
                                        _cursorIndexOfPhoneticLastName)
                                val _tmpPhoneticFirstName: String?
                                _tmpPhoneticFirstName =
                                    if (_cursor.isNull(_cursorIndexOfPhoneticFirstName)) null else _cursor.getString(
                                        _cursorIndexOfPhoneticFirstName)
                                val _tmpProvider: String?
                                _tmpProvider =
                                    if (_cursor.isNull(_cursorIndexOfProvider)) null else _cursor.getString(
                                        _cursorIndexOfProvider)
                                val _tmpIsExclusive: Boolean
                                val _tmp: Int
                                // is_exclusive is read without a null check, and any nonzero
                                // integer means true.
                                _tmp = _cursor.getInt(_cursorIndexOfIsExclusive)
                                _tmpIsExclusive = _tmp != 0
                                val _tmpType: String?
                                _tmpType =
                                    if (_cursor.isNull(_cursorIndexOfType)) null else _cursor.getString(
                                        _cursorIndexOfType)
                                // Details is null only when all five detail columns are NULL. A
                                // single non-null column, say an address, produces a Details whose
                                // other four fields are null.
                                val _tmpDetails: ContactPersonalEntity.Details?
                                _tmpDetails = if ((_cursor.isNull(_cursorIndexOfCompany)
                                            && _cursor.isNull(_cursorIndexOfPosition)
                                            && _cursor.isNull(_cursorIndexOfAddress)
                                            && _cursor.isNull(_cursorIndexOfNotes)
                                            && _cursor.isNull(_cursorIndexOfWebsite))
                                ) null else {
                                    val _tmpCompany: String?
                                    _tmpCompany =
                                        if (_cursor.isNull(_cursorIndexOfCompany)) null else _cursor.getString(
                                            _cursorIndexOfCompany)
                                    val _tmpJobPosition: String?
                                    _tmpJobPosition =
                                        if (_cursor.isNull(_cursorIndexOfPosition)) null else _cursor.getString(
                                            _cursorIndexOfPosition)
                                    val _tmpAddress: String?
                                    _tmpAddress =
                                        if (_cursor.isNull(_cursorIndexOfAddress)) null else _cursor.getString(
                                            _cursorIndexOfAddress)
                                    val _tmpNotes: String?
                                    _tmpNotes =
                                        if (_cursor.isNull(_cursorIndexOfNotes)) null else _cursor.getString(
                                            _cursorIndexOfNotes)
                                    val _tmpUrl: String?
                                    _tmpUrl =
                                        if (_cursor.isNull(_cursorIndexOfWebsite)) null else _cursor.getString(
                                            _cursorIndexOfWebsite)
                                    // Constructor arguments follow the cursor column order:
                                    // company, job, address, notes, url.
                                    ContactPersonalEntity.Details(_tmpCompany,_tmpJobPosition,_tmpAddress,_tmpNotes,_tmpUrl)
                                }
                                // Arguments follow the same constructor order as in the
                                // all-contacts loader, with details last.
                                ContactPersonalEntity(_tmpId,_tmpExternalId,_tmpDisplayName,_tmpPhoneticLastName,_tmpPhoneticFirstName,_tmpProvider,_tmpIsExclusive,_tmpType,_tmpDetails)
                            }
                        // Unlike the all-contacts loader, these lookups keep a null result and
                        // leave the empty-list fallback to the checks after all four.
                        var _tmpPhonesCollection: ArrayList<ContactPhoneEntity.ContactPhoneCompose>?
                        val _tmpKey_4: String
                        // The id is re-read from the first row for each collection. It matches one
                        // of the keys from the gathering pass unless it is NULL.
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            _tmpKey_4 = _cursor.getString(_cursorIndexOfId)
                            _tmpPhonesCollection = _collectionPhones[_tmpKey_4]
                        } else {
                        // A NULL id leaves every collection null here, and the checks below turn
                        // each into an empty list.
                        _tmpPhonesCollection = null
                    }
                    var _tmpEmailsCollection: ArrayList<ContactEmailEntity.ContactEmailCompose>?
                    val _tmpKey_5: String
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_5 = _cursor.getString(_cursorIndexOfId)
                        _tmpEmailsCollection = _collectionEmails[_tmpKey_5]
                    } else {
                    _tmpEmailsCollection = null
                }
                var _tmpFavoritesCollection: ArrayList<ContactFavoritesEntity.ContactFavoritesCompose>?
                val _tmpKey_6: String
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    _tmpKey_6 = _cursor.getString(_cursorIndexOfId)
                    _tmpFavoritesCollection = _collectionFavorites[_tmpKey_6]
                } else {
                _tmpFavoritesCollection = null
            }
            var _tmpPrimaryNumbersCollection: ArrayList<ContactPrimaryPhoneEntity.ContactPrimaryPhoneCompose>?
            val _tmpKey_7: String
            if (!_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey_7 = _cursor.getString(_cursorIndexOfId)
                _tmpPrimaryNumbersCollection =
                    _collectionPrimaryNumbers[_tmpKey_7]
            } else {
            _tmpPrimaryNumbersCollection = null
        }
    // Ensures every setter gets a list, never null: a missing key or a NULL id ends as an empty
    // ArrayList.
    if (_tmpPhonesCollection == null) {
    _tmpPhonesCollection = kotlin.collections.ArrayList()
    }
    if (_tmpEmailsCollection == null) {
    _tmpEmailsCollection = kotlin.collections.ArrayList()
    }
    if (_tmpFavoritesCollection == null) {
    _tmpFavoritesCollection = kotlin.collections.ArrayList()
    }
    if (_tmpPrimaryNumbersCollection == null) {
    _tmpPrimaryNumbersCollection = kotlin.collections.ArrayList()
    }
    // apply builds the Response and attaches the four lists in one expression, which becomes the
    // value of _result.
    ContactPersonalEntity.Response(_tmpContactPersonal).apply{
        // After the checks above, the collections are smart-cast to non-null, so each setter
        // receives an actual list.
        setPhones(_tmpPhonesCollection)
        setEmails(_tmpEmailsCollection)
        // Favorites pass through filterFavoritesByType instead of a setter like the other three
        // lists.
        filterFavoritesByType(_tmpFavoritesCollection)
        setPrimaryPhoneNumbers(_tmpPrimaryNumbersCollection)
    }
    } else {
    null
    }
    // Success is marked only on this branch, so the throw below ends the transaction without
    // committing.
    if (_result != null) {
    dao.db.setTransactionSuccessful()
    return _result
    } else {
    // The exception message appends the query's SQL to the fixed prefix.
    throw EmptyResultSetException("Query returned empty result set: "
    + query.sql)
    }
    } finally {
    // Closes the cursor on every path, including the throw above, before the outer finally ends
    // the transaction.
    _cursor.close()
    }
    } finally {
    // Always runs last. Without the success mark from above, the transaction ends without
    // committing.
    dao.db.endTransaction()
    }
    }

    /**
     * Releasing the query only here lets call run more than once on the same instance, each time
     * with the same bound query.
     */
    protected fun finalize() {
    query.release()
    }

    }
