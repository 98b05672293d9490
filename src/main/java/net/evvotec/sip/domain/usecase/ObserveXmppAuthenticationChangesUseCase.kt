/*
 * Streams XMPP authentication state as Booleans, given whether active messaging chats exist.
 */
package net.evvotec.sip.domain.usecase

import io.reactivex.Observable

interface ObserveXmppAuthenticationChangesUseCase {
    fun observeXmppAuthentication(activeMessagingChatsExist: Boolean): Observable<Boolean>
}
