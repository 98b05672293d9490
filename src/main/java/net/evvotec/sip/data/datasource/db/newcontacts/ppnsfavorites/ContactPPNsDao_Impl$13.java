/*
 * Sets one sync status on each contacts_ad_phones_primary row whose contact_identity is in the
 * given list, and serves as the callable behind the DAO's updateSyncStatus Completable. The SQL is
 * rebuilt and compiled on every call because the length of the IN list varies.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

class ContactPPNsDao_Impl$13 implements Callable {
    public final ContactPPNsDao_Impl owner;
    public final List list;
    public final SyncStatus status;

    @Override
    public final Object call() {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        UPDATE \n");
        _stringBuilder.append("            contacts_ad_phones_primary \n");
        _stringBuilder.append("        SET \n");
        _stringBuilder.append("            sync_status = ? \n");
        _stringBuilder.append("        WHERE \n");
        _stringBuilder.append("            contact_identity IN (");
        // Writes one comma-separated question mark per id, so three ids give "?,?,?" and the
        // statement needs four arguments once the status is counted.
        StringUtil.appendPlaceholders(_stringBuilder, list.size());
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ");
        String _sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = owner.database.compileStatement(_sql);
        // Index 1 is the status in the SET clause, so ids start at index 2. For example, ids a and
        // b bind to 2 and 3.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, SyncStatus.Converter.fromSyncStatus(status));
        _argIndex++;
        for (String _item : (List<String>) list) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // An exception from the update skips setTransactionSuccessful, so endTransaction rolls the
        // change back.
        owner.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            owner.database.setTransactionSuccessful();
            return null;
        } finally {
            owner.database.endTransaction();
        }
    }

    public ContactPPNsDao_Impl$13(ContactPPNsDao_Impl impl, List list, SyncStatus status) {
        owner = impl;
        this.list = list;
        this.status = status;
    }
}
