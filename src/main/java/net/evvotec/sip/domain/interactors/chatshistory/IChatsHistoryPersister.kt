/*
 * Saves an updated chats history; the Completable reports whether the save completed or failed.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Completable
import net.evvotec.sip.domain.model.chatshistory.ChatsHistory

interface IChatsHistoryPersister {
    fun persistChatsHistory(updatedChatsHistory: ChatsHistory): Completable
}
