package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Completable

/** The reply typed into a message notification. */
interface IFastReplyInteractor {
    /** Sends [text] to the chat and takes the chat's message notification away. */
    fun sendReply(chatJid: String, text: String): Completable
}
