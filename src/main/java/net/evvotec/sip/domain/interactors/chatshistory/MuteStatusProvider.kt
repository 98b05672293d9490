/*
 * Looks up mute flags in the mute-status repository and writes them onto the caller's Chat
 * objects. It returns those same instances in a Single built by RxExtensions.toDeferredSingle.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Single
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository
import net.evvotec.sip.utils.extensions.RxExtensions

@UserScope
public class MuteStatusProvider(
    private val chatMuteStatusRepository: IChatMuteStatusRepository,
) {
    public fun getAndAssignChatMuteStatus(chat: Chat): Single<Chat> =
        RxExtensions.toDeferredSingle(chatMuteStatusRepository.isMuted(chat.jid))
            .map {
                // Sets the flag on the passed chat itself, so the caller's reference also sees the
                // change.
                chat.isMuted = it
                chat
            }

    /**
     * Jids missing from the fetched map leave that chat's isMuted unchanged.
     */
    public fun getAndAssignChatsMuteStatuses(chats: Collection<Chat>): Single<Collection<Chat>> =
        RxExtensions.toDeferredSingle(chatMuteStatusRepository.fetchMuteStatuses(chats.map { chat -> chat.jid }))
            .map { jidToMuteStatus ->
                for (chat in chats) jidToMuteStatus[chat.jid]?.let { chat.isMuted = it.isMuted }
                chats
            }
}
