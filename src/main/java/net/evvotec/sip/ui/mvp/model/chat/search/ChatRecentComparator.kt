package net.evvotec.sip.ui.mvp.model.chat.search

import net.evvotec.sip.domain.model.messaging.ChatWithContact

object ChatRecentComparator : Comparator<ChatWithContact> {

    // Newest first: a non-empty draft's time wins over the last message's time; equal times fall back to the title.
    override fun compare(o1: ChatWithContact?, o2: ChatWithContact?): Int {
        // A null item, null chat, or chat with neither a non-empty draft nor a last message gets
        // 0, sorting after any chat with a positive timestamp.
        val time1 = o1?.chat?.let { chat ->
            chat.messageDraft?.takeIf { !it.isEmpty() }?.timestamp ?: chat.lastStanza?.timestamp
        } ?: 0L
        val time2 = o2?.chat?.let { chat ->
            chat.messageDraft?.takeIf { !it.isEmpty() }?.timestamp ?: chat.lastStanza?.timestamp
        } ?: 0L

        return when {
            // Inverted so larger timestamps come first.
            time1 < time2 -> 1
            time1 > time2 -> -1
            else -> (o1?.chat?.name ?: "").compareTo(o2?.chat?.name ?: "", ignoreCase = true)
        }
    }
}
