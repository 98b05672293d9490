/*
 * Room DAO for caller names. The constructor builds the insertion adapter once, and insertAll
 * wraps a transactional batch insert in an RxJava Completable.
 */
package net.evvotec.sip.data.datasource.db.calls.cname;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import io.reactivex.internal.operators.completable.CompletableFromCallable;

import java.util.ArrayList;

import net.evvotec.sip.data.datasource.db.calls.CallDatabase;

public final class CNameDao_Impl implements CNameDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<CNameEntity> __insertionAdapterOfCNameEntity;

    public CNameDao_Impl(CallDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCNameEntity = new CNameDao_Impl$1(database);
    }

    @Override
    public final CompletableFromCallable insertAll(ArrayList items) {
        // Nothing is written at this point. The insert runs each time the returned Completable is
        // subscribed, on the subscribing thread unless a scheduler is applied.
        CNameDao_Impl$2 callable = new CNameDao_Impl$2(this, items);
        return new CompletableFromCallable(callable);
    }
}
