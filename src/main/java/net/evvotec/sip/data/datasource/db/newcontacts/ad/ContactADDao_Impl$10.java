/*
 * Runs a query for one contact and turns its first row into a ContactADEntity.Response that
 * carries the contact and three related lists: phones, favorites and primary numbers. Everything
 * happens inside one transaction. A first pass over the cursor records every row's identity as a
 * key in three ArrayMaps, and those maps are handed to the dao's three loaders. Then only the
 * first row is read back and paired with the lists stored under its identity. An empty result
 * raises EmptyResultSetException, and the transaction is marked successful only when a response
 * was built.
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
 * Holds the dao, whose database and loaders it uses, and the bound query it runs on each call.
 */
class ContactADDao_Impl$10 implements Callable {
    public final ContactADDao_Impl dao;
    public final RoomSQLiteQuery query;

    public ContactADDao_Impl$10(ContactADDao_Impl contactADDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = contactADDao_Impl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        // The transaction spans the contact query and the three loader calls, so the contact row
        // and its related rows are read under the same transaction.
        this.dao.database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.dao.database, this.query, true);
            try {
                // Indexes are resolved by name once; getColumnIndexOrThrow fails if the query does
                // not return one of the sixteen contacts_ad columns, and the transaction then ends
                // without success.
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
                // Each map goes from a contact identity to a list that starts empty.
                ArrayMap phonesMap = new ArrayMap();
                ArrayMap favoritesMap = new ArrayMap();
                ArrayMap primaryPhonesMap = new ArrayMap();
                // First pass: every non-null identity becomes a key once in each map. A repeated
                // identity keeps its existing list, and a row with a null identity adds no key.
                while (cursor.moveToNext()) {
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
                        if (((ArrayList) primaryPhonesMap.get(key)) == null) {
                            primaryPhonesMap.put(key, new ArrayList());
                        }
                    }
                }
                cursor.moveToPosition(-1);
                // The maps are passed to the loaders in this order. Afterwards the lists are read
                // back from these same maps by identity, so whatever sits under a key at that
                // point becomes part of the response.
                this.dao.loadPhones(phonesMap);
                this.dao.loadFavorites(favoritesMap);
                this.dao.loadPrimaryPhones(primaryPhonesMap);
                // Stays null when the cursor has no rows, which the check after this block turns
                // into an exception.
                ContactADEntity.Response response = null;
                // Only the first row is used. Any further rows are ignored, although their
                // identities were still passed to the loaders.
                if (cursor.moveToFirst()) {
                    ContactADEntity contactADEntity = null;
                    // The entity stays null only when every column of the row is null
                    if (!(cursor.isNull(identityIndex) && cursor.isNull(nameIndex) && cursor.isNull(phoneticLastNameIndex) && cursor.isNull(phoneticFirstNameIndex) && cursor.isNull(extensionIndex) && cursor.isNull(jidIndex) && cursor.isNull(pbxIdIndex) && cursor.isNull(federationAccountGuidIndex) && cursor.isNull(isMessagingEnabledIndex) && cursor.isNull(avatarIdIndex) && cursor.isNull(departmentIndex) && cursor.isNull(emailIndex) && cursor.isNull(jobTitleIndex) && cursor.isNull(officeLocationIndex) && cursor.isNull(isPbxEnabledIndex) && cursor.isNull(typeIndex))) {
                        String identity = cursor.isNull(identityIndex) ? null : cursor.getString(identityIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String phoneticLastName = cursor.isNull(phoneticLastNameIndex) ? null : cursor.getString(phoneticLastNameIndex);
                        String phoneticFirstName = cursor.isNull(phoneticFirstNameIndex) ? null : cursor.getString(phoneticFirstNameIndex);
                        String extension = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
                        String jid = cursor.isNull(jidIndex) ? null : cursor.getString(jidIndex);
                        Integer pbxId = cursor.isNull(pbxIdIndex) ? null : Integer.valueOf(cursor.getInt(pbxIdIndex));
                        String federationAccountGuid = cursor.isNull(federationAccountGuidIndex) ? null : cursor.getString(federationAccountGuidIndex);
                        // Flags are read as integers where any non-zero value means true, e.g. 1
                        // gives true and 0 gives false.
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
                    // A null identity, or an identity with no entry in the map, falls back to a
                    // fresh empty list, so the response never holds a null list.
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
                    // Built even when the entity is null, so an all-null row yields a response
                    // with a null contact and three empty lists.
                    response = new ContactADEntity.Response(contactADEntity);
                    response.setPhones(phones);
                    response.setFavorites(favorites);
                    response.setPrimaryNumbers(primaryPhones);
                }
                // Success is marked only on this path, so endTransaction keeps the result of a
                // filled query and rolls back otherwise.
                if (response != null) {
                    this.dao.database.setTransactionSuccessful();
                    return response;
                }
                // Reached only for an empty cursor; the message includes the SQL text of the
                // query.
                throw new EmptyResultSetException("Query returned empty result set: " + this.query.getSql());
            } finally {
                // Closed before the transaction ends, on the return path and the throw path alike.
                cursor.close();
            }
        } finally {
            // Ends the transaction on every path, including a failed column lookup or a loader
            // that throws.
            this.dao.database.endTransaction();
        }
    }

    /**
     * Returns the query to Room's shared pool only when this Callable is garbage collected, so the
     * query stays valid for every call until then.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
