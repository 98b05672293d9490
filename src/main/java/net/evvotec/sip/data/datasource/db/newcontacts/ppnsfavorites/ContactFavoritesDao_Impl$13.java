/*
 * Callable for updateSyncStatus. It builds an UPDATE whose IN list has one placeholder per contact
 * id, binds the status and then the ids, and runs the statement in a transaction.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import am.webrtc.StringBuilders;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

class ContactFavoritesDao_Impl$13 implements Callable {

    public final ContactFavoritesDao_Impl dao;
    public final List contactIds;
    public final SyncStatus status;

    public ContactFavoritesDao_Impl$13(ContactFavoritesDao_Impl dao, List contactIds, SyncStatus status) {
        this.dao = dao;
        this.contactIds = contactIds;
        this.status = status;
    }

    @Override
    public final Object call() {
        // With three ids the SQL becomes "UPDATE contacts_favorites SET sync_status = ? WHERE
        // contact_id IN (?,?,?)". The status takes index 1 and the ids take 2 to 4.
        StringBuilder builder = StringBuilders.of("UPDATE contacts_favorites SET sync_status = ? WHERE contact_id IN (");
        List list = this.contactIds;
        StringUtil.appendPlaceholders(builder, list.size());
        String sql = builder.append(")").toString();
        ContactFavoritesDao_Impl contactFavoritesDao_Impl = this.dao;
        SupportSQLiteStatement statement = contactFavoritesDao_Impl.__db.compileStatement(sql);
        contactFavoritesDao_Impl.converter.getClass();
        statement.bindLong(1, SyncStatus.Converter.fromSyncStatus(this.status));
        // Id binding starts at 2 because index 1 already holds the status; a null id is bound as
        // NULL.
        int i = 2;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if (str == null) {
                statement.bindNull(i);
            } else {
                statement.bindString(i, str);
            }
            i++;
        }
        RoomDatabase roomDatabase = contactFavoritesDao_Impl.__db;
        // If executeUpdateDelete throws, the transaction ends without being marked successful and
        // is rolled back.
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
        return null;
    }
}
