package net.evvotec.sip.domain.usecase.impl

import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.completable.CompletableOnErrorComplete
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.SetMuteChatUseCase
import net.evvotec.sip.utils.extensions.toV2Completable

/**
 * Stores the user's choice to mute or unmute chats (given as chats or jids), unsynced, then sets it
 * on the server; a server that refuses it leaves the choice stored.
 */
class SetMuteChatUseCaseImpl(
    val chatMuteStatusRepository: IChatMuteStatusRepository,
    val messagingRepository: IMessagingRepository
) : SetMuteChatUseCase {

    override fun setMuteChat(chat: Collection<*>, isMute: Boolean): CompletableOnErrorComplete {
        val jids = chat.map { if (it is Chat) it.jid else it as String }
        val local = if (isMute) chatMuteStatusRepository.muteAll(jids) else chatMuteStatusRepository.unmuteAll(jids)
        return CompletableOnErrorComplete(
            local.toV2Completable().andThen(messagingRepository.updateMuteStatuses(jids, isMute)),
            Functions.alwaysTrue()
        )
    }
}
