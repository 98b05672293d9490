/*
 * Binds a current-user entity's id into a single-column insert for the contact_current_user table,
 * so the DAO's insert path can run one statement per entity.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.currentuser;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class ContactCurrentUserDao_Impl$1 extends EntityInsertionAdapter {
    ContactCurrentUserDao_Impl$1(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The cast throws if the adapter receives another type. A null id binds SQL NULL to the
        // only placeholder, and any other id is bound as a string.
        String id = ((ContactCurrentUserEntity)entity).getId();
        if(id == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindString(1, id);
        }
    }

    @Override
    public final String createQuery() {
        // A row that conflicts on a key fails the insert instead of replacing the existing one.
        return "INSERT OR ABORT INTO `contact_current_user` (`id`) VALUES (?)";
    }
}
