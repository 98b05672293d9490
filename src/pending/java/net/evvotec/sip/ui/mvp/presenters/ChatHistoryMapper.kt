/*
 * Converts a message history result into a ChatItemsList, using the presenter's items mapper and
 * the current user id. apply is the RxJava 2 entry point: it casts its input and hands it to
 * invoke. Messages, subject and affiliation updates and contacts become chat items, status updates
 * are mapped separately, and the list is then trimmed in place to the result's limit.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.functions.Function
import net.evvotec.sip.domain.model.messaging.MessageHistoryResultWithContacts
import net.evvotec.sip.ui.mvp.model.chat.ChatItemsList
import net.evvotec.sip.ui.mvp.model.chat.mapper.MessageStatusMapper

class ChatHistoryMapper(
    val presenter: ChatPresenter,
    val trimFromStart: Boolean
) : Function<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        return invoke(t as MessageHistoryResultWithContacts?)
    }

    operator fun invoke(messageHistoryResultWithContacts: MessageHistoryResultWithContacts?): ChatItemsList {
        val chatItemsList: ChatItemsList
        val chatPresenter = presenter
        val chatItemsMapper = chatPresenter.chatItemsMapper
        // The user id is read even when the result is null, in which case an empty ChatItemsList
        // is returned.
        val currentUserId = chatPresenter.chatInteractor.currentUserId()
        if (messageHistoryResultWithContacts != null) {
            val buildChatItems = chatItemsMapper.buildChatItems(messageHistoryResultWithContacts.messages, messageHistoryResultWithContacts.subjectUpdates, messageHistoryResultWithContacts.affiliationUpdates, currentUserId, messageHistoryResultWithContacts.contacts)
            chatItemsList = ChatItemsList(messageHistoryResultWithContacts.timestamp, buildChatItems, MessageStatusMapper.mapStatusUpdates(messageHistoryResultWithContacts.messageStatuses))
            val mutableList = chatItemsList.items
            // Keep at most limit items: the first ones when trimFromStart is set, otherwise the last ones.
            if (mutableList.size > messageHistoryResultWithContacts.limit) {
                if (this.trimFromStart) {
                    if (mutableList.size > messageHistoryResultWithContacts.limit) {
                        // Example: a limit of 50 with 70 items clears indices 50 to 69 and keeps
                        // the first 50; a limit of 0 clears every item.
                        mutableList.subList(messageHistoryResultWithContacts.limit, mutableList.size).clear()
                    }
                } else if (mutableList.size > messageHistoryResultWithContacts.limit) {
                    // Example: a limit of 50 with 70 items clears indices 0 to 19 and keeps the
                    // last 50.
                    mutableList.subList(0, mutableList.size - messageHistoryResultWithContacts.limit).clear()
                }
            }
        } else {
            chatItemsList = ChatItemsList()
        }
        return chatItemsList
    }
}
