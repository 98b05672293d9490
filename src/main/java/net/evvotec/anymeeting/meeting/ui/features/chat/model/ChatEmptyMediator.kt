/*
 * Combines the delivered and undelivered message lists into one Boolean that is true only while
 * both lists are null or empty.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.meeting.ui.features.chat.IndexedChangeObserver

class ChatEmptyMediator(
    chatMessageList: LiveData<out List<*>?>,
    undeliveredChatMessageList: LiveData<out List<*>?>
) : MediatorLiveData<Boolean>() {

    /**
     * Cached presence for each source, both starting false. Example: the first list emits [a], so
     * the value is false; the second then emits [], and the value stays false.
     */
    private var chatMessagesPresent = false
    private var undeliveredMessagesPresent = false

    init {
        addSource(chatMessageList, IndexedChangeObserver(10) {
            chatMessagesPresent = !it.isNullOrEmpty()
            value = !chatMessagesPresent && !undeliveredMessagesPresent
        })

        addSource(undeliveredChatMessageList, IndexedChangeObserver(11) {
            undeliveredMessagesPresent = !it.isNullOrEmpty()
            value = !chatMessagesPresent && !undeliveredMessagesPresent
        })
    }
}
