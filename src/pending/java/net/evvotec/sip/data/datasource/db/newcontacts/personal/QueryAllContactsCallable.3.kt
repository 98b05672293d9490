/*
 * Runs a prepared contact query and turns every row into a Response holding the contact plus its
 * phones, emails, favorites and primary phone numbers. The cursor is walked twice. The first pass
 * registers each non-null contact id as a key with an empty list in four maps, the dao's
 * relationship fetchers then receive those maps, and the second pass builds the Responses and
 * attaches the lists stored under each row's id. The main query and the relation lookups all run
 * inside one transaction on the dao's database.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import android.database.Cursor
import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/**
 * The dao provides the database and the four relationship fetchers. _statement is run as is
 * because call binds no arguments, so any parameters must be bound before the Callable runs.
 */
class QueryAllContactsCallable(
    private val dao: ContactPersonalDao_Impl,
    private val _statement: RoomSQLiteQuery,
) : Callable<List<ContactPersonalEntity.Response>> {
    /**
     * The query is released back to Room only when the garbage collector finalizes this object,
     * not at the end of call, so the same Callable can run call more than once.
     */
    public fun finalize() {
        _statement.release()
    }

    public override fun call(): List<ContactPersonalEntity.Response> {
        val `__db`: RoomDatabase = this.dao.`__db`
        // Opened before the query because the relation fetchers issue their own queries; sharing
        // one transaction keeps the phones, emails and favorites consistent with the contact rows
        // read here.
        `__db`.beginTransaction()
        try {
            // The cursor must be closed on every path; the inner finally does this before the
            // outer finally ends the transaction.
            val _cursor: Cursor = query(`__db`, _statement, true)
            try {
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent,
                // so a query that does not select all thirteen contact columns fails here before
                // any row is read.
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
                // Four maps from contact id to a list, one per relation; the two phone maps stay
                // separate because different fetchers fill them.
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
                // This first pass only collects keys. For rows with ids "a", "a", "b", each map
                // ends with keys "a" and "b", and the second "a" row finds the list already
                // present and adds nothing.
                while (_cursor.moveToNext()) {
                    run {
                        val _key: String
                        // A row whose id is NULL adds no key, so no relations are fetched for it.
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
                        // Each of the four blocks rereads the id on its own; all four see the same
                        // value for a row, so every map ends with the same key set.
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
                // Rewinds to before the first row; without this, the second loop's first
                // moveToNext would return false and the result list would be empty.
                _cursor.moveToPosition(-1)
                // Each fetcher gets a map whose keys are the collected ids. The second pass reads
                // the lists the maps hold after these calls, so the calls have to run between the
                // two passes.
                this.dao.__fetchRelationshipcontactsPersonalPhonesAsnetWhitelabelSipDataDatasourceDbNewcontactsPersonalContactPersonalEntityPhone(
                    _collectionPhones
                )
                this.dao.__fetchRelationshipcontactsPersonalEmailsAsnetWhitelabelSipDataDatasourceDbNewcontactsPersonalContactPersonalEntityEmail(
                    _collectionEmails
                )
                this.dao.__fetchRelationshippreferencesAsnetWhitelabelSipDataDatasourceDbNewcontactsPersonalFavoriteContactStubEntity(
                    _collectionFavoriteContactStubEntities
                )
                // Primary phone numbers come from the _1 fetcher, not the one used for
                // _collectionPhones, even though both maps hold Phone lists.
                this.dao.__fetchRelationshipcontactsPersonalPhonesAsnetWhitelabelSipDataDatasourceDbNewcontactsPersonalContactPersonalEntityPhone_1(
                    _collectionPrimaryPhoneNumbers
                )
                // Sized by the row count: every row yields one Response, including rows that
                // repeat an id and rows whose id is NULL.
                val _result: ArrayList<ContactPersonalEntity.Response> =
                    ArrayList<ContactPersonalEntity.Response>(_cursor.getCount())
                while (_cursor.moveToNext()) {
                    // The contact is null only when all thirteen columns are NULL; a row with only
                    // the name set still yields a ContactPersonalEntity whose other text fields
                    // are null.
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
                        // A null contact still gets a Response; the relation lookups below check
                        // the id column on their own and give empty lists here, since the id is
                        // NULL.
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
                        // Read without a NULL check: any nonzero integer counts as exclusive, so 1
                        // gives true and 0 gives false.
                        val _tmp: Int = _cursor.getInt(_cursorIndexOfIsExclusive)
                        _tmpIsExclusive = _tmp != 0
                        val _tmpType: String?
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType)
                        }
                        // Details is null only when all five details columns are NULL; a row with
                        // just details_url set becomes Details(null, null, null, null, url).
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
                            // The five values are passed by position in company, job, address,
                            // notes, url order; since all are strings, swapping two would silently
                            // put text in the wrong field without a compile error.
                            _tmpDetails = ContactPersonalEntity.Details(
                                _tmpCompany, _tmpJob,
                                _tmpAddress, _tmpNotes, _tmpUrl
                            )
                        }
                        // Positional arguments follow the column order read above, with
                        // is_exclusive as a Boolean and Details possibly null.
                        _tmpPersonal = ContactPersonalEntity(
                            _tmpId, _tmpExternalId, _tmpName,
                            _tmpPhoneticLastName, _tmpPhoneticFirstName, _tmpProvider,
                            _tmpIsExclusive, _tmpType, _tmpDetails
                        )
                    }
                    // A row with a NULL id, or with an id the map lacks, gets a fresh empty list,
                    // so the Response setters never receive null.
                    val _tmpPhonesCollection: ArrayList<ContactPersonalEntity.Phone>
                    val __key: String
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        __key = _cursor.getString(_cursorIndexOfId)
                        // Rows that repeat an id get the very same list object from the map, so
                        // their Responses share it, and a change made through one shows in the
                        // others.
                        _tmpPhonesCollection = _collectionPhones.get(__key) ?: ArrayList()
                    } else {
                        _tmpPhonesCollection = ArrayList()
                    }
                    val _tmpEmailsCollection: ArrayList<ContactPersonalEntity.Email>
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
                    // The Response wraps the contact even when it is null; the favorites list goes
                    // through filterFavoritesByType instead of a plain setter.
                    val _item: ContactPersonalEntity.Response = ContactPersonalEntity.Response(_tmpPersonal)
                    _item.setPhones(_tmpPhonesCollection)
                    _item.setEmails(_tmpEmailsCollection)
                    _item.filterFavoritesByType(_tmpFavoritesCollection)
                    // All four relations are attached before the item joins the result, so callers
                    // never see a half-filled Response.
                    _item.setPrimaryPhoneNumbers(_tmpPrimaryPhoneNumbersCollection)
                    _result.add(_item)
                }
                val _tmpResult: List<ContactPersonalEntity.Response> = _result
                // Marked successful only after every row is built; an exception before this line
                // skips it, and endTransaction then closes the transaction as failed.
                `__db`.setTransactionSuccessful()
                // Returned as the read-only List type, but it is the same ArrayList object that
                // was built above.
                return _tmpResult
            } finally {
                _cursor.close()
            }
        } finally {
            // Runs on every path, after the cursor is closed, so the transaction never stays open
            // past call.
            `__db`.endTransaction()
        }
    }
}
