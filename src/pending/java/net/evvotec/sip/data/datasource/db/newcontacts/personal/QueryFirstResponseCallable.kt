/*
 * Loads a single contact Response, with its phones, emails, favorites and primary phone numbers,
 * from the first row of a query inside one read transaction. Every row's id is gathered into four
 * maps first, and the maps are passed to the DAO's load methods. The rewound cursor's first row is
 * then turned into a Response using the lists found under its id. An empty result throws
 * EmptyResultSetException and leaves the transaction unmarked, so it ends without commit.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.collection.ArrayMap
import androidx.room.EmptyResultSetException
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

class QueryFirstResponseCallable(private val dao: ContactPersonalDao_Impl, private val query: RoomSQLiteQuery) :
    Callable<Any> {
    override fun call(): Any {
        // Wrapping the main query and the related loads in one transaction keeps them reading the
        // same database state.
        dao.__db.beginTransaction()
        try {
            val cursor = query(
                dao.__db,
                query,
                true
            )
            try {
                // A missing column makes this lookup throw, so the query must select all thirteen
                // names below.
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                val externalIdIndex = getColumnIndexOrThrow(cursor, "external_id")
                val nameIndex = getColumnIndexOrThrow(cursor, "name")
                val phoneticLastNameIndex = getColumnIndexOrThrow(cursor, "phonetic_last_name")
                val phoneticFirstNameIndex = getColumnIndexOrThrow(cursor, "phonetic_first_name")
                val providerIndex = getColumnIndexOrThrow(cursor, "provider")
                val isExclusiveIndex = getColumnIndexOrThrow(cursor, "is_exclusive")
                val typeIndex = getColumnIndexOrThrow(cursor, "type")
                val companyIndex = getColumnIndexOrThrow(cursor, "details_company")
                val jobIndex = getColumnIndexOrThrow(cursor, "details_job")
                val addressIndex = getColumnIndexOrThrow(cursor, "details_address")
                val notesIndex = getColumnIndexOrThrow(cursor, "details_notes")
                val urlIndex = getColumnIndexOrThrow(cursor, "details_url")
                // Maps from contact id to related rows; each one gets the same keys in the first
                // pass.
                val phonesById = ArrayMap<String?, ArrayList<ContactPersonalEntity.Phone>?>()
                val emailsById = ArrayMap<String?, ArrayList<ContactPersonalEntity.Email>?>()
                val favoritesById = ArrayMap<String?, ArrayList<ContactPersonalEntity.Favorite>?>()
                val primaryPhonesById = ArrayMap<String?, ArrayList<String>?>()
                // Collect the contact ids first so the related rows can be loaded in bulk.
                while (cursor.moveToNext()) {
                    // The id pass walks every row, so related rows are loaded for all returned ids
                    // even though only the first row is mapped later; null ids are skipped and
                    // duplicates keep their first list.
                    if (!cursor.isNull(idIndex)) {
                        val contactId = cursor.getString(idIndex)
                        if (phonesById[contactId] == null) {
                            phonesById[contactId] = ArrayList()
                        }
                    }
                    if (!cursor.isNull(idIndex)) {
                        val contactId = cursor.getString(idIndex)
                        if (emailsById[contactId] == null) {
                            emailsById[contactId] = ArrayList()
                        }
                    }
                    if (!cursor.isNull(idIndex)) {
                        val contactId = cursor.getString(idIndex)
                        if (favoritesById[contactId] == null) {
                            favoritesById[contactId] = ArrayList()
                        }
                    }
                    if (!cursor.isNull(idIndex)) {
                        val contactId = cursor.getString(idIndex)
                        if (primaryPhonesById[contactId] == null) {
                            primaryPhonesById[contactId] = ArrayList()
                        }
                    }
                }
                // Resets the position after the id pass; moveToFirst below then returns to row 0
                // regardless.
                cursor.moveToPosition(-1)
                // The loaders see the fully populated key set, and their work lands in the same
                // lists that are read back when the Response is built.
                dao.loadPhones(phonesById)
                dao.loadEmails(emailsById)
                dao.loadFavorites(favoritesById)
                dao.loadPrimaryPhones(primaryPhonesById)
                // Only row 0 is mapped; any further rows matter only through the ids gathered
                // above. An empty cursor makes _result null.
                val _result = if (cursor.moveToFirst()) {
                    // A null entity results only when all thirteen columns are null; the Response
                    // is still created around it.
                    val contactPersonal = if (cursor.isNull(idIndex) && 
                        cursor.isNull(externalIdIndex) && 
                        cursor.isNull(nameIndex) && 
                        cursor.isNull(phoneticLastNameIndex) && 
                        cursor.isNull(phoneticFirstNameIndex) && 
                        cursor.isNull(providerIndex) && 
                        cursor.isNull(isExclusiveIndex) && 
                        cursor.isNull(typeIndex) && 
                        cursor.isNull(companyIndex) && 
                        cursor.isNull(jobIndex) && 
                        cursor.isNull(addressIndex) && 
                        cursor.isNull(notesIndex) && 
                        cursor.isNull(urlIndex)) {
                        null
                    } else {
                        // Arguments follow the constructor's positional order; is_exclusive
                        // becomes true for any non-zero int, so 0 is false and 1 or 5 are true.
                        ContactPersonalEntity(
                            if (cursor.isNull(idIndex)) {
                                null
                            } else {
                                cursor.getString(idIndex)
                            },
                            if (cursor.isNull(externalIdIndex)) {
                                null
                            } else {
                                cursor.getString(externalIdIndex)
                            },
                            if (cursor.isNull(nameIndex)) {
                                null
                            } else {
                                cursor.getString(nameIndex)
                            },
                            if (cursor.isNull(phoneticLastNameIndex)) {
                                null
                            } else {
                                cursor.getString(phoneticLastNameIndex)
                            },
                            if (cursor.isNull(phoneticFirstNameIndex)) {
                                null
                            } else {
                                cursor.getString(phoneticFirstNameIndex)
                            },
                            if (cursor.isNull(providerIndex)) {
                                null
                            } else {
                                cursor.getString(providerIndex)
                            },
                            cursor.getInt(isExclusiveIndex) != 0,
                            if (cursor.isNull(typeIndex)) {
                                null
                            } else {
                                cursor.getString(typeIndex)
                            },
                            if (cursor.isNull(companyIndex) && 
                                cursor.isNull(jobIndex) && 
                                cursor.isNull(addressIndex) && 
                                cursor.isNull(notesIndex) && 
                                cursor.isNull(urlIndex)) {
                                null
                            } else {
                                // Built when any details_ column has a value, e.g. only
                                // details_company set gives a Details with that value and four
                                // nulls.
                                ContactPersonalEntity.Details(
                                    if (cursor.isNull(companyIndex)) {
                                        null
                                    } else {
                                        cursor.getString(companyIndex)
                                    },
                                    if (cursor.isNull(jobIndex)) {
                                        null
                                    } else {
                                        cursor.getString(jobIndex)
                                    },
                                    if (cursor.isNull(addressIndex)) {
                                        null
                                    } else {
                                        cursor.getString(addressIndex)
                                    },
                                    if (cursor.isNull(notesIndex)) {
                                        null
                                    } else {
                                        cursor.getString(notesIndex)
                                    },
                                    if (cursor.isNull(urlIndex)) {
                                        null
                                    } else {
                                        cursor.getString(urlIndex)
                                    }
                                )
                            }
                        )
                    }
                    // Each of the four lists falls back to a new empty list when the id is null or
                    // absent from its map.
                    var phones: ArrayList<ContactPersonalEntity.Phone>? = if (!cursor.isNull(idIndex)) phonesById[cursor.getString(idIndex)] else null
                    if (phones == null) {
                        phones = ArrayList()
                    }
                    var emails: ArrayList<ContactPersonalEntity.Email>? = if (!cursor.isNull(idIndex)) emailsById[cursor.getString(idIndex)] else null
                    if (emails == null) {
                        emails = ArrayList()
                    }
                    var favorites: ArrayList<ContactPersonalEntity.Favorite>? = if (!cursor.isNull(idIndex)) favoritesById[cursor.getString(idIndex)] else null
                    if (favorites == null) {
                        favorites = ArrayList()
                    }
                    var primaryPhones: ArrayList<String>? = if (!cursor.isNull(idIndex)) primaryPhonesById[cursor.getString(idIndex)] else null
                    if (primaryPhones == null) {
                        primaryPhones = ArrayList()
                    }
                    val response = ContactPersonalEntity.Response(contactPersonal)
                    response.setPhones(phones)
                    response.setEmails(emails)
                    // Favorites are passed through filterFavoritesByType, not a plain setter, so
                    // filtering is up to Response.
                    response.filterFavoritesByType(favorites)
                    response.setPrimaryPhoneNumbers(primaryPhones)
                    response
                } else {
                    null
                }
                // _result is null only when the cursor had no rows, since a row of all nulls still
                // yields a Response.
                if (_result != null) {
                    dao.__db.setTransactionSuccessful()
                    return _result
                } else {
                    // Thrown without marking success; the message includes the SQL text, and the
                    // finally blocks still close the cursor and end the transaction.
                    throw EmptyResultSetException("Query returned empty result set: " + query.sql)
                }
            } finally {
                cursor.close()
            }
        } finally {
            // Ends the transaction after the cursor is closed; it commits only when
            // setTransactionSuccessful ran above.
            dao.__db.endTransaction()
        }
    }

    /**
     * release returns the statement to Room's pool, so call must not run afterwards.
     */
    protected fun finalize() {
        query.release()
    }
}
