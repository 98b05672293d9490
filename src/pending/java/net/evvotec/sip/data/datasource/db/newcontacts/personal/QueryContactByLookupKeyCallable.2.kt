/*
 * Loads the contact selected by a prepared query as one Response with its phones, emails,
 * favorites and primary phone numbers attached, and throws when the query returns no rows. It
 * collects the non-null ids of every returned row into four relation maps and hands the maps to
 * the dao's relationship fetchers. It then maps only the first row. The query, the relation
 * lookups and the row mapping share one transaction on the dao's database, and the prepared query
 * is released only when this object is finalized.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import android.database.Cursor
import androidx.collection.ArrayMap
import androidx.room.EmptyResultSetException
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/**
 * Holds the dao, for its database and relation fetchers, and the prepared query. call runs the
 * query without binding anything, so its arguments must already be bound.
 */
class QueryContactByLookupKeyCallable(
    private val dao: ContactPersonalDao_Impl,
    private val _statement: RoomSQLiteQuery,
) : Callable<ContactPersonalEntity.Response?> {
    /**
     * Release happens at garbage collection, not after call, so a second call still runs the same
     * unreleased query.
     */
    public fun finalize() {
        _statement.release()
    }

    public override fun call(): ContactPersonalEntity.Response? {
        // Local reference to the dao's database, used to begin the transaction, run the query and
        // end the transaction.
        val `__db`: RoomDatabase = this.dao.`__db`
        // The fetchers query other tables; running them in this transaction keeps the related rows
        // consistent with the contact row read from the cursor.
        `__db`.beginTransaction()
        try {
            // Closed by the inner finally on success and on every exception, before the outer
            // finally ends the transaction.
            val _cursor: Cursor = query(`__db`, _statement, true)
            try {
                // All thirteen column indices are looked up once, up front; if the query omits a
                // column, getColumnIndexOrThrow throws IllegalArgumentException and no row is
                // read.
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfExternalId: Int =
                    getColumnIndexOrThrow(_cursor, "external_id")
                val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                val _cursorIndexOfPhoneticLastName: Int =
                    getColumnIndexOrThrow(_cursor, "phonetic_last_name")
                val _cursorIndexOfPhoneticFirstName: Int =
                    getColumnIndexOrThrow(_cursor, "phonetic_first_name")
                val _cursorIndexOfProvider: Int = getColumnIndexOrThrow(_cursor, "provider")
                val _cursorIndexOfIsExclusive: Int =
                    getColumnIndexOrThrow(_cursor, "is_exclusive")
                val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                val _cursorIndexOfDetailsCompany: Int =
                    getColumnIndexOrThrow(_cursor, "details_company")
                val _cursorIndexOfDetailsJob: Int = getColumnIndexOrThrow(_cursor, "details_job")
                val _cursorIndexOfDetailsAddress: Int =
                    getColumnIndexOrThrow(_cursor, "details_address")
                val _cursorIndexOfDetailsNotes: Int =
                    getColumnIndexOrThrow(_cursor, "details_notes")
                val _cursorIndexOfDetailsUrl: Int =
                    getColumnIndexOrThrow(_cursor, "details_url")
                // Each map goes from contact id to the list for one relation; phones and primary
                // phone numbers are kept apart because different fetchers fill them.
                val _collectionPhones: ArrayMap<String, ArrayList<ContactPersonalEntity.Phone>> =
                    ArrayMap<String, ArrayList<ContactPersonalEntity.Phone>>()
                val _collectionEmails: ArrayMap<String, ArrayList<ContactPersonalEntity.Email>> =
                    ArrayMap<String, ArrayList<ContactPersonalEntity.Email>>()
                val _collectionFavoriteContactStubEntities:
                        ArrayMap<String, ArrayList<FavoriteContactStubEntity>> =
                    ArrayMap<String, ArrayList<FavoriteContactStubEntity>>()
                val _collectionPrimaryPhoneNumbers:
                        ArrayMap<String, ArrayList<ContactPersonalEntity.Phone>> =
                    ArrayMap<String, ArrayList<ContactPersonalEntity.Phone>>()
                // The key pass covers every row even though only the first becomes the result, so
                // relations are fetched for ids that are never returned. For rows with ids "x" and
                // "y", both keys go into every map.
                while (_cursor.moveToNext()) {
                    run {
                        val _key: String
                        // NULL ids are skipped, so a first row with a NULL id gets only empty
                        // relation lists.
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            _key = _cursor.getString(_cursorIndexOfId)
                            var _tmpPhonesCollection: ArrayList<ContactPersonalEntity.Phone>? =
                                _collectionPhones.get(_key)
                            if (_tmpPhonesCollection == null) {
                                _tmpPhonesCollection = ArrayList()
                                _collectionPhones.put(_key, _tmpPhonesCollection!!)
                            }
                        }
                        val _key_1: String
                        // The id is reread for each map; the four blocks put the same key, so all
                        // maps share one key set.
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            _key_1 = _cursor.getString(_cursorIndexOfId)
                            var _tmpEmailsCollection: ArrayList<ContactPersonalEntity.Email>? =
                                _collectionEmails.get(_key_1)
                            if (_tmpEmailsCollection == null) {
                                _tmpEmailsCollection = ArrayList()
                                _collectionEmails.put(_key_1, _tmpEmailsCollection!!)
                            }
                        }
                        val _key_2: String
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            _key_2 = _cursor.getString(_cursorIndexOfId)
                            var _tmpFavoritesCollection: ArrayList<FavoriteContactStubEntity>? =
                                _collectionFavoriteContactStubEntities.get(_key_2)
                            if (_tmpFavoritesCollection == null) {
                                _tmpFavoritesCollection = ArrayList()
                                _collectionFavoriteContactStubEntities.put(_key_2, _tmpFavoritesCollection!!)
                            }
                        }
                        val _key_3: String
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            _key_3 = _cursor.getString(_cursorIndexOfId)
                            var _tmpPrimaryPhoneNumbersCollection: ArrayList<ContactPersonalEntity.Phone>? =
                                _collectionPrimaryPhoneNumbers.get(_key_3)
                            if (_tmpPrimaryPhoneNumbersCollection == null) {
                                _tmpPrimaryPhoneNumbersCollection = ArrayList()
                                _collectionPrimaryPhoneNumbers.put(
                                    _key_3,
                                    _tmpPrimaryPhoneNumbersCollection!!
                                )
                            }
                        }
                    }
                }
                // Puts the cursor before the first row again; moveToFirst below repositions on its
                // own, so this rewind does not decide which row is mapped.
                _cursor.moveToPosition(-1)
                // The maps must be complete before these calls because each fetcher works from the
                // keys present; the lists are read back only afterwards.
                this.dao.__fetchRelationshipcontactsPersonalPhonesAsnetWhitelabelSipDataDatasourceDbNewcontactsPersonalContactPersonalEntityPhone(
                    _collectionPhones
                )
                this.dao.__fetchRelationshipcontactsPersonalEmailsAsnetWhitelabelSipDataDatasourceDbNewcontactsPersonalContactPersonalEntityEmail(
                    _collectionEmails
                )
                this.dao.__fetchRelationshippreferencesAsnetWhitelabelSipDataDatasourceDbNewcontactsPersonalFavoriteContactStubEntity(
                    _collectionFavoriteContactStubEntities
                )
                // Primary phone numbers are loaded by the _1 fetcher rather than the phone fetcher
                // used above, though both produce Phone lists.
                this.dao.__fetchRelationshipcontactsPersonalPhonesAsnetWhitelabelSipDataDatasourceDbNewcontactsPersonalContactPersonalEntityPhone_1(
                    _collectionPrimaryPhoneNumbers
                )
                val _result: ContactPersonalEntity.Response?
                if (_cursor.moveToFirst()) {
                    val _tmpPersonal: ContactPersonalEntity?
                    if (
                        _cursor.isNull(_cursorIndexOfId)
                        && _cursor.isNull(_cursorIndexOfExternalId)
                        && _cursor.isNull(_cursorIndexOfName)
                        && _cursor.isNull(_cursorIndexOfPhoneticLastName)
                        && _cursor.isNull(_cursorIndexOfPhoneticFirstName)
                        && _cursor.isNull(_cursorIndexOfProvider)
                        && _cursor.isNull(_cursorIndexOfIsExclusive)
                        && _cursor.isNull(_cursorIndexOfType)
                        && _cursor.isNull(_cursorIndexOfDetailsCompany)
                        && _cursor.isNull(_cursorIndexOfDetailsJob)
                        && _cursor.isNull(_cursorIndexOfDetailsAddress)
                        && _cursor.isNull(_cursorIndexOfDetailsNotes)
                        && _cursor.isNull(_cursorIndexOfDetailsUrl)
                    ) {
                        // A null contact still produces a non-null Response, so the query succeeds
                        // even for a row whose thirteen columns are all NULL.
                        _tmpPersonal = null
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
                        val _tmpName: String?
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName)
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
                        val _tmpIsExclusive: Boolean
                        // There is no NULL check here: 0 maps to false, and any other integer,
                        // such as 1 or 2, maps to true.
                        val _tmp: Int = _cursor.getInt(_cursorIndexOfIsExclusive)
                        _tmpIsExclusive = _tmp != 0
                        val _tmpType: String?
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType)
                        }
                        val _tmpDetails: ContactPersonalEntity.Details?
                        if (
                            _cursor.isNull(_cursorIndexOfDetailsCompany)
                            && _cursor.isNull(_cursorIndexOfDetailsJob)
                            && _cursor.isNull(_cursorIndexOfDetailsAddress)
                            && _cursor.isNull(_cursorIndexOfDetailsNotes)
                            && _cursor.isNull(_cursorIndexOfDetailsUrl)
                        ) {
                            _tmpDetails = null
                        } else {
                            val _tmpCompany: String?
                            if (_cursor.isNull(_cursorIndexOfDetailsCompany)) {
                                _tmpCompany = null
                            } else {
                                _tmpCompany = _cursor.getString(_cursorIndexOfDetailsCompany)
                            }
                            val _tmpJob: String?
                            if (_cursor.isNull(_cursorIndexOfDetailsJob)) {
                                _tmpJob = null
                            } else {
                                _tmpJob = _cursor.getString(_cursorIndexOfDetailsJob)
                            }
                            val _tmpAddress: String?
                            if (_cursor.isNull(_cursorIndexOfDetailsAddress)) {
                                _tmpAddress = null
                            } else {
                                _tmpAddress = _cursor.getString(_cursorIndexOfDetailsAddress)
                            }
                            val _tmpNotes: String?
                            if (_cursor.isNull(_cursorIndexOfDetailsNotes)) {
                                _tmpNotes = null
                            } else {
                                _tmpNotes = _cursor.getString(_cursorIndexOfDetailsNotes)
                            }
                            val _tmpUrl: String?
                            if (_cursor.isNull(_cursorIndexOfDetailsUrl)) {
                                _tmpUrl = null
                            } else {
                                _tmpUrl = _cursor.getString(_cursorIndexOfDetailsUrl)
                            }
                            // Arguments are positional and all strings, so their order must stay
                            // company, job, address, notes, url.
                            _tmpDetails = ContactPersonalEntity.Details(
                                _tmpCompany, _tmpJob,
                                _tmpAddress, _tmpNotes, _tmpUrl
                            )
                        }
                        // Constructor order follows the columns read above, with the Boolean flag,
                        // the type and the possibly null Details in the last three slots.
                        _tmpPersonal = ContactPersonalEntity(
                            _tmpId, _tmpExternalId, _tmpName,
                            _tmpPhoneticLastName, _tmpPhoneticFirstName, _tmpProvider,
                            _tmpIsExclusive, _tmpType, _tmpDetails
                        )
                    }
                    val _tmpPhonesCollection: ArrayList<ContactPersonalEntity.Phone>
                    val __key: String
                    // A NULL id, or an id missing from the map, falls back to a new empty list, so
                    // the setters always receive a list.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        __key = _cursor.getString(_cursorIndexOfId)
                        _tmpPhonesCollection = _collectionPhones.get(__key) ?: ArrayList()
                    } else {
                        _tmpPhonesCollection = ArrayList()
                    }
                    val _tmpEmailsCollection: ArrayList<ContactPersonalEntity.Email>
                    // Emails, favorites and primary phone numbers below use the same fallback,
                    // reading the id afresh each time.
                    val __key_1: String
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        __key_1 = _cursor.getString(_cursorIndexOfId)
                        _tmpEmailsCollection = _collectionEmails.get(__key_1) ?: ArrayList()
                    } else {
                        _tmpEmailsCollection = ArrayList()
                    }
                    val _tmpFavoritesCollection: ArrayList<FavoriteContactStubEntity>
                    val __key_2: String
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        __key_2 = _cursor.getString(_cursorIndexOfId)
                        _tmpFavoritesCollection =
                            _collectionFavoriteContactStubEntities.get(__key_2) ?: ArrayList()
                    } else {
                        _tmpFavoritesCollection = ArrayList()
                    }
                    val _tmpPrimaryPhoneNumbersCollection: ArrayList<ContactPersonalEntity.Phone>
                    val __key_3: String
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        __key_3 = _cursor.getString(_cursorIndexOfId)
                        _tmpPrimaryPhoneNumbersCollection =
                            _collectionPrimaryPhoneNumbers.get(__key_3) ?: ArrayList()
                    } else {
                        _tmpPrimaryPhoneNumbersCollection = ArrayList()
                    }
                    // Favorites are handed to filterFavoritesByType rather than to a setter, while
                    // the other three lists are set directly.
                    _result = ContactPersonalEntity.Response(_tmpPersonal)
                    _result.setPhones(_tmpPhonesCollection)
                    _result.setEmails(_tmpEmailsCollection)
                    _result.filterFavoritesByType(_tmpFavoritesCollection)
                    // All four lists are set before the null check, so a returned Response is
                    // always fully populated.
                    _result.setPrimaryPhoneNumbers(_tmpPrimaryPhoneNumbersCollection)
                } else {
                    // No row was present; the check below turns this into an exception.
                    _result = null
                }
                // The nullable return type therefore never yields null: an empty cursor, for
                // example when no contact matches, throws EmptyResultSetException carrying the
                // statement's SQL text.
                if (_result == null) {
                    // Thrown before setTransactionSuccessful, so the transaction ends as
                    // unsuccessful, and the finally blocks still close the cursor.
                    throw EmptyResultSetException(
                        "Query returned empty result set: " +
                                _statement.sql
                    )
                }
                // Copied into a separate variable only for the return; it still refers to the same
                // Response.
                val _tmpResult: ContactPersonalEntity.Response? = _result
                // Reached only with a non-null result; marking success here lets endTransaction
                // commit.
                `__db`.setTransactionSuccessful()
                return _tmpResult
            } finally {
                _cursor.close()
            }
        } finally {
            // Ends the transaction on every path, after the cursor has been closed.
            `__db`.endTransaction()
        }
    }
}
