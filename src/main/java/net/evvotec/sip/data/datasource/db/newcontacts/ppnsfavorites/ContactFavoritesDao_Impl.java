/*
 * Room-style data access for the contacts_favorites table. The constructor builds one insertion
 * adapter and the shared delete statements. The synchronous methods deleteAll, insertAll and
 * replaceAll run at once on the caller's thread. The other methods wrap the nested callables in a
 * CompletableFromCallable, or in an RxRoom Single; these run the database work only when
 * subscribed. All of them share the same RoomDatabase and converter. Reads acquire a pooled
 * RoomSQLiteQuery up front, and the callable frees it in finalize.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import am.webrtc.StringBuilders;

import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.Single;

import java.util.List;

public final class ContactFavoritesDao_Impl extends ContactFavoritesDao {
    /**
     * Only its class is referenced; the conversions go through the static methods of
     * SyncStatus.Converter.
     */
    public final SyncStatus.Converter converter = new SyncStatus.Converter();
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<ContactFavoritesEntity> __insertAdapterOfContactFavoritesEntity;
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ContactFavoritesDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertAdapterOfContactFavoritesEntity = new ContactFavoritesDao_Impl$1(this, roomDatabase);
        // The delete-by-status statement is created but never kept.
        new ContactFavoritesDao_Impl$2(roomDatabase);
        this.__preparedStmtOfDeleteById = new ContactFavoritesDao_Impl$3(roomDatabase);
        this.__preparedStmtOfDeleteAll = new ContactFavoritesDao_Impl$4(roomDatabase);
    }

    @Override
    public final void deleteAll() {
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement deleteAllStatement = this.__preparedStmtOfDeleteAll;
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public final CompletableFromCallable deleteById(String contactId) {
        ContactFavoritesDao_Impl$8 callable = new ContactFavoritesDao_Impl$8(this, contactId);
        return new CompletableFromCallable(callable);
    }

    @Override
    public final Single countByStatus(List statuses) {
        StringBuilder builder = StringBuilders.of("SELECT count(*) FROM contacts_favorites WHERE sync_status IN (");
        int size = statuses.size();
        StringUtil.appendPlaceholders(builder, size);
        // The pooled query is acquired with exactly as many arguments as placeholders, so the
        // binding loop below fills indices 1 to size.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size + 0);
        int i = 1;
        for (SyncStatus status : (List<SyncStatus>) statuses) {
            this.converter.getClass();
            query.bindLong(i, SyncStatus.Converter.fromSyncStatus(status));
            i++;
        }
        return RxRoom.createSingle(new ContactFavoritesDao_Impl$10(this, query));
    }

    @Override
    public final CompletableFromCallable insert(ContactFavoritesEntity entity) {
        ContactFavoritesDao_Impl$6 callable = new ContactFavoritesDao_Impl$6(this, entity);
        return new CompletableFromCallable(callable);
    }

    @Override
    public final void insertAll(List favorites) {
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            this.__insertAdapterOfContactFavoritesEntity.insert(favorites);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final CompletableFromCallable insertAllAsync(List favorites) {
        ContactFavoritesDao_Impl$5 callable = new ContactFavoritesDao_Impl$5(this, favorites);
        return new CompletableFromCallable(callable);
    }

    @Override
    public final void replaceAll(List favorites) {
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.beginTransaction();
        try {
            deleteAll();
            insertAll(favorites);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final CompletableFromCallable updateSyncStatus(List idsToDelete, SyncStatus status) {
        ContactFavoritesDao_Impl$13 callable = new ContactFavoritesDao_Impl$13(this, idsToDelete, status);
        return new CompletableFromCallable(callable);
    }

    @Override
    public final Single getById(String contactId) {
        // Binds the id now, or NULL for a null id; the lookup itself runs when the Single is
        // subscribed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM contacts_favorites WHERE contact_id = ?", 1);
        if (contactId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, contactId);
        }
        return RxRoom.createSingle(new ContactFavoritesDao_Impl$11(this, query));
    }

    @Override
    public final Single getAll() {
        // Columns are listed explicitly, which lets the callable for getAll read them by fixed
        // position.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `contacts_favorites`.`contact_id` AS `contact_id`, `contacts_favorites`.`contact_type` AS `contact_type`, `contacts_favorites`.`sync_status` AS `sync_status` FROM contacts_favorites", 0);
        return RxRoom.createSingle(new ContactFavoritesDao_Impl$9(this, query));
    }

    @Override
    public final Single getByStatus(List statuses) {
        StringBuilder builder = StringBuilders.of("SELECT * FROM contacts_favorites WHERE sync_status IN (");
        int size = statuses.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size + 0);
        int i = 1;
        for (SyncStatus status : (List<SyncStatus>) statuses) {
            this.converter.getClass();
            query.bindLong(i, SyncStatus.Converter.fromSyncStatus(status));
            i++;
        }
        return RxRoom.createSingle(new ContactFavoritesDao_Impl$12(this, query));
    }
}
