/*
 * Runs one of two channel requests through the connection guard, both built with
 * ChannelInfoFunction and the MUC service JID, chosen by the operation code. Code 0 sends the
 * localpart of chatJid with name and description, using function code 1, and returns the resulting
 * ChatEntity with its id set to chatJid. Any other code sends the full chatJid with function code
 * 0 and turns the returned id into a full chat JID. Both need an authenticated connection, or
 * execute throws XmppOperationException.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways

import net.evvotec.sip.data.datasource.xmpp.wrappers.ChannelInfoFunction
import net.evvotec.sip.data.model.messaging.xmpp.ChatEntity
import net.evvotec.sip.domain.model.messaging.exceptions.ChatOperationException
import net.evvotec.sip.utils.messaging.JidUtils
import java.util.concurrent.Callable

class ChatCallable(
    private val gateway: MultiUserChatGateway,
    private val chatJid: String,
    private val name: String,
    private val description: String,
    private val operation: Int
) : Callable<Any?> {
    @Throws(ChatOperationException::class)
    override fun call(): Any? {
        return when (operation) {
            0 -> {
                val channelName = name
                val channelDescription = description
                val mucWrapper = gateway.mucWrapper
                val channelId = chatJid
                val guid = JidUtils.getLocalpart(channelId)
                val jid = mucWrapper.getMucServiceJid()
                val xmppLibWrapper = mucWrapper.commonLibWrapper
                val id = xmppLibWrapper.connectionGuard.execute(ChannelInfoFunction(
                    xmppLibWrapper,
                    jid,
                    guid,
                    channelName,
                    channelDescription,
                    1
                )) as ChatEntity
                // The returned entity gets the requested chatJid as its id, so callers can match
                // it to the request.
                id.apply {
                    this.id = channelId
                }
            }
            else -> {
                val channelId = chatJid
                val channelName = name
                val channelDescription = description
                val mucWrapper = gateway.mucWrapper
                val jid = mucWrapper.getMucServiceJid()
                val xmppLibWrapper = mucWrapper.commonLibWrapper
                // The function result must be a String; any other type throws ClassCastException.
                val id = xmppLibWrapper.connectionGuard.execute(ChannelInfoFunction(
                    xmppLibWrapper,
                    jid,
                    channelId,
                    channelName,
                    channelDescription,
                    0
                )) as String
                // An empty id is treated as a failure, and a non-empty one is expanded into a full
                // chat JID by makeChatJid2.
                if (!id.isNullOrEmpty()) {
                    mucWrapper.makeChatJid2(id).toString()
                } else {
                    throw ChatOperationException("Unable to parse chat id")
                }
            }
        }
    }
}
