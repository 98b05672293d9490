package net.evvotec.sip.data.datasource.db

import androidx.room.Dao
import io.reactivex.internal.operators.completable.CompletableFromCallable
import net.evvotec.sip.data.model.messaging.db.MessageStatus

@Dao
public interface MessageDeliveringDao {
    /**
     * messageTimestamp may be null; null when no such message is found.
     */
    public fun getMessageStatus(
        serverMessageId: String,
        chatJid: String?,
        messageTimestamp: Long?
    ): MessageStatus?

    /**
     * Deletion runs only when the returned Completable is subscribed.
     */
    public fun deleteDeliveringMessages(serverMessageId: String?): CompletableFromCallable
}
