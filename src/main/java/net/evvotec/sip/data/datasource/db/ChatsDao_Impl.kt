/*
 * Implements ChatsDao with SQL strings against the chats and chat_participants tables. Blocking
 * reads bind arguments into a pooled RoomSQLiteQuery, run it and release it at once, while the Rx
 * forms bind now, query at subscription and release only when their callable is garbage collected.
 * Every write goes through one shared compiled UPDATE in its own transaction, which
 * setLastDisplayedTimestampIfNewer wraps together with a read.
 */
package net.evvotec.sip.data.datasource.db

import androidx.room.util.appendPlaceholders
import androidx.room.util.query
import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import io.reactivex.functions.Action
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleFromCallable
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import java.util.concurrent.Callable

public class ChatsDao_Impl(
  __db: RoomDatabase,
) : ChatsDao {
  private val __db: RoomDatabase

  private val chatSubTypeConverter: ChatSubType.Converter = ChatSubType.Converter()

  /**
   * Room's SharedSQLiteStatement compiles this UPDATE once and lends it out through acquire and
   * release, so updateLastDisplayedTimestamp reuses it instead of recompiling on each call.
   */
  private val __preparedStmtOfUpdateLastDisplayedTimestamp: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__preparedStmtOfUpdateLastDisplayedTimestamp = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "\n        UPDATE chats\n        SET last_displayed_message_timestamp = ?\n        WHERE jid = ?\n    "
        return _query
      }
    }
  }

  public override fun updateLastDisplayedTimestampRx(
    timestamp: Long,
    jid: String,
  ): CompletableFromAction {
    // Nothing runs until subscription, and each subscription repeats the update on the
    // subscriber's thread.
    return CompletableFromAction(Action {
      updateLastDisplayedTimestamp(timestamp, jid)
    })
  }

  /**
   * Yields 0 when no chat row has this jid, so a missing chat reads the same as a stored 0.
   */
  public override fun getLastDisplayedTimestamp(jid: String): Long {
    val _sql: String = "\n        SELECT last_displayed_message_timestamp from chats\n        WHERE jid = ?\n    "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, jid)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      val _result: Long
      if (_cursor.moveToFirst()) {
        val _tmp: Long
        _tmp = _cursor.getLong(0)
        _result = _tmp
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  public override fun getLastDisplayedTimestampSingle(jid: String): SingleFromCallable<Long> {
    return SingleFromCallable(Callable { getLastDisplayedTimestamp(jid) })
  }

  /**
   * Matches regular chats whose participant set equals the given one: at least one listed
   * participant, exactly participantsCount distinct participants and none outside the list. With
   * [a, b] and 2, a chat of {a, b} matches, {a, b, c} fails the NOT IN sum and {a} fails the
   * count.
   */
  public override fun findChatJidsByParticipants(
    participants: List<String?>,
    participantsCount: Int,
  ): Single<List<String?>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n        SELECT jid FROM chats c\n        JOIN chat_participants p ON c._id = p.chat_id\n        WHERE c._id in \n            (SELECT chat_id FROM chat_participants p1 \n            WHERE p1.contact_jid in (")
    val _inputSize: Int = participants.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append("))\n        AND chat_sub_type = ")
    _stringBuilder.append("?")
    _stringBuilder.append("\n        GROUP BY jid\n        HAVING \n            COUNT(DISTINCT p.contact_jid) = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND\n            SUM(CASE WHEN p.contact_jid NOT IN (")
    val _inputSize_1: Int = participants.size
    appendPlaceholders(_stringBuilder, _inputSize_1)
    _stringBuilder.append(") THEN 1 ELSE 0 END) = 0\n    ")
    val _sql: String = _stringBuilder.toString()
    // Arguments run list, sub type, count, list again; for two participants that is 1+2+1+2 = 6,
    // with the sub type at 3, the count at 4 and the second list at 5 and 6.
    val _argCount: Int = 1 + _inputSize + 1 + _inputSize_1
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item in participants)	 {
        if (_item == null) {
          _statement.bindNull(_argIndex)
        } else {
          _statement.bindString(_argIndex, _item)
        }
        _argIndex++
        }
    _argIndex = 1 + _inputSize
    // Only regular chats are matched
    _statement.bindLong(_argIndex, ChatSubType.REGULAR.ordinal.toLong())
    _argIndex = 1 + _inputSize + 1
    _statement.bindLong(_argIndex, participantsCount.toLong())
    _argIndex = 1 + _inputSize + 1 + 1
    for (_item_1: String? in participants)	 {
        if (_item_1 == null) {
          _statement.bindNull(_argIndex)
        } else {
          _statement.bindString(_argIndex, _item_1)
        }
        _argIndex++
        }
    // The statement is built and bound now but only queried when the Single is subscribed, and
    // each subscription re-runs it.
    return RxRoom.createSingle(object : Callable<List<String?>> {
      public override fun call(): List<String?> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _result: MutableList<String?> = ArrayList<String?>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item_2: String?
            if (_cursor.isNull(0)) {
              _item_2 = null
            } else {
              _item_2 = _cursor.getString(0)
            }
            _result.add(_item_2)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Release waits until the callable is garbage collected, so the bound statement stays usable
      // for every subscription.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun observeLastDisplayedTimestamp(jid: String?): Observable<Long> {
    val _sql: String = "\n        SELECT last_displayed_message_timestamp from chats\n        WHERE jid = ?\n    "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // With a null jid the SQL comparison jid = NULL matches no row, so every emission is 0.
    if (jid == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, jid)
    }
    // RxRoom re-runs the query and emits again whenever Room's invalidation tracker reports a
    // change to the chats table.
    return RxRoom.createObservable(__db, arrayOf<String>("chats"), object : Callable<Long> {
      public override fun call(): Long {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _result: Long
          if (_cursor.moveToFirst()) {
            val _tmp: Long
            _tmp = _cursor.getLong(0)
            _result = _tmp
          } else {
            _result = 0
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * The outer transaction makes the read and the conditional write one unit. With 100 stored, 90
   * or 100 leaves it and 120 writes 120; with no row the read gives 0 and the UPDATE matches
   * nothing, so no chat is created.
   */
  public override fun setLastDisplayedTimestampIfNewer(timestamp: Long, jid: String) {
    __db.beginTransaction()
    try {
      if (timestamp > getLastDisplayedTimestamp(jid)) {
        updateLastDisplayedTimestamp(timestamp, jid)
      }
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public fun updateLastDisplayedTimestamp(timestamp: Long, jid: String) {
    // Called from setLastDisplayedTimestampIfNewer, this transaction nests inside the caller's,
    // and the write commits only when the outer one ends successfully.
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateLastDisplayedTimestamp.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, timestamp)
    _argIndex = 2
    _stmt.bindString(_argIndex, jid)
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      __preparedStmtOfUpdateLastDisplayedTimestamp.release(_stmt)
    }
  }
}
