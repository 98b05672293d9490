/*
 * Loads every contact row from the query into ContactPersonalEntity.Response objects, each
 * carrying its phones, emails, favorites and primary numbers. The work runs as two passes over one
 * cursor inside a single transaction. The first pass records each distinct non-null id as a key
 * with an empty list in four maps, and the DAO's load methods are given those maps. The second
 * pass builds one Response per row and attaches the lists found under that row's id. Columns are
 * read by fixed position, so the query must return the contacts_personal columns in the table's
 * order.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.util.query
import androidx.collection.ArrayMap
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/**
 * Holds the DAO for its database and load methods, plus the prepared query, which stays in use
 * until finalize releases it.
 */
class QueryAllContactsCallable(
    private val dao: ContactPersonalDao_Impl,
    private val query: RoomSQLiteQuery
) : Callable<ArrayList<ContactPersonalEntity.Response>> {
    /**
     * Returns an empty list when the query yields no rows. Unlike the lookup-by-key callable, it
     * throws no EmptyResultSetException.
     */
    override fun call(): ArrayList<ContactPersonalEntity.Response> {
        // Opening the transaction before the query keeps the parent read and the four load calls
        // in one transaction. Success is marked only after the whole list is built.
        dao.db.beginTransaction()
        try {
            val _cursor = query(dao.db, query, true)
            try {
                // Positions 0 to 12 follow the column list that PersonalInsertAdapter writes: id,
                // external_id, name, the two phonetic names, provider, is_exclusive, type, then
                // the five details columns.
                val _cursorIndexOfId = 0
                val _cursorIndexOfExternalId = 1
                val _cursorIndexOfDisplayName = 2
                val _cursorIndexOfPhoneticLastName = 3
                val _cursorIndexOfPhoneticFirstName = 4
                val _cursorIndexOfProvider = 5
                val _cursorIndexOfIsExclusive = 6
                val _cursorIndexOfType = 7
                val _cursorIndexOfCompany = 8
                val _cursorIndexOfPosition = 9
                val _cursorIndexOfAddress = 10
                val _cursorIndexOfNotes = 11
                val _cursorIndexOfWebsite = 12
                // Each map keys a contact id to a list that the first pass creates empty and the
                // second pass reads back after the matching dao load call.
                val _collectionPhones =
                    ArrayMap<String, ArrayList<ContactPhoneEntity.ContactPhoneCompose>?>()
                val _collectionEmails =
                    ArrayMap<String, ArrayList<ContactEmailEntity.ContactEmailCompose>?>()
                val _collectionFavorites =
                    ArrayMap<String, ArrayList<ContactFavoritesEntity.ContactFavoritesCompose>?>()
                val _collectionPrimaryNumbers =
                    ArrayMap<String, ArrayList<ContactPrimaryPhoneEntity.ContactPrimaryPhoneCompose>?>()
                // The first pass only gathers keys; rows are not converted yet.
                while (_cursor.moveToNext()) {
                    // Rows with a NULL id are skipped here, so they never become map keys.
                    if (!_cursor.isNull(0)) {
                        val _tmpKey = _cursor.getString(0)
                        // A repeated id keeps its existing list. Rows with ids "a", "b", "a" give
                        // two keys, and both "a" rows later receive the same list instance.
                        if (_collectionPhones.get(_tmpKey) == null) {
                            _collectionPhones.put(_tmpKey,
                                ArrayList<ContactPhoneEntity.ContactPhoneCompose>())
                        }
                    }
                    if (!_cursor.isNull(0)) {
                        val _tmpKey_1 = _cursor.getString(0)
                        if (_collectionEmails.get(_tmpKey_1) == null) {
                            _collectionEmails.put(_tmpKey_1,
                                ArrayList<ContactEmailEntity.ContactEmailCompose>())
                        }
                    }
                    if (!_cursor.isNull(0)) {
                        val _tmpKey_2 = _cursor.getString(0)
                        if (_collectionFavorites.get(_tmpKey_2) == null) {
                            _collectionFavorites.put(_tmpKey_2,
                                ArrayList<ContactFavoritesEntity.ContactFavoritesCompose>())
                        }
                    }
                    if (!_cursor.isNull(0)) {
                        val _tmpKey_3 = _cursor.getString(0)
                        if (_collectionPrimaryNumbers.get(_tmpKey_3) == null) {
                            _collectionPrimaryNumbers.put(_tmpKey_3,
                                ArrayList<ContactPrimaryPhoneEntity.ContactPrimaryPhoneCompose>())
                        }
                    }
                }
                // Rewinds to before the first row so that the second moveToNext loop starts at row
                // 0 again.
                _cursor.moveToPosition(-1)
                // The maps are read again after these calls, so each Response gets whatever the
                // load methods leave in the lists.
                dao.loadPhones(_collectionPhones)
                dao.loadEmails(_collectionEmails)
                dao.loadFavorites(_collectionFavorites)
                dao.loadPrimaryPhones(_collectionPrimaryNumbers)
                // Sized to the row count, since every row, even an all-null one, adds exactly one
                // Response.
                val _result: ArrayList<ContactPersonalEntity.Response> =
                    ArrayList<ContactPersonalEntity.Response>(_cursor.getCount())
                while (_cursor.moveToNext()) {
                    // A row whose thirteen columns are all NULL yields a null contact, yet a
                    // Response is still added for it.
                    val _tmpContactPersonal: ContactPersonalEntity?
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfExternalId) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfPhoneticLastName) && _cursor.isNull(_cursorIndexOfPhoneticFirstName) && _cursor.isNull(_cursorIndexOfProvider) && _cursor.isNull(_cursorIndexOfIsExclusive) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCompany) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfNotes) && _cursor.isNull(_cursorIndexOfWebsite)) {
                        _tmpContactPersonal = null
                    } else {
                        val _tmpId: String?
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId)
                        }
                        val _tmpExternalId: String?
                        if (_cursor.isNull(_cursorIndexOfExternalId)) {
                            _tmpExternalId = null
                        } else {
                            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId)
                        }
                        val _tmpDisplayName: String?
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName)
                        }
                        val _tmpPhoneticLastName: String?
                        if (_cursor.isNull(_cursorIndexOfPhoneticLastName)) {
                            _tmpPhoneticLastName = null
                        } else {
                            _tmpPhoneticLastName = _cursor.getString(_cursorIndexOfPhoneticLastName)
                        }
                        val _tmpPhoneticFirstName: String?
                        if (_cursor.isNull(_cursorIndexOfPhoneticFirstName)) {
                            _tmpPhoneticFirstName = null
                        } else {
                            _tmpPhoneticFirstName = _cursor.getString(_cursorIndexOfPhoneticFirstName)
                        }
                        val _tmpProvider: String?
                        if (_cursor.isNull(_cursorIndexOfProvider)) {
                            _tmpProvider = null
                        } else {
                            _tmpProvider = _cursor.getString(_cursorIndexOfProvider)
                        }
                        // There is no null check here: the integer is read directly and any
                        // nonzero value means exclusive, so 1 gives true and 0 gives false.
                        val _tmpIsExclusive: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfIsExclusive)
                        _tmpIsExclusive = (_tmp != 0)
                        val _tmpType: String?
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType)
                        }
                        // Details stays null only when all five detail columns are NULL. Company
                        // "X" with the rest NULL gives Details("X", null, null, null, null).
                        val _tmpDetails: ContactPersonalEntity.Details?
                        if (_cursor.isNull(_cursorIndexOfCompany) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfNotes) && _cursor.isNull(_cursorIndexOfWebsite)) {
                            _tmpDetails = null
                        } else {
                            val _tmpCompany: String?
                            if (_cursor.isNull(_cursorIndexOfCompany)) {
                                _tmpCompany = null
                            } else {
                                _tmpCompany = _cursor.getString(_cursorIndexOfCompany)
                            }
                            val _tmpJobPosition: String?
                            if (_cursor.isNull(_cursorIndexOfPosition)) {
                                _tmpJobPosition = null
                            } else {
                                _tmpJobPosition = _cursor.getString(_cursorIndexOfPosition)
                            }
                            val _tmpAddress: String?
                            if (_cursor.isNull(_cursorIndexOfAddress)) {
                                _tmpAddress = null
                            } else {
                                _tmpAddress = _cursor.getString(_cursorIndexOfAddress)
                            }
                            val _tmpNotes: String?
                            if (_cursor.isNull(_cursorIndexOfNotes)) {
                                _tmpNotes = null
                            } else {
                                _tmpNotes = _cursor.getString(_cursorIndexOfNotes)
                            }
                            val _tmpUrl: String?
                            if (_cursor.isNull(_cursorIndexOfWebsite)) {
                                _tmpUrl = null
                            } else {
                                _tmpUrl = _cursor.getString(_cursorIndexOfWebsite)
                            }
                            _tmpDetails =
                                ContactPersonalEntity.Details(_tmpCompany, _tmpJobPosition, _tmpAddress, _tmpNotes, _tmpUrl)
                        }
                        // Column values go to the constructor in the same order as the cursor
                        // positions, with details as the last argument.
                        _tmpContactPersonal = ContactPersonalEntity(_tmpId, _tmpExternalId, _tmpDisplayName, _tmpPhoneticLastName, _tmpPhoneticFirstName, _tmpProvider, _tmpIsExclusive, _tmpType, _tmpDetails)
                    }
                    // A NULL id skips the map and gets a fresh empty list, so these setters never
                    // receive null.
                    val _tmpPhonesCollection: ArrayList<ContactPhoneEntity.ContactPhoneCompose>
                    val _tmpKey_4: String
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_4 = _cursor.getString(_cursorIndexOfId)
                        // For a non-null id this returns the list built in the first pass, which
                        // is shared by all rows with that id.
                        _tmpPhonesCollection = _collectionPhones.get(_tmpKey_4) ?: ArrayList()
                    } else {
                    _tmpPhonesCollection = ArrayList()
                }
                val _tmpEmailsCollection: ArrayList<ContactEmailEntity.ContactEmailCompose>
                val _tmpKey_5: String
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    _tmpKey_5 = _cursor.getString(_cursorIndexOfId)
                    _tmpEmailsCollection = _collectionEmails.get(_tmpKey_5) ?: ArrayList()
            } else {
                _tmpEmailsCollection = ArrayList()
            }
            val _tmpFavoritesCollection: ArrayList<ContactFavoritesEntity.ContactFavoritesCompose>
            val _tmpKey_6: String
            if (!_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey_6 = _cursor.getString(_cursorIndexOfId)
                _tmpFavoritesCollection = _collectionFavorites.get(_tmpKey_6) ?: ArrayList()
            } else {
                _tmpFavoritesCollection = ArrayList()
            }
            val _tmpPrimaryNumbersCollection: ArrayList<ContactPrimaryPhoneEntity.ContactPrimaryPhoneCompose>
            val _tmpKey_7: String
            if (!_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey_7 = _cursor.getString(_cursorIndexOfId)
                _tmpPrimaryNumbersCollection =
                    _collectionPrimaryNumbers.get(_tmpKey_7) ?: ArrayList()
            } else {
                _tmpPrimaryNumbersCollection = ArrayList()
            }
            // Response wraps the possibly null contact, and the four collections are attached
            // afterwards through its setters.
            val _item: ContactPersonalEntity.Response = ContactPersonalEntity.Response(_tmpContactPersonal)
            _item.setPhones(_tmpPhonesCollection)
            _item.setEmails(_tmpEmailsCollection)
            // Favorites go through filterFavoritesByType rather than a plain setter like the other
            // three lists.
            _item.filterFavoritesByType(_tmpFavoritesCollection)
            _item.setPrimaryPhoneNumbers(_tmpPrimaryNumbersCollection)
            _result.add(_item)
        }
        // Reached only after every row is built. An exception before this point leaves the
        // transaction unmarked, so endTransaction below ends it without committing.
        dao.db.setTransactionSuccessful()
        return _result
    } finally {
        // The cursor is closed before the transaction ends, since this finally sits inside the
        // outer one.
        _cursor.close()
    }
    } finally {
        // Runs last on every path, after the cursor is closed. It commits only if
        // setTransactionSuccessful ran.
        dao.db.endTransaction()
    }
}

/**
 * Releasing the query in finalize ties it to garbage collection, so one instance can run call more
 * than once.
 */
protected fun finalize() {
    query.release()
}

}
