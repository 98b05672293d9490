/*
 * Runs a stored Room query inside a transaction and returns an ArrayList with one
 * ContactADEntity.Response for each cursor row. Each response carries that row's phones, favorites
 * and primary numbers. A first pass over the cursor collects the distinct non-null identities into
 * three maps of empty lists, and the DAO's loadPhones, loadFavorites and loadPrimaryPhones receive
 * those maps. A second pass then builds each response from its row and the lists stored under its
 * identity. An empty cursor yields an empty list, not an exception.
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

class ContactADDao_Impl$15 implements Callable {
    /**
     * Supplies the RoomDatabase for the transaction and cursor, and owns the three loaders fed
     * with the identity maps.
     */
    public final ContactADDao_Impl dao;
    /**
     * The query run by each call(); it is never released here, so a later call() can run it again.
     */
    public final RoomSQLiteQuery query;

    public ContactADDao_Impl$15(ContactADDao_Impl contactADDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = contactADDao_Impl;
        this.query = roomSQLiteQuery;
    }

    /**
     * Only the finalizer calls query.release(). call() never does, so repeated call() invocations reuse
     * the same query.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ContactADDao_Impl contactADDao_Impl = this.dao;
        RoomDatabase roomDatabase = contactADDao_Impl.database;
        // The main query and the three loader calls share this transaction, which is marked
        // successful only after every row has been converted.
        roomDatabase.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(contactADDao_Impl.database, this.query, true);
            // Declared outside the inner try so it can be returned after the cursor has been
            // closed on the normal path.
            ArrayList result;
            try {
                // Each lookup throws if the cursor lacks that column, before any row is read.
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
                // Maps keyed by identity string; the lists stored in them are the ones later
                // handed to the responses.
                ArrayMap phonesMap = new ArrayMap();
                ArrayMap favoritesMap = new ArrayMap();
                ArrayMap primaryNumbersMap = new ArrayMap();
                // Collect every identity first so the related rows can be loaded in bulk.
                while (cursor.moveToNext()) {
                    // A null identity adds no key, and a repeated identity keeps its first list:
                    // identities "a", "b", "a" give each map two keys.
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
                // Rewinds to before the first row. Without this, the second loop would start past
                // the end and return an empty list.
                cursor.moveToPosition(-1);
                // The loaders receive maps of empty lists; what they put in those lists is what
                // the responses below carry.
                contactADDao_Impl.loadPhones(phonesMap);
                contactADDao_Impl.loadFavorites(favoritesMap);
                contactADDao_Impl.loadPrimaryPhones(primaryNumbersMap);
                // Sized from the row count, which equals the number of responses added, because
                // every row, even one that is all null, yields one response.
                result = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    ContactADEntity entity = null;
                    // The entity stays null only when all sixteen columns are null; a single
                    // non-null value, even a flag, builds it.
                    if (!cursor.isNull(identityIndex) || !cursor.isNull(nameIndex) || !cursor.isNull(phoneticLastNameIndex) || !cursor.isNull(phoneticFirstNameIndex) || !cursor.isNull(extensionIndex) || !cursor.isNull(jidIndex) || !cursor.isNull(pbxIdIndex) || !cursor.isNull(federationAccountGuidIndex) || !cursor.isNull(isMessagingEnabledIndex) || !cursor.isNull(avatarIdIndex) || !cursor.isNull(departmentIndex) || !cursor.isNull(emailIndex) || !cursor.isNull(jobTitleIndex) || !cursor.isNull(officeLocationIndex) || !cursor.isNull(isPbxEnabledIndex) || !cursor.isNull(typeIndex)) {
                        // Text columns and pbx_id turn NULL into null, while the two flags are
                        // read with getInt and compared with zero, with no null check.
                        entity = new ContactADEntity(cursor.isNull(identityIndex) ? null : cursor.getString(identityIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.isNull(phoneticLastNameIndex) ? null : cursor.getString(phoneticLastNameIndex), cursor.isNull(phoneticFirstNameIndex) ? null : cursor.getString(phoneticFirstNameIndex), cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex), cursor.isNull(jidIndex) ? null : cursor.getString(jidIndex), cursor.isNull(pbxIdIndex) ? null : Integer.valueOf(cursor.getInt(pbxIdIndex)), cursor.isNull(federationAccountGuidIndex) ? null : cursor.getString(federationAccountGuidIndex), cursor.getInt(isMessagingEnabledIndex) != 0, cursor.isNull(avatarIdIndex) ? null : cursor.getString(avatarIdIndex), cursor.isNull(departmentIndex) ? null : cursor.getString(departmentIndex), cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex), cursor.isNull(jobTitleIndex) ? null : cursor.getString(jobTitleIndex), cursor.isNull(officeLocationIndex) ? null : cursor.getString(officeLocationIndex), cursor.getInt(isPbxEnabledIndex) != 0, cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                    }
                    ArrayList primaryNumbers = null;
                    // Rows with the same identity are handed the same list objects, so with
                    // identities "a", "b", "a" the first and third responses get identical phones,
                    // favorites and primary-number lists.
                    ArrayList phones = cursor.isNull(identityIndex) ? null : (ArrayList) phonesMap.get(cursor.getString(identityIndex));
                    if (phones == null) {
                        phones = new ArrayList();
                    }
                    ArrayList favorites = cursor.isNull(identityIndex) ? null : (ArrayList) favoritesMap.get(cursor.getString(identityIndex));
                    if (favorites == null) {
                        favorites = new ArrayList();
                    }
                    // A null identity skips the lookup, and the fallback gives a fresh empty list,
                    // so no setter receives null.
                    if (!cursor.isNull(identityIndex)) {
                        primaryNumbers = (ArrayList) primaryNumbersMap.get(cursor.getString(identityIndex));
                    }
                    if (primaryNumbers == null) {
                        primaryNumbers = new ArrayList();
                    }
                    // Built even when entity is null, so every cursor row appears in the result.
                    ContactADEntity.Response response = new ContactADEntity.Response(entity);
                    response.setPhones(phones);
                    response.filterFavorites(favorites);
                    response.setPrimaryNumbers(primaryNumbers);
                    result.add(response);
                }
                // Reached only when the loop finishes; any throw skips it, and endTransaction then
                // rolls everything back.
                this.dao.database.setTransactionSuccessful();
            } catch (Throwable t) {
                cursor.close();
                throw t;
            }
            cursor.close();
            return result;
        } finally {
            // Commits if success was marked, otherwise rolls back, and this runs whether call()
            // returns or throws.
            this.dao.database.endTransaction();
        }
    }
}
