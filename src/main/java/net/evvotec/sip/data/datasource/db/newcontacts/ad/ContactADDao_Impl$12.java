/*
 * Runs a contact query and maps every row to a ContactADEntity.Response with its phones, favorites
 * and primary numbers. The responses are returned as a list in cursor order. Inside one
 * transaction, the code first gathers each row's identity as a key in three ArrayMaps and hands
 * the maps to the dao's three loaders. It then rewinds the cursor and builds one response per row
 * from the row's columns and the lists stored under its identity. An empty result is not an error:
 * it yields an empty list, and the transaction is still marked successful.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class ContactADDao_Impl$12 implements Callable {
    public final ContactADDao_Impl dao;
    public final RoomSQLiteQuery query;

    public ContactADDao_Impl$12(ContactADDao_Impl contactADDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = contactADDao_Impl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        // The database is read once into a local and used for begin, query, success and end, so
        // all four act on the same instance.
        RoomDatabase db = this.dao.database;
        db.beginTransaction();
        try {
            // This one cursor serves both passes below.
            Cursor cursor = DBUtil.query(db, this.query, true);
            try {
                // getColumnIndexOrThrow aborts the call if any of the sixteen columns is missing
                // from the result, and the transaction then ends without success.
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
                ArrayMap phonesMap = new ArrayMap();
                ArrayMap favoritesMap = new ArrayMap();
                ArrayMap primaryPhonesMap = new ArrayMap();
                // Duplicate identities share one list per map, so two rows with the same identity
                // end up with the very same phones, favorites and primary-number lists.
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(identityIndex)) {
                        String key = cursor.getString(identityIndex);
                        if (((ArrayList) phonesMap.get(key)) == null) {
                            phonesMap.put(key, new ArrayList());
                        }
                    }
                    if (!cursor.isNull(identityIndex)) {
                        String key2 = cursor.getString(identityIndex);
                        if (((ArrayList) favoritesMap.get(key2)) == null) {
                            favoritesMap.put(key2, new ArrayList());
                        }
                    }
                    if (!cursor.isNull(identityIndex)) {
                        String key3 = cursor.getString(identityIndex);
                        if (((ArrayList) primaryPhonesMap.get(key3)) == null) {
                            primaryPhonesMap.put(key3, new ArrayList());
                        }
                    }
                }
                // The rewind is required: the first loop left the cursor after the last row, and
                // without moving back to -1 the second moveToNext loop would build no responses at
                // all.
                cursor.moveToPosition(-1);
                // The loaders run once for all keys rather than once per row. Their results are
                // read back from these same maps in the second pass.
                this.dao.loadPhones(phonesMap);
                this.dao.loadFavorites(favoritesMap);
                this.dao.loadPrimaryPhones(primaryPhonesMap);
                // Sized to the row count, e.g. 3 rows give capacity 3 and exactly 3 responses, one
                // per row, all-null rows included.
                ArrayList responses = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    ContactADEntity contactADEntity = null;
                    // The entity stays null only when every column of the row is null
                    if (!(cursor.isNull(identityIndex) && cursor.isNull(nameIndex) && cursor.isNull(phoneticLastNameIndex) && cursor.isNull(phoneticFirstNameIndex) && cursor.isNull(extensionIndex) && cursor.isNull(jidIndex) && cursor.isNull(pbxIdIndex) && cursor.isNull(federationAccountGuidIndex) && cursor.isNull(isMessagingEnabledIndex) && cursor.isNull(avatarIdIndex) && cursor.isNull(departmentIndex) && cursor.isNull(emailIndex) && cursor.isNull(jobTitleIndex) && cursor.isNull(officeLocationIndex) && cursor.isNull(isPbxEnabledIndex) && cursor.isNull(typeIndex))) {
                        // type starts null and is set only when the column holds a value, the same
                        // null rule the other text fields apply inline.
                        String type = null;
                        String identity = cursor.isNull(identityIndex) ? null : cursor.getString(identityIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String phoneticLastName = cursor.isNull(phoneticLastNameIndex) ? null : cursor.getString(phoneticLastNameIndex);
                        String phoneticFirstName = cursor.isNull(phoneticFirstNameIndex) ? null : cursor.getString(phoneticFirstNameIndex);
                        String extension = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
                        String jid = cursor.isNull(jidIndex) ? null : cursor.getString(jidIndex);
                        Integer pbxId = cursor.isNull(pbxIdIndex) ? null : Integer.valueOf(cursor.getInt(pbxIdIndex));
                        String federationAccountGuid = cursor.isNull(federationAccountGuidIndex) ? null : cursor.getString(federationAccountGuidIndex);
                        // Any non-zero integer means true, e.g. a stored 1 reads as true.
                        boolean isMessagingEnabled = cursor.getInt(isMessagingEnabledIndex) != 0;
                        String avatarId = cursor.isNull(avatarIdIndex) ? null : cursor.getString(avatarIdIndex);
                        String department = cursor.isNull(departmentIndex) ? null : cursor.getString(departmentIndex);
                        String email = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
                        String jobTitle = cursor.isNull(jobTitleIndex) ? null : cursor.getString(jobTitleIndex);
                        String officeLocation = cursor.isNull(officeLocationIndex) ? null : cursor.getString(officeLocationIndex);
                        boolean isPbxEnabled = cursor.getInt(isPbxEnabledIndex) != 0;
                        if (!cursor.isNull(typeIndex)) {
                            type = cursor.getString(typeIndex);
                        }
                        ContactADEntity entity = new ContactADEntity(identity, name, phoneticLastName, phoneticFirstName, extension, jid, pbxId, federationAccountGuid, isMessagingEnabled, avatarId, department, email, jobTitle, officeLocation, isPbxEnabled, type);
                        contactADEntity = entity;
                    }
                    // A null identity or an unknown key falls back to a new empty list, so each
                    // response gets non-null lists.
                    ArrayList phones = cursor.isNull(identityIndex) ? null : (ArrayList) phonesMap.get(cursor.getString(identityIndex));
                    if (phones == null) {
                        phones = new ArrayList();
                    }
                    ArrayList favorites = cursor.isNull(identityIndex) ? null : (ArrayList) favoritesMap.get(cursor.getString(identityIndex));
                    if (favorites == null) {
                        favorites = new ArrayList();
                    }
                    ArrayList primaryPhones = cursor.isNull(identityIndex) ? null : (ArrayList) primaryPhonesMap.get(cursor.getString(identityIndex));
                    if (primaryPhones == null) {
                        primaryPhones = new ArrayList();
                    }
                    // contactADEntity is null for an all-null row, and such a row still adds a
                    // response to the list.
                    ContactADEntity.Response response = new ContactADEntity.Response(contactADEntity);
                    response.setPhones(phones);
                    response.setFavorites(favorites);
                    response.setPrimaryNumbers(primaryPhones);
                    responses.add(response);
                }
                // Also reached for zero rows, so an empty list counts as a successful result.
                db.setTransactionSuccessful();
                return responses;
            } finally {
                // Closed before the transaction ends, whether the method returns or throws.
                cursor.close();
            }
        } finally {
            // Ends the transaction on every path and rolls back when a lookup or loader threw
            // before success was marked.
            db.endTransaction();
        }
    }

    /**
     * Hands the query back to Room's pool once this Callable is collected; until then each call
     * may reuse it.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
