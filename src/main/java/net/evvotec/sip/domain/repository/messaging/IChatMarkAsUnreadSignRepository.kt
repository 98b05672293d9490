/*
 * Keeps per-chat "mark as unread" signs and streams them as a map keyed by chat id, with each
 * change returned as an RxJava 1 Completable.
 */
package net.evvotec.sip.domain.repository.messaging

import net.evvotec.sip.domain.model.messaging.MarkAsUnreadSign
import rx.Completable
import rx.Observable

interface IChatMarkAsUnreadSignRepository {
    fun observeUnreadSigns(): Observable<Map<String, MarkAsUnreadSign>>

    fun markAsRead(chatJid: String): Completable

    fun markAsUnread(chatJid: String): Completable

    fun setUnreadSign(chatJid: String, sign: MarkAsUnreadSign): Completable

    fun removeUnreadSign(chatJid: String): Completable

    /**
     * The collection's elements are nullable, so it may hold null ids.
     */
    fun clearUnreadSigns(chatJids: Collection<String?>): Completable

    fun resetUnreadSigns(): Completable
}
