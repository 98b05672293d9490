/*
 * Mutes or unmutes chats; the onErrorComplete return type turns any error into normal completion.
 */
package net.evvotec.sip.domain.usecase

import io.reactivex.internal.operators.completable.CompletableOnErrorComplete

interface SetMuteChatUseCase {
    fun setMuteChat(chat: Collection<*>, isMute: Boolean): CompletableOnErrorComplete
}
