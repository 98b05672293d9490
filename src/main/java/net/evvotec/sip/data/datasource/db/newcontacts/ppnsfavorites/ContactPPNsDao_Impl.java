/*
 * Implements the Room DAO for two tables over one RoomDatabase: contacts_personal_phones_primary
 * and contacts_ad_phones_primary. Direct inserts and deletes run at once, each inside its own
 * transaction on the calling thread. Reads return Singles from RxRoom.createSingle, and deferred
 * updates and inserts return CompletableFromCallable objects, so their work runs only when
 * subscribed. Each deferred path passes a bound query or argument list to a numbered callable,
 * which reaches back through the shared database and adapter fields. The replace methods open a
 * transaction and delegate to the superclass, so every write that superclass logic makes commits
 * or rolls back together.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactPPNsDao_Impl extends ContactPPNsDao {
    // Every helper callable uses this field through its owner reference, so all transactions and
    // cursors run against this one database.
    public final RoomDatabase database;

    // Writes personal rows. Both insertAllPhones and the callable behind
    // insertAllPhonesCompletable use it.
    public final EntityInsertionAdapter personalInsertionAdapter;

    // Writes AD rows. Both insertAll and the callable behind insertAllCompletable use it.
    public final EntityInsertionAdapter adInsertionAdapter;

    // Empties the personal table. It is acquired and released around every deleteAllPhones call so
    // the compiled statement can be reused.
    public final SharedSQLiteStatement deleteAllPhonesStatement;

    // Empties the AD table for deleteAll, with the same acquire and release pattern.
    public final SharedSQLiteStatement deleteAllStatement;

    public final SyncStatus.Converter converter = new SyncStatus.Converter();

    public ContactPPNsDao_Impl(RoomDatabase database) {
        this.database = database;
        this.personalInsertionAdapter = new ContactPPNsDao_Impl$1(this, database);
        this.adInsertionAdapter = new ContactPPNsDao_Impl$2(this, database);
        this.deleteAllPhonesStatement = new ContactPPNsDao_Impl$3(database);
        this.deleteAllStatement = new ContactPPNsDao_Impl$4(database);
    }

    @Override
    public final void insertAllPhones(ArrayList phones) {
        // Room rejects this blocking call inside a suspending transaction. The insert then runs in
        // its own transaction, so a failure partway through leaves none of the list written.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.personalInsertionAdapter.insert(phones);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insertAll(ArrayList phones) {
        // The same single-transaction rule applies to the AD table, so a failing row discards the
        // whole list.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.adInsertionAdapter.insert(phones);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteAllPhones() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it is returned even when the delete throws.
        SupportSQLiteStatement _stmt = this.deleteAllPhonesStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllPhonesStatement.release(_stmt);
        }
    }

    @Override
    public final void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is held only for the length of this transaction and is released
        // after endTransaction, even on failure.
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public final Single getByNumbers(List status) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM contacts_personal_phones_primary WHERE sync_status IN (");
        int _inputSize = status.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (SyncStatus _item : (List<SyncStatus>) status) {
            _statement.bindLong(_argIndex, SyncStatus.Converter.fromSyncStatus(_item));
            _argIndex++;
        }
        return RxRoom.createSingle(new ContactPPNsDao_Impl$7(this, _statement));
    }

    @Override
    public final Single getByIds(List status) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM contacts_ad_phones_primary WHERE sync_status IN (");
        int _inputSize = status.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (SyncStatus _item : (List<SyncStatus>) status) {
            _statement.bindLong(_argIndex, SyncStatus.Converter.fromSyncStatus(_item));
            _argIndex++;
        }
        return RxRoom.createSingle(new ContactPPNsDao_Impl$9(this, _statement));
    }

    @Override
    public final Single getAll() {
        final String _sql = "SELECT `contacts_ad_phones_primary`.`contact_identity` AS `contact_identity`, `contacts_ad_phones_primary`.`number` AS `number`, `contacts_ad_phones_primary`.`type` AS `type`, `contacts_ad_phones_primary`.`sync_status` AS `sync_status` FROM contacts_ad_phones_primary";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new ContactPPNsDao_Impl$10(this, _statement));
    }

    @Override
    public final Single getByNumber(String contactId) {
        final String _sql = "SELECT * FROM contacts_personal_phones_primary WHERE contact_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, contactId);
        return RxRoom.createSingle(new ContactPPNsDao_Impl$8(this, _statement));
    }

    @Override
    public final Single getByContactId(String contactId) {
        final String _sql = "SELECT * FROM contacts_ad_phones_primary WHERE contact_identity = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, contactId);
        return RxRoom.createSingle(new ContactPPNsDao_Impl$11(this, _statement));
    }

    @Override
    public final Single getByIdsWithStatus(List showPersonal) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT count(*) FROM\n");
        _stringBuilder.append("            contacts_ad_phones_primary,\n");
        _stringBuilder.append("            contacts_personal_phones_primary\n");
        _stringBuilder.append("        WHERE \n");
        _stringBuilder.append("            contacts_ad_phones_primary.sync_status IN (");
        int _inputSize = showPersonal.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("        AND");
        _stringBuilder.append("\n");
        _stringBuilder.append("           contacts_personal_phones_primary.sync_status IN (");
        int _inputSize_1 = showPersonal.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (SyncStatus _item : (List<SyncStatus>) showPersonal) {
            _statement.bindLong(_argIndex, SyncStatus.Converter.fromSyncStatus(_item));
            _argIndex++;
        }
        // The second group's values start right after the first group's. With two statuses they go
        // to indexes 3 and 4.
        _argIndex = _inputSize + 1;
        for (SyncStatus _item_1 : (List<SyncStatus>) showPersonal) {
            _statement.bindLong(_argIndex, SyncStatus.Converter.fromSyncStatus(_item_1));
            _argIndex++;
        }
        return RxRoom.createSingle(new ContactPPNsDao_Impl$12(this, _statement));
    }

    @Override
    public final void replaceAllPhones(ArrayList phones) {
        // The transaction wraps the superclass replace of the personal rows, so all of its writes
        // commit or roll back as one unit.
        this.database.beginTransaction();
        try {
            super.replaceAllPhones(phones);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void replaceAll(ArrayList phones) {
        // The transaction wraps the superclass replace of the AD rows, so all of its writes commit
        // or roll back as one unit.
        this.database.beginTransaction();
        try {
            super.replaceAll(phones);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final CompletableFromCallable updateSyncStatus(List contactIds, SyncStatus status) {
        return new CompletableFromCallable(new ContactPPNsDao_Impl$13(this, contactIds, status));
    }

    @Override
    public final CompletableFromCallable updateNumberSyncStatus(List numbers, SyncStatus status) {
        return new CompletableFromCallable(new ContactPPNsDao_Impl$14(this, numbers, status));
    }

    @Override
    public final CompletableFromCallable insertAllCompletable(List phones) {
        return new CompletableFromCallable(new ContactPPNsDao_Impl$6(this, phones));
    }

    @Override
    public final CompletableFromCallable insertAllPhonesCompletable(List phones) {
        return new CompletableFromCallable(new ContactPPNsDao_Impl$5(this, phones));
    }
}
