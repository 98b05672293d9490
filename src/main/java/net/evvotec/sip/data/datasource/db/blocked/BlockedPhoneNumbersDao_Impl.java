/*
 * Implements blocked-number data access on a Room database and returns Rx types for every read and
 * write. Each read acquires a pooled query, binds its argument and wraps a row-mapping callable in
 * an RxRoom Single or Observable. Each write wraps a transactional callable in a
 * CompletableFromCallable. No SQL runs until something subscribes, and each subscription runs the
 * callable again. The adapters and shared statement built in the constructor sit in public fields
 * because those callables use them and the database through this object.
 */
package net.evvotec.sip.data.datasource.db.blocked;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collection;

@SuppressWarnings("unchecked")
public final class BlockedPhoneNumbersDao_Impl implements BlockedPhoneNumbersDao {
    public final RoomDatabase database;

    /**
     * Shared by the single and the collection insert callables; it writes with INSERT OR REPLACE.
     */
    public final EntityInsertionAdapter insertionAdapter;

    /**
     * Deletes by phone number only and is used by deleteBlockedPhoneNumber.
     */
    public final EntityDeletionOrUpdateAdapter deletionOrUpdateAdapter;

    /**
     * A single reusable DELETE FROM blocked_numbers statement; the clear-all callable acquires and
     * releases it on each run.
     */
    public final SharedSQLiteStatement clearAllStatement;

    public BlockedPhoneNumbersDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new BlockedPhoneNumbersDao_Impl$1(this, database);
        this.deletionOrUpdateAdapter = new BlockedPhoneNumbersDao_Impl$2(database);
        this.clearAllStatement = new BlockedPhoneNumbersDao_Impl$3(database);
    }

    // Maps a stored scope name back to its enum constant.
    public static BlockedPhoneNumberScopeEntity scopeFromString(BlockedPhoneNumbersDao_Impl impl, String value) {
        // A NULL column maps to a null scope rather than an error, and text must match a constant
        // name exactly, so lowercase user throws.
        if (value == null) {
            return null;
        } else {
            switch(value) {
                case "USER":
                    return BlockedPhoneNumberScopeEntity.USER;
                case "ORGANIZATION":
                    return BlockedPhoneNumberScopeEntity.ORGANIZATION;
                default:
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
            }
        }
    }

    // Maps a stored type name back to its enum constant.
    public static BlockedPhoneNumberTypeEntity typeFromString(BlockedPhoneNumbersDao_Impl impl, String value) {
        // The same rule as for scope: null gives null, and only the exact texts VOICEMAIL and FULL
        // are accepted.
        if (value == null) {
            return null;
        } else {
            switch(value) {
                case "VOICEMAIL":
                    return BlockedPhoneNumberTypeEntity.VOICEMAIL;
                case "FULL":
                    return BlockedPhoneNumberTypeEntity.FULL;
                default:
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
            }
        }
    }

    @Override
    public Observable observeBlockedPhoneNumber(String phoneNumber) {
        final String _sql = "SELECT * FROM blocked_numbers WHERE phone_number = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, phoneNumber);
        // The observable reruns the lookup whenever Room reports a change to blocked_numbers, so
        // subscribers see blocks and unblocks as they happen.
        return RxRoom.createObservable(database, new String[] {"blocked_numbers"}, new BlockedPhoneNumbersDao_Impl$11(this, _statement));
    }

    @Override
    public Single getBlockedPhoneNumber(String phoneNumber) {
        final String _sql = "SELECT * FROM blocked_numbers WHERE phone_number = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, phoneNumber);
        // The Single fails with EmptyResultSetException when the number is not stored, so callers
        // that check membership must handle that error.
        return RxRoom.createSingle(new BlockedPhoneNumbersDao_Impl$10(this, _statement));
    }

    @Override
    public Single getBlockedPhoneNumbers() {
        final String _sql = "SELECT `blocked_numbers`.`phone_number` AS `phone_number`, `blocked_numbers`.`scope` AS `scope`, `blocked_numbers`.`type` AS `type` FROM blocked_numbers";
        // The query takes zero arguments, since it has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new BlockedPhoneNumbersDao_Impl$8(this, _statement));
    }

    @Override
    public Single searchBlockedPhoneNumbers(String query) {
        final String _sql = "SELECT * FROM blocked_numbers WHERE phone_number LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Any % or _ wildcards must come from the caller. A null query binds NULL, and LIKE NULL
        // matches no rows, so the result is an empty list.
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        return RxRoom.createSingle(new BlockedPhoneNumbersDao_Impl$12(this, _statement));
    }

    @Override
    public CompletableFromCallable deleteAllBlockedPhoneNumbers() {
        // Nothing is deleted until the Completable is subscribed, and subscribing twice clears the
        // table twice.
        return new CompletableFromCallable(new BlockedPhoneNumbersDao_Impl$7(this));
    }

    @Override
    public CompletableFromCallable insertBlockedPhoneNumbers(Collection blockedNumbers) {
        // The callable holds the collection itself rather than a copy, so whatever it contains at
        // subscription time is what gets inserted.
        return new CompletableFromCallable(new BlockedPhoneNumbersDao_Impl$4(this, blockedNumbers));
    }

    @Override
    public CompletableFromCallable deleteBlockedPhoneNumber(BlockedPhoneNumberDbEntity blockedNumber) {
        return new CompletableFromCallable(new BlockedPhoneNumbersDao_Impl$6(this, blockedNumber));
    }

    @Override
    public CompletableFromCallable insertBlockedPhoneNumber(BlockedPhoneNumberDbEntity blockedNumber) {
        return new CompletableFromCallable(new BlockedPhoneNumbersDao_Impl$5(this, blockedNumber));
    }
}
