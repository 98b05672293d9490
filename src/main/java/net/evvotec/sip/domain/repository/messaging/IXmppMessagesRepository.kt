/*
 * Sends text, full messages and replies over an XMPP connection supplied by the caller. It also
 * streams incoming message status updates through RxJava 2.
 */
package net.evvotec.sip.domain.repository.messaging

import io.reactivex.Observable
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import net.evvotec.sip.domain.model.messaging.ReplyMessage
import org.jivesoftware.smack.AbstractXMPPConnection

interface IXmppMessagesRepository {
    /**
     * Because the connection is a parameter, the caller decides which connection each send uses.
     */
    fun sendText(chatJid: String, text: String, isGroup: Boolean, service: AbstractXMPPConnection)

    fun sendMessage(message: Message, service: AbstractXMPPConnection)

    fun sendReply(reply: ReplyMessage, service: AbstractXMPPConnection)

    fun observeIncomingMessages(): Observable<MessageStatusUpdate>
}
