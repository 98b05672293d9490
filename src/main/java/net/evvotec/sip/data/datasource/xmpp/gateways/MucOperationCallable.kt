/*
 * Runs one multi-user chat operation on the gateway's mucWrapper, chosen by an operation code, and
 * returns an untyped result for the caller to cast. Codes 0, 1, 3, 7 and the default call
 * mucWrapper directly. Codes 2, 4, 5 and 6 run their request through the connection guard, so they
 * need an authenticated connection. Code 1 reads the user's own JID from the gateway's
 * configuration holder. Failures surface as ChatOperationException, MessagingOperationException or
 * XmppOperationException, depending on the branch.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways

import net.evvotec.sip.data.datasource.xmpp.managers.channel.ChannelInfoIQResult
import net.evvotec.sip.data.datasource.xmpp.managers.groupmms.GroupMmsInfoIQ
import net.evvotec.sip.data.datasource.xmpp.wrappers.ContactRequestFunction
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import net.evvotec.sip.data.datasource.xmpp.wrappers.ChannelOperationFunction
import net.evvotec.sip.data.model.messaging.xmpp.ChatEntity
import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity
import net.evvotec.sip.data.model.messaging.xmpp.GroupMmsEntity
import net.evvotec.sip.domain.model.messaging.exceptions.ChatOperationException
import net.evvotec.sip.domain.model.messaging.exceptions.MessagingOperationException
import net.evvotec.sip.utils.messaging.JidUtils
import java.util.concurrent.Callable

class MucOperationCallable(
    private val gateway: MultiUserChatGateway,
    private val chatJid: String,
    private val operation: Int
) : Callable<Any?> {
    @Throws(ChatOperationException::class)
    override fun call(): Any? {
        val mucWrapper = gateway.mucWrapper
        return when (operation) {
            0 -> {
                // Returns deleteChat's result as is; code 1 treats that result as a success flag.
                mucWrapper.deleteChat(chatJid)
            }
            1 -> {
                val channelEntity = mucWrapper.getChatEntity(chatJid)
                val jid = gateway.configurationHolder.jid
                val participants = channelEntity.participants
                // A user who is not a participant is left alone, and the branch returns null.
                if (participants.contains(jid)) {
                    // The last participant deletes the chat, others just leave it
                    if (participants.size == 1) {
                        if (!mucWrapper.deleteChat(chatJid)) {
                            throw MessagingOperationException("Cannot leave or delete chat")
                        }
                    } else {
                        mucWrapper.leaveChannel(chatJid)
                    }
                }
                null
            }
            2 -> {
                // The localpart and domain of chatJid identify the group; the !! below throws
                // NullPointerException if either cannot be extracted.
                val guid = JidUtils.getLocalpart(chatJid)
                val chatServer = mucWrapper.getDomainFromJid(chatJid)

                val channelInfo = mucWrapper.commonLibWrapper.connectionGuard.execute {
                    val manager = mucWrapper.commonLibWrapper.groupMmsManager ?: throw XmppOperationException("groupMmsManager is null")
                    // Any failure of the request, including a failed cast of its reply, is
                    // rethrown as XmppOperationException with the cause attached.
                    try {
                        manager.sendRequest(GroupMmsInfoIQ(chatServer!!, guid!!)) as ChannelInfoIQResult
                    } catch (e: Exception) {
                        throw XmppOperationException("getGroupMmsInfo() failed", e)
                    }
                }

                // The EMPTY reply means no info was returned and becomes
                // MessagingOperationException; any other reply is copied into a GroupMmsEntity
                // whose id is the requested chatJid.
                channelInfo.takeIf { it != ChannelInfoIQResult.EMPTY }
                    ?.let {
                        GroupMmsEntity(
                            guid = it.guid,
                            name = it.name,
                            description = it.description,
                            privacy = it.privacy,
                            participants = it.participantJids
                        )
                    }
                    ?.apply { id = chatJid } ?: run {
                    throw MessagingOperationException("Unable to parse channel info")
                }
            }
            3 -> {
                mucWrapper.leaveChannel(chatJid)
                null
            }
            4 -> {
                // The function result is cast to CompanySmsGroupEntity.Group, so any other result
                // type throws ClassCastException.
                mucWrapper.commonLibWrapper.connectionGuard
                    .execute(ContactRequestFunction(
                        mucWrapper.commonLibWrapper, chatJid, 2)) as CompanySmsGroupEntity.Group
            }
            5 -> {
                val mucServiceJid = mucWrapper.getMucServiceJid()
                (mucWrapper.commonLibWrapper.connectionGuard.execute(
                    ChannelOperationFunction(
                        mucWrapper.commonLibWrapper,
                        mucServiceJid,
                        chatJid,
                        3
                    )
                ) as List<ChatEntity>).map {
                    // Each id becomes the JID built by makeChatJid2.
                    ChatEntity(mucWrapper.makeChatJid2(it.jid).toString(), it.subject, it.topic, it.type, it.participants)
                }
            }
            6 -> {
                // Only the localpart of chatJid is sent, and the returned string is expanded back
                // into a full chat JID.
                val guid = JidUtils.getLocalpart(chatJid)
                val jid = mucWrapper.getMucServiceJid()
                val xmppLibWrapper = mucWrapper.commonLibWrapper
                mucWrapper.makeChatJid2(
                    xmppLibWrapper.connectionGuard.execute(
                    ChannelOperationFunction(
                        xmppLibWrapper,
                        jid,
                        guid,
                        2
                    )
                ) as String).toString()
            }
            7 -> {
                mucWrapper.getChatEntity(chatJid).participants
            }
            else -> {
                mucWrapper.getChatEntity(chatJid)
            }
        }
    }
}
