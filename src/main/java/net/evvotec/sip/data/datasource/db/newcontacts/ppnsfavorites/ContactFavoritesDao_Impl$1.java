/*
 * Binds one favorites entity to the three placeholders of an INSERT OR REPLACE statement, so a row
 * that conflicts on a key or unique constraint is overwritten instead of failing the insert.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class ContactFavoritesDao_Impl$1 extends EntityInsertionAdapter<ContactFavoritesEntity> {

    public final ContactFavoritesDao_Impl dao;

    public ContactFavoritesDao_Impl$1(ContactFavoritesDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ContactFavoritesEntity entity) {
        String contactId = entity.getContactId();
        if (contactId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, contactId);
        }
        String contactType = entity.getContactType();
        if (contactType == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, contactType);
        }
        // The converter instance is only touched here; the status is turned into its stored
        // integer by the static fromSyncStatus.
        this.dao.converter.getClass();
        statement.bindLong(3, SyncStatus.Converter.fromSyncStatus(entity.getStatus()));
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `contacts_favorites` (`contact_id`,`contact_type`,`sync_status`) VALUES (?,?,?)";
    }
}
