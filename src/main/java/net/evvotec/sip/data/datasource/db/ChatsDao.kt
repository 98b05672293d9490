/*
 * Declares the Room data access for the chats table: the last displayed message timestamp per chat
 * jid in blocking, deferred Rx and live Observable forms, a conditional update that never lowers
 * it, and a lookup of chat jids whose participants match a given set.
 */
package net.evvotec.sip.data.datasource.db

import androidx.room.Dao
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleFromCallable

@Dao
public interface ChatsDao {
    public fun updateLastDisplayedTimestampRx(
        timestamp: Long,
        jid: String
    ): CompletableFromAction

    public fun getLastDisplayedTimestamp(jid: String): Long

    public fun setLastDisplayedTimestampIfNewer(timestamp: Long, jid: String)

    public fun getLastDisplayedTimestampSingle(jid: String): SingleFromCallable<Long>

    public fun findChatJidsByParticipants(
        participants: List<String?>,
        participantsCount: Int
    ): Single<List<String?>>

    public fun observeLastDisplayedTimestamp(jid: String?): Observable<Long>
}
