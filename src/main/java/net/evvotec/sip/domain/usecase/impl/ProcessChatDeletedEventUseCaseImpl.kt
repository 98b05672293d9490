/*
 * Removes a deleted chat, its mute status and its unread sign, all keyed by the same chat JID, as
 * one RxJava 2 Completable.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Completable
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.repository.messaging.IChatMarkAsUnreadSignRepository
import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.usecase.ProcessChatDeletedEventUseCase
import net.evvotec.sip.utils.extensions.RxExtensions

@UserScope
class ProcessChatDeletedEventUseCaseImpl(
    private val chatRepository: IChatRepository,
    private val chatMuteStatusRepository: IChatMuteStatusRepository,
    private val chatMarkAsUnreadSignRepository: IChatMarkAsUnreadSignRepository
) : ProcessChatDeletedEventUseCase {

    override fun processChatDeleted(chatJid: String): Completable {
        // andThen runs the steps in order, each starting only after the previous one completes. If
        // deleting the chat fails, the mute status and unread sign are left untouched. Results
        // from the two later repositories are converted with RxExtensions.toV2Completable.
        return chatRepository.deleteChat(chatJid)
            .andThen(RxExtensions.toV2Completable(chatMuteStatusRepository.removeMuteStatus(chatJid)))
            .andThen(RxExtensions.toV2Completable(chatMarkAsUnreadSignRepository.removeUnreadSign(chatJid)))
    }

}
