/*
 * Runs one contact query and turns every result row into a ContactADEntity.Response that carries
 * the contact together with its phone, favorite and primary-number lists. The cursor is read
 * twice. The first pass records each distinct non-null identity as a key in three maps, and the
 * dao's loadPhones, loadFavorites and loadPrimaryPhones then receive those maps. After a rewind,
 * the second pass builds the entities and attaches the list found under each row's identity. All
 * of it runs in one transaction, which is marked successful only after the whole list is built.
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

/**
 * Callable whose call() returns an ArrayList of responses; the query it holds stays usable across
 * calls and is released only in finalize().
 */
class ContactADDao_Impl$17 implements Callable {
    /**
     * Supplies the database and the three loaders that receive the identity maps.
     */
    public final ContactADDao_Impl dao;
    /**
     * Owned by this object, which releases it in finalize().
     */
    public final RoomSQLiteQuery query;

    public ContactADDao_Impl$17(ContactADDao_Impl contactADDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = contactADDao_Impl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ContactADDao_Impl contactADDao_Impl = this.dao;
        RoomDatabase roomDatabase = contactADDao_Impl.database;
        // Because the transaction opens before the query, a throw at any later step reaches
        // endTransaction in the outer finally without setTransactionSuccessful, and the work is
        // rolled back.
        roomDatabase.beginTransaction();
        try {
            // The inner finally closes this cursor before the outer finally ends the transaction.
            Cursor cursor = DBUtil.query(roomDatabase, this.query, true);
            try {
                // Each lookup throws if its column is absent, so a query that does not select all
                // sixteen columns fails before any row is read.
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
                // Each map is keyed by identity string and starts with an empty list per key;
                // these keys are what the loaders receive.
                ArrayMap phonesMap = new ArrayMap();
                ArrayMap favoritesMap = new ArrayMap();
                ArrayMap primaryNumbersMap = new ArrayMap();
                // Collect the identities first so the related lists can be loaded in bulk.
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(identityIndex)) {
                        String key = cursor.getString(identityIndex);
                        // The get-before-put keeps one list per identity: rows with identities a,
                        // b, a leave two keys, and rows with a null identity add none.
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
                // The second loop starts with moveToNext, so the cursor must be rewound to
                // position -1 first; without it the cursor would stay past the last row and the
                // result would be empty.
                cursor.moveToPosition(-1);
                // The loaders run once, after every identity is known, instead of once per row.
                contactADDao_Impl.loadPhones(phonesMap);
                contactADDao_Impl.loadFavorites(favoritesMap);
                contactADDao_Impl.loadPrimaryPhones(primaryNumbersMap);
                // Sized to the row count because exactly one response is added per row, including
                // rows whose entity is null.
                ArrayList result = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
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
                        // Boxed so that a NULL pbx_id stays null instead of turning into 0.
                        Integer pbxId = cursor.isNull(pbxIdIndex) ? null : Integer.valueOf(cursor.getInt(pbxIdIndex));
                        String federationAccountGuid = cursor.isNull(federationAccountGuidIndex) ? null : cursor.getString(federationAccountGuidIndex);
                        // Stored as an integer: any nonzero value such as 1 reads as true, and 0
                        // reads as false.
                        boolean isMessagingEnabled = cursor.getInt(isMessagingEnabledIndex) != 0;
                        String avatarId = cursor.isNull(avatarIdIndex) ? null : cursor.getString(avatarIdIndex);
                        String department = cursor.isNull(departmentIndex) ? null : cursor.getString(departmentIndex);
                        String email = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
                        String jobTitle = cursor.isNull(jobTitleIndex) ? null : cursor.getString(jobTitleIndex);
                        String officeLocation = cursor.isNull(officeLocationIndex) ? null : cursor.getString(officeLocationIndex);
                        boolean isPbxEnabled = cursor.getInt(isPbxEnabledIndex) != 0;
                        String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                        contactADEntity = new ContactADEntity(identity, name, phoneticLastName, phoneticFirstName, extension, jid, pbxId, federationAccountGuid, isMessagingEnabled, avatarId, department, email, jobTitle, officeLocation, isPbxEnabled, type);
                    }
                    ArrayList phones;
                    // A row with a null identity, or whose key has no list, gets a fresh empty
                    // list, so the response never receives null. Rows that share an identity get
                    // the same list instance from the map.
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
                    // The entity passed here is null when the all-null branch was taken, and the
                    // response is still added.
                    ContactADEntity.Response response = new ContactADEntity.Response(contactADEntity);
                    response.setPhones(phones);
                    response.filterFavorites(favorites);
                    response.setPrimaryNumbers(primaryNumbers);
                    result.add(response);
                }
                // Reached only after every row is converted; a throw anywhere above leaves the
                // transaction unmarked, so it rolls back.
                roomDatabase.setTransactionSuccessful();
                return result;
            } finally {
                cursor.close();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final void finalize() {
        // Release is tied to garbage collection rather than to call(), which lets the same
        // callable run its query more than once.
        this.query.release();
    }
}
