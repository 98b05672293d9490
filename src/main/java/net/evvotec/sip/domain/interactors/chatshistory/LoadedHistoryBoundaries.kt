package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.data.datasource.storages.preferences.IChatHistoryTimestampsPrefs
import net.evvotec.sip.domain.model.chatshistory.RecentChat
import net.evvotec.sip.domain.model.messaging.Chat

public class LoadedHistoryBoundaries(
    private val sharedPrefs: IChatHistoryTimestampsPrefs
) {

    companion object {

        fun minTimestamp(messages: List<Chat>): Long {
            // An empty list yields 0L instead of throwing; for example, timestamps 5, 2, 9 give 2.
            return messages.minOfOrNull(Chat::lastActivityTimestamp) ?: 0L
        }

        fun maxTimestamp(messages: List<Chat>): Long {
            // This is also 0L when empty, so 0 may mean no messages.
            return messages.maxOfOrNull(Chat::lastActivityTimestamp) ?: 0L
        }
    }

    /** Last activity time of the newest chat loaded so far (0 when none). */
    val newestTimestamp: Long get() = sharedPrefs.getChatForwardMark()

    /** Last activity time of the oldest chat loaded so far (0 when none). */
    val oldestTimestamp: Long get() = sharedPrefs.getChatReverseMark()

    fun reset() {
        sharedPrefs.setChatForwardMark(0L)
        sharedPrefs.setChatReverseMark(0L)
    }

    /** Widens both boundaries to take in [chats]; an empty list changes nothing. */
    fun update(chats: List<RecentChat>) {
        if (chats.isEmpty()) return
        val loaded = chats.map { it.chat }
        sharedPrefs.setChatForwardMark(maxOf(newestTimestamp, maxTimestamp(loaded)))
        val oldest = minTimestamp(loaded)
        sharedPrefs.setChatReverseMark(if (oldestTimestamp == 0L) oldest else minOf(oldestTimestamp, oldest))
    }

    public class BoundaryNotSetException : Exception()

    public class BoundaryExpiredException : Exception()

    public class BoundaryNotReached : Exception("Reverse boundary not reached")
}
