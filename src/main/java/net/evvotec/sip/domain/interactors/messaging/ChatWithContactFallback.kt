package net.evvotec.sip.domain.interactors.messaging

import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import rx.functions.Func1

// on error, falls back to the chat without its contact
class ChatWithContactFallback(
    val chat: Chat?,
    val kind: Int
) : Func1<Throwable, Any?> {
    /**
     * Any error yields a ChatWithContact built from chat alone. A null chat makes this throw
     * instead.
     */
    override fun call(e: Throwable): Any = ChatWithContact(chat!!)

}
