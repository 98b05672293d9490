package net.evvotec.sip.data.datasource.db;

import androidx.room.RoomDatabase;

/**
 * Room implementation of MessagesDao, which declares no queries of its own.
 */
public final class MessagesDao_Impl implements MessagesDao {
    public final RoomDatabase database;

    public MessagesDao_Impl(RoomDatabase database) {
        this.database = database;
    }
}
