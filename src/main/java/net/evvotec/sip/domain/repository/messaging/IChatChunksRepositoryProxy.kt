/*
 * Stores and streams a chat's message chunks. It saves fetched history with its direction, sends
 * one message, and clears and syncs chunks, all as RxJava 2 Completables.
 */
package net.evvotec.sip.domain.repository.messaging

import io.reactivex.Completable
import io.reactivex.Observable
import net.evvotec.sip.domain.model.messaging.Direction
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult

interface IChatChunksRepositoryProxy {
    /**
     * The element type is a wildcard, so subscribers must cast what they receive.
     */
    fun observeChunks(chatJid: String): Observable<*>

    fun saveHistory(chatJid: String, userJid: String, direction: Direction, messages: MessageHistoryResult): Completable

    fun sendChunk(chatJid: String, message: Message): Completable

    fun clearChunks(chatJid: String): Completable

    fun syncChunks(): Completable
}
