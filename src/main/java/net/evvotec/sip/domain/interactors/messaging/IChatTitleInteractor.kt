package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Observable

/** What a chat's title bar shows: its title, the company SMS group and the peer's presence. */
interface IChatTitleInteractor {
    fun observeChatPresence(jid: String): Observable<*>

    fun getCompanySmsGroupByChatJid(chatJid: String): rx.Observable<*>

    fun getChatTitle(chatJid: String): rx.Observable<*>
}
