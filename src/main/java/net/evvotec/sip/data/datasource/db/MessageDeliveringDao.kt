package net.evvotec.sip.data.datasource.db

import androidx.room.Dao
import io.reactivex.internal.operators.completable.CompletableFromCallable
import net.evvotec.sip.data.model.messaging.db.MessageStatus

@Dao
public interface MessageDeliveringDao {
    /**
     * status may be null. The result type is not nullable.
     */
    public fun getMessageStatus(
        chatJid: String,
        messageUid: String,
        status: Long?
    ): MessageStatus

    /**
     * Deletion runs only when the returned Completable is subscribed.
     */
    public fun deleteDeliveringMessages(chatJid: String): CompletableFromCallable
}
