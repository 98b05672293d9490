/*
 * Applies a chat event to a history, returning the new history plus an untyped value, and streams
 * the events.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Flowable
import kotlin.Pair
import net.evvotec.sip.domain.model.chatshistory.ChatsHistory

interface IChatEventsProcessor {
    fun processChatEvent(initialChatsHistory: ChatsHistory, event: ChatEvent): Pair<ChatsHistory, *>
    fun observeChatEvents(): Flowable<ChatEvent>
}
