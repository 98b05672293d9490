/*
 * Declares presence queries for one receiver JID: whether presence is available, a current-user
 * check, a presence stream and a contact note, all as wildcard RxJava 2 results.
 */
package net.evvotec.sip.domain.interactors.messaging.presence

import io.reactivex.Observable
import io.reactivex.Single

interface IPresenceInteractor {

    fun isChatPresenceAvailable(receiverJid: String): Single<*>

    fun isCurrentUserJid(receiverJid: String): Single<*>

    fun observePresence(receiverJid: String, withDelay: Boolean, refreshPresence: Boolean): Observable<*>

    fun getContactNote(receiverJid: String): Single<*>
}
