/*
 * Room's concrete database class. It wires the schema delegate into a SQLite open helper, lists
 * the tables watched for changes, empties every table on request and hands out one lazily created
 * instance of each DAO. Its static accessors expose the inherited callback list, database field
 * and tracker setup to AppDatabase_Impl$1, which calls them while the helper creates, opens or
 * rebuilds the file.
 */
package net.evvotec.sip.data.datasource.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that a DAO built under the lock is seen by threads that read the field without it;
  // the same holds for the two fields below.
  public volatile ChatsDao_Impl chatsDao;

  public volatile MessageDeliveringDao_Impl messageDeliveringDao;

  public volatile MessagesDao_Impl messagesDao;

  // Accessors to the protected RoomDatabase state, used by AppDatabase_Impl$1.
  public static List getDropCallbackHolder(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getDropCallbacks(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  // Sets up change tracking on the given connection. The delegate calls this in onOpen, right
  // after setDatabase.
  public static void initInvalidationTracker(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.internalInitInvalidationTracker(database);
  }

  public static List getOpenCallbacks(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getDropCallbackList(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCreateCallbackHolder(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCreateCallbacks(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCreateCallbackList(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  // Assigns the inherited database field; the delegate does this first in onOpen.
  public static void setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
  }

  public static List getOpenCallbackHolder(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getOpenCallbackCount(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash must equal the one createAllTables writes to room_master_table, and
    // RoomOpenHelper compares it with the stored value when the file opens. The second string is
    // passed as the legacy hash.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new AppDatabase_Impl$1(this), "6ceb1e4528f729cd1dcbd8ccb83b4ede", "9a3c79d6ca3144af004ed764c168bb04");
    final Context _context = configuration.context;
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = new SupportSQLiteOpenHelper.Configuration.Builder(_context);
    // A null name in the configuration gives an in-memory database in the platform helper.
    _builder.name(configuration.name);
    _builder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
    // The configured factory builds the real helper. RoomOpenHelper, set as its callback, receives
    // the create, upgrade and open events and forwards them to the delegate.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names the same twenty tables as createAllTables. A table left off this list would not notify
    // observers when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "attachments_local_storage","calls","chat_attachments","chat_boundaries","chat_chunks","chat_participants","chat_settings","chat_settings_change2","chats","company_sms_group_chats","company_sms_group_members","company_sms_groups","message_drafts","message_replies","message_statuses","messages","outgoing_attachments","reaction_authors","reactions","voicemails");
  }

  @Override
  public final void clearAllTables() {
    // Throws on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All twenty deletes share one transaction, so a failure partway leaves every table as it
      // was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `attachments_local_storage`");
      _db.execSQL("DELETE FROM `calls`");
      _db.execSQL("DELETE FROM `chat_attachments`");
      _db.execSQL("DELETE FROM `chat_boundaries`");
      _db.execSQL("DELETE FROM `chat_chunks`");
      _db.execSQL("DELETE FROM `chat_participants`");
      _db.execSQL("DELETE FROM `chat_settings`");
      _db.execSQL("DELETE FROM `chat_settings_change2`");
      _db.execSQL("DELETE FROM `chats`");
      _db.execSQL("DELETE FROM `company_sms_group_chats`");
      _db.execSQL("DELETE FROM `company_sms_group_members`");
      _db.execSQL("DELETE FROM `company_sms_groups`");
      _db.execSQL("DELETE FROM `message_drafts`");
      _db.execSQL("DELETE FROM `message_replies`");
      _db.execSQL("DELETE FROM `message_statuses`");
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `outgoing_attachments`");
      _db.execSQL("DELETE FROM `reaction_authors`");
      _db.execSQL("DELETE FROM `reactions`");
      _db.execSQL("DELETE FROM `voicemails`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally and commits only when setTransactionSuccessful was reached.
      super.endTransaction();
      // A full WAL checkpoint writes the deletions into the main file. The cursor is closed at
      // once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final ChatsDao chatsDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock stops two threads from each building a ChatsDao_Impl. The two getters below follow
    // the same pattern.
    if (chatsDao != null) {
      return chatsDao;
    } else {
      synchronized(this) {
        if(chatsDao == null) {
          chatsDao = new ChatsDao_Impl(this);
        }
        return chatsDao;
      }
    }
  }

  @Override
  public final MessagesDao messagesDao() {
    if (messagesDao != null) {
      return messagesDao;
    } else {
      synchronized(this) {
        if(messagesDao == null) {
          messagesDao = new MessagesDao_Impl(this);
        }
        return messagesDao;
      }
    }
  }

  @Override
  public final MessageDeliveringDao messageDeliveringDao() {
    if (messageDeliveringDao != null) {
      return messageDeliveringDao;
    } else {
      synchronized(this) {
        if(messageDeliveringDao == null) {
          messageDeliveringDao = new MessageDeliveringDao_Impl(this);
        }
        return messageDeliveringDao;
      }
    }
  }

  @Override
  public final List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are generated, which matches the empty spec set returned below.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each of the three DAOs is listed with no required type converters.
    _typeConvertersMap.put(MessagesDao.class, Collections.emptyList());
    _typeConvertersMap.put(ChatsDao.class, Collections.emptyList());
    _typeConvertersMap.put(MessageDeliveringDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }
}
