/*
 * Handles a chat-deleted event for a jid and completes when done.
 */
package net.evvotec.sip.domain.usecase

import io.reactivex.Completable

interface ProcessChatDeletedEventUseCase {
    fun processChatDeleted(jid: String): Completable
}
