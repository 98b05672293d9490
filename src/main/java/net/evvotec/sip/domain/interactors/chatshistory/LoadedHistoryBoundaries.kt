package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.data.datasource.storages.preferences.IChatHistoryTimestampsPrefs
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

    public class BoundaryNotSetException : Exception()

    public class BoundaryExpiredException : Exception()

    public class BoundaryNotReached : Exception("Reverse boundary not reached")
}
