/*
 * Runs a contact query that is expected to return at least one row and builds a single
 * ContactADEntity.Response from the first row. The preparation matches the list variant. A first
 * pass records each distinct non-null identity as a key in three maps, and the dao's loadPhones,
 * loadFavorites and loadPrimaryPhones receive those maps. The first row is then converted, with
 * its phones, favorites and primary numbers attached. An empty result throws
 * EmptyResultSetException carrying the query's SQL, and the transaction is marked successful only
 * when a response is returned.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Callable whose call() returns one response or throws; the query stays usable until finalize()
 * releases it.
 */
class ContactADDao_Impl$18 implements Callable {
    /**
     * Supplies the database and the three loaders that receive the identity maps.
     */
    public final ContactADDao_Impl dao;
    public final RoomSQLiteQuery query;

    public ContactADDao_Impl$18(ContactADDao_Impl contactADDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = contactADDao_Impl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The transaction wraps the query and the loader calls. Any exception, including the
        // empty-result one, reaches endTransaction without setTransactionSuccessful and rolls
        // back.
        this.dao.database.beginTransaction();
        try {
            // The inner finally closes this cursor before the outer finally ends the transaction.
            Cursor cursor = DBUtil.query(this.dao.database, this.query, true);
            try {
                ContactADDao_Impl contactADDao_Impl = this.dao;
                // A missing column makes this throw before any row is read, even when the result
                // is empty.
                int identityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identity");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int phoneticLastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phonetic_last_name");
                int phoneticFirstNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phonetic_first_name");
                int extensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
                int jidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "jid");
                int pbxIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pbx_id");
                int federationAccountGuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "federation_account_guid");
                int isMessagingEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_messaging_enabled");
                int avatarIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_id");
                int departmentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "department");
                int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                int jobTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "job_title");
                int officeLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "office_location");
                int isPbxEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_pbx_enabled");
                int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                // Keyed by identity. Every row's identity is added, not only the first row's, so
                // the loaders receive keys for all returned rows even though only one response is
                // built.
                ArrayMap phonesMap = new ArrayMap();
                ArrayMap favoritesMap = new ArrayMap();
                ArrayMap primaryNumbersMap = new ArrayMap();
                // Collect the identities first so the related lists can be loaded in bulk.
                while (cursor.moveToNext()) {
                    // Duplicate identities reuse the existing list, and null identities add no
                    // key.
                    if (!cursor.isNull(identityIndex)) {
                        String key = cursor.getString(identityIndex);
                        if (((ArrayList) phonesMap.get(key)) == null) {
                            phonesMap.put(key, new ArrayList());
                        }
                    }
                    if (!cursor.isNull(identityIndex)) {
                        String key = cursor.getString(identityIndex);
                        if (((ArrayList) favoritesMap.get(key)) == null) {
                            favoritesMap.put(key, new ArrayList());
                        }
                    }
                    if (!cursor.isNull(identityIndex)) {
                        String key = cursor.getString(identityIndex);
                        if (((ArrayList) primaryNumbersMap.get(key)) == null) {
                            primaryNumbersMap.put(key, new ArrayList());
                        }
                    }
                }
                // moveToFirst below positions the cursor itself, so the single read does not
                // depend on where the collecting loop left it.
                cursor.moveToPosition(-1);
                contactADDao_Impl.loadPhones(phonesMap);
                contactADDao_Impl.loadFavorites(favoritesMap);
                contactADDao_Impl.loadPrimaryPhones(primaryNumbersMap);
                ContactADEntity.Response response;
                // False only when the cursor has no rows; response then stays null and the method
                // throws below.
                if (cursor.moveToFirst()) {
                    ContactADEntity contactADEntity;
                    // The embedded entity is null when all of its columns are null.
                    if (cursor.isNull(identityIndex) && cursor.isNull(nameIndex) && cursor.isNull(phoneticLastNameIndex) && cursor.isNull(phoneticFirstNameIndex) && cursor.isNull(extensionIndex) && cursor.isNull(jidIndex) && cursor.isNull(pbxIdIndex) && cursor.isNull(federationAccountGuidIndex) && cursor.isNull(isMessagingEnabledIndex) && cursor.isNull(avatarIdIndex) && cursor.isNull(departmentIndex) && cursor.isNull(emailIndex) && cursor.isNull(jobTitleIndex) && cursor.isNull(officeLocationIndex) && cursor.isNull(isPbxEnabledIndex) && cursor.isNull(typeIndex)) {
                        contactADEntity = null;
                    } else {
                        String identity = cursor.isNull(identityIndex) ? null : cursor.getString(identityIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String phoneticLastName = cursor.isNull(phoneticLastNameIndex) ? null : cursor.getString(phoneticLastNameIndex);
                        String phoneticFirstName = cursor.isNull(phoneticFirstNameIndex) ? null : cursor.getString(phoneticFirstNameIndex);
                        String extension = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
                        String jid = cursor.isNull(jidIndex) ? null : cursor.getString(jidIndex);
                        // Boxed so that a NULL pbx_id stays null rather than 0.
                        Integer pbxId = cursor.isNull(pbxIdIndex) ? null : Integer.valueOf(cursor.getInt(pbxIdIndex));
                        String federationAccountGuid = cursor.isNull(federationAccountGuidIndex) ? null : cursor.getString(federationAccountGuidIndex);
                        // Integer flag: a nonzero value such as 1 means true and 0 means false;
                        // is_pbx_enabled below is read the same way.
                        boolean isMessagingEnabled = cursor.getInt(isMessagingEnabledIndex) != 0;
                        String avatarId = cursor.isNull(avatarIdIndex) ? null : cursor.getString(avatarIdIndex);
                        String department = cursor.isNull(departmentIndex) ? null : cursor.getString(departmentIndex);
                        String email = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
                        String jobTitle = cursor.isNull(jobTitleIndex) ? null : cursor.getString(jobTitleIndex);
                        String officeLocation;
                        if (cursor.isNull(officeLocationIndex)) {
                            officeLocation = null;
                        } else {
                            officeLocation = cursor.getString(officeLocationIndex);
                        }
                        boolean isPbxEnabled = cursor.getInt(isPbxEnabledIndex) != 0;
                        String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                        contactADEntity = new ContactADEntity(identity, name, phoneticLastName, phoneticFirstName, extension, jid, pbxId, federationAccountGuid, isMessagingEnabled, avatarId, department, email, jobTitle, officeLocation, isPbxEnabled, type);
                    }
                    ArrayList phones;
                    // A null identity or a missing key yields a fresh empty list, so the response
                    // never holds null lists.
                    if (!cursor.isNull(identityIndex)) {
                        phones = (ArrayList) phonesMap.get(cursor.getString(identityIndex));
                    } else {
                        phones = null;
                    }
                    if (phones == null) {
                        phones = new ArrayList();
                    }
                    ArrayList favorites;
                    if (!cursor.isNull(identityIndex)) {
                        favorites = (ArrayList) favoritesMap.get(cursor.getString(identityIndex));
                    } else {
                        favorites = null;
                    }
                    if (favorites == null) {
                        favorites = new ArrayList();
                    }
                    ArrayList primaryNumbers;
                    if (!cursor.isNull(identityIndex)) {
                        primaryNumbers = (ArrayList) primaryNumbersMap.get(cursor.getString(identityIndex));
                    } else {
                        primaryNumbers = null;
                    }
                    if (primaryNumbers == null) {
                        primaryNumbers = new ArrayList();
                    }
                    // Built even when the entity is null, so a row whose sixteen columns are all
                    // NULL returns a response wrapping null instead of throwing.
                    response = new ContactADEntity.Response(contactADEntity);
                    response.setPhones(phones);
                    response.filterFavorites(favorites);
                    response.setPrimaryNumbers(primaryNumbers);
                } else {
                    response = null;
                }
                // response is non-null exactly when the cursor had a row, so this test is what
                // separates success from the empty case.
                if (response != null) {
                    this.dao.database.setTransactionSuccessful();
                    return response;
                }
                // Thrown inside both try blocks, so the cursor is still closed and the transaction
                // ends unmarked. The message ends with the SQL text of the query.
                throw new EmptyResultSetException("Query returned empty result set: " + this.query.getSql());
            } finally {
                cursor.close();
            }
        } finally {
            this.dao.database.endTransaction();
        }
    }

    @Override
    public final void finalize() {
        // Releasing here rather than after call() keeps the query valid if the callable is invoked
        // again.
        this.query.release();
    }
}
