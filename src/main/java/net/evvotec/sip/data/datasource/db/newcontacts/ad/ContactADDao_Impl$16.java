/*
 * Runs a stored Room query in a transaction and converts the first result row into a
 * ContactADEntity.Response with its phones, favorites and primary numbers attached. If there is no
 * row, it throws EmptyResultSetException. call() scans every row to gather the distinct non-null
 * identities as keys of three maps holding empty lists. The DAO's loadPhones, loadFavorites and
 * loadPrimaryPhones receive those maps, and then the first row is read again to build the entity
 * and attach the lists kept under its identity.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class ContactADDao_Impl$16 implements Callable {
    /**
     * The query run on each call(); its SQL text also appears in the exception message when the
     * result is empty.
     */
    public final RoomSQLiteQuery query;
    /**
     * Supplies the RoomDatabase for the transaction and cursor, and owns the three loaders that
     * take the identity maps.
     */
    public final ContactADDao_Impl dao;

    public ContactADDao_Impl$16(ContactADDao_Impl contactADDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = contactADDao_Impl;
        this.query = roomSQLiteQuery;
    }

    /**
     * The finalizer is the only caller of query.release(). call() never calls it, so the query can be
     * run again by later call() invocations.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ContactADDao_Impl contactADDao_Impl = this.dao;
        RoomDatabase roomDatabase = contactADDao_Impl.database;
        // The main query and the three loader calls run in this one transaction. It is marked
        // successful only after a response is built, so a throw or an empty result makes
        // endTransaction roll back.
        roomDatabase.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(contactADDao_Impl.database, this.query, true);
            try {
                // Each lookup throws if the cursor lacks that column, before any row is read; the
                // sixteen indexes are reused for every row.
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
                // Maps keyed by identity string. The list read back from each map is the one
                // passed to setPhones, filterFavorites or setPrimaryNumbers.
                ArrayMap phonesMap = new ArrayMap();
                ArrayMap favoritesMap = new ArrayMap();
                ArrayMap primaryNumbersMap = new ArrayMap();
                // Collect every identity first so the related rows can be loaded in bulk.
                while (cursor.moveToNext()) {
                    // A null identity adds no key, and a repeated identity keeps its first list:
                    // identities "a", "b", "a" leave two keys in each map.
                    if (!cursor.isNull(identityIndex)) {
                        String identity = cursor.getString(identityIndex);
                        if (((ArrayList) phonesMap.get(identity)) == null) {
                            phonesMap.put(identity, new ArrayList());
                        }
                    }
                    if (!cursor.isNull(identityIndex)) {
                        String identity = cursor.getString(identityIndex);
                        if (((ArrayList) favoritesMap.get(identity)) == null) {
                            favoritesMap.put(identity, new ArrayList());
                        }
                    }
                    if (!cursor.isNull(identityIndex)) {
                        String identity = cursor.getString(identityIndex);
                        if (((ArrayList) primaryNumbersMap.get(identity)) == null) {
                            primaryNumbersMap.put(identity, new ArrayList());
                        }
                    }
                }
                // Moves back to before the first row so the cursor can be read again after the
                // loaders.
                cursor.moveToPosition(-1);
                // The loaders get maps of empty lists; the contents they add are what the response
                // below carries.
                contactADDao_Impl.loadPhones(phonesMap);
                contactADDao_Impl.loadFavorites(favoritesMap);
                contactADDao_Impl.loadPrimaryPhones(primaryNumbersMap);
                ContactADEntity.Response response = null;
                // Only the first row is converted; any later rows count only as identities handed
                // to the loaders.
                if (cursor.moveToFirst()) {
                    ContactADEntity entity = null;
                    // The entity remains null only when all sixteen columns are null; any non-null
                    // value, even a flag, builds it.
                    if (!cursor.isNull(identityIndex) || !cursor.isNull(nameIndex) || !cursor.isNull(phoneticLastNameIndex) || !cursor.isNull(phoneticFirstNameIndex) || !cursor.isNull(extensionIndex) || !cursor.isNull(jidIndex) || !cursor.isNull(pbxIdIndex) || !cursor.isNull(federationAccountGuidIndex) || !cursor.isNull(isMessagingEnabledIndex) || !cursor.isNull(avatarIdIndex) || !cursor.isNull(departmentIndex) || !cursor.isNull(emailIndex) || !cursor.isNull(jobTitleIndex) || !cursor.isNull(officeLocationIndex) || !cursor.isNull(isPbxEnabledIndex) || !cursor.isNull(typeIndex)) {
                        // Text columns and pbx_id map NULL to null, while both flags are read with
                        // getInt and compared with zero, with no null check.
                        entity = new ContactADEntity(cursor.isNull(identityIndex) ? null : cursor.getString(identityIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.isNull(phoneticLastNameIndex) ? null : cursor.getString(phoneticLastNameIndex), cursor.isNull(phoneticFirstNameIndex) ? null : cursor.getString(phoneticFirstNameIndex), cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex), cursor.isNull(jidIndex) ? null : cursor.getString(jidIndex), cursor.isNull(pbxIdIndex) ? null : Integer.valueOf(cursor.getInt(pbxIdIndex)), cursor.isNull(federationAccountGuidIndex) ? null : cursor.getString(federationAccountGuidIndex), cursor.getInt(isMessagingEnabledIndex) != 0, cursor.isNull(avatarIdIndex) ? null : cursor.getString(avatarIdIndex), cursor.isNull(departmentIndex) ? null : cursor.getString(departmentIndex), cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex), cursor.isNull(jobTitleIndex) ? null : cursor.getString(jobTitleIndex), cursor.isNull(officeLocationIndex) ? null : cursor.getString(officeLocationIndex), cursor.getInt(isPbxEnabledIndex) != 0, cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                    }
                    ArrayList phones = null;
                    // A null identity skips the lookup, and the fallback below gives a fresh empty
                    // list, so setPhones never receives null.
                    if (!cursor.isNull(identityIndex)) {
                        phones = (ArrayList) phonesMap.get(cursor.getString(identityIndex));
                    }
                    if (phones == null) {
                        phones = new ArrayList();
                    }
                    ArrayList favorites = null;
                    if (!cursor.isNull(identityIndex)) {
                        favorites = (ArrayList) favoritesMap.get(cursor.getString(identityIndex));
                    }
                    if (favorites == null) {
                        favorites = new ArrayList();
                    }
                    ArrayList primaryNumbers = null;
                    if (!cursor.isNull(identityIndex)) {
                        primaryNumbers = (ArrayList) primaryNumbersMap.get(cursor.getString(identityIndex));
                    }
                    if (primaryNumbers == null) {
                        primaryNumbers = new ArrayList();
                    }
                    // Created even when entity is null, so a row whose columns are all null still
                    // counts as a result and avoids the exception.
                    response = new ContactADEntity.Response(entity);
                    response.setPhones(phones);
                    response.filterFavorites(favorites);
                    response.setPrimaryNumbers(primaryNumbers);
                }
                // Success is marked only when a response exists; the empty-result path leaves the
                // transaction unmarked so it is rolled back.
                if (response != null) {
                    this.dao.database.setTransactionSuccessful();
                    return response;
                }
                // Reached only when the cursor has no rows; the held query's SQL is appended to
                // the message.
                throw new EmptyResultSetException("Query returned empty result set: " + this.query.getSql());
            } finally {
                // Closes the cursor on both the return and the throw path, before the outer
                // finally ends the transaction.
                cursor.close();
            }
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
