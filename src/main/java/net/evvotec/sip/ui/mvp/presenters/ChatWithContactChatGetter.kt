/*
 * Returns the Chat held by a ChatWithContact; any other argument type throws ClassCastException.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatWithContact

class ChatWithContactChatGetter : Function1<Any?, Chat?> {
    override fun invoke(p1: Any?): Chat? {
        return (p1 as ChatWithContact).chat
    }
}
