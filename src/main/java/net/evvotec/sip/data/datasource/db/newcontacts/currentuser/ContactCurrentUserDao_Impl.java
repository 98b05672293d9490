/*
 * Exposes the contact_current_user table as Rx streams: a Single that reads all rows, and
 * Completables that insert one entity or delete all rows. The constructor builds the insertion
 * adapter and the shared delete statement once. The callables reach back into these fields and the
 * database, so no database work happens until a stream is subscribed.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.currentuser;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.Single;

public final class ContactCurrentUserDao_Impl extends ContactCurrentUserDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;
    public final SharedSQLiteStatement deleteAllStatement;

    public ContactCurrentUserDao_Impl(RoomDatabase database) {
        super();
        this.database = database;
        this.insertionAdapter = new ContactCurrentUserDao_Impl$1(database);
        this.deleteAllStatement = new ContactCurrentUserDao_Impl$2(database);
    }

    @Override
    public final Single getCurrentUser() {
        // The query has zero bind arguments, and the acquired query is handed to the callable,
        // which owns its release.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `contact_current_user`.`id` AS `id` FROM contact_current_user", 0);
        return RxRoom.createSingle(new ContactCurrentUserDao_Impl$5(this, query));
    }

    @Override
    public final CompletableFromCallable insert(ContactCurrentUserEntity entity) {
        // Each subscription runs the callable again, so subscribing twice attempts the insert
        // twice.
        return new CompletableFromCallable(new ContactCurrentUserDao_Impl$3(this, entity));
    }

    @Override
    public final CompletableFromCallable deleteAll() {
        return new CompletableFromCallable(new ContactCurrentUserDao_Impl$4(this));
    }
}
