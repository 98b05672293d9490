/*
 * Runs Smack multi-user chat work for the app's rooms: joining, leaving and destroying rooms,
 * fetching room details, sending messages and read statuses, and resolving room and service jids.
 * registerListeners must run on each new authenticated connection. It swaps in fresh room
 * listeners and a fresh invitation listener, which report to eventsListener or to the common
 * wrapper's listener. Connection lookups go through connectionGuard. Most failures are logged and
 * turned into null or false, but leaveChannel and makeChatJid2 throw. A status that fails to send
 * is queued in pendingStatusEntities with a lock on that list.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers

import net.evvotec.sip.data.datasource.xmpp.connection.IXmppConnectionProvider
import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard
import net.evvotec.sip.data.datasource.xmpp.managers.channel.ChannelLeaveIQResult
import net.evvotec.sip.data.datasource.xmpp.messages.IMessageSender
import net.evvotec.sip.data.datasource.xmpp.muclisteners.AffiliationsChangeListener
import net.evvotec.sip.data.datasource.xmpp.muclisteners.ChannelInfoChangeListener
import net.evvotec.sip.data.datasource.xmpp.muclisteners.CompanySmsGroupListener
import net.evvotec.sip.data.datasource.xmpp.muclisteners.MessagesGlobalListener
import net.evvotec.sip.data.datasource.xmpp.muclisteners.MucInvitationListener
import net.evvotec.sip.data.datasource.xmpp.muclisteners.SubjectUpdatedListener
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import net.evvotec.sip.data.model.messaging.mapper.XmppChatTypeMapper
import net.evvotec.sip.data.model.messaging.mapper.XmppLibChatStateDataMapper
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper
import net.evvotec.sip.data.model.messaging.xmpp.AffiliationChangeEntity
import net.evvotec.sip.data.model.messaging.xmpp.ChatEntity
import net.evvotec.sip.data.model.messaging.xmpp.FileAttachmentMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.IStyledMessageExtension
import net.evvotec.delta.domain.DeltaOp
import net.evvotec.sip.domain.model.messaging.MessageMention
import net.evvotec.sip.data.model.messaging.xmpp.MUCAffiliationEx
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatus
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatusEntity
import net.evvotec.sip.data.model.messaging.xmpp.ReplyMessageExtension
import net.evvotec.sip.domain.model.messaging.MessageReply
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import net.evvotec.sip.domain.model.messaging.exceptions.ChatOperationException
import net.evvotec.sip.domain.model.messaging.exceptions.MessagingOperationException
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.time.TimeUtils

import java.lang.ref.WeakReference
import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.muc.MUCAffiliation
import org.jivesoftware.smackx.muc.MultiUserChat
import org.jivesoftware.smackx.muc.MultiUserChatException
import org.jivesoftware.smackx.muc.MultiUserChatManager
import org.jxmpp.jid.DomainBareJid
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.jid.EntityBareJid
import org.jxmpp.jid.parts.Resourcepart
import org.jxmpp.jid.parts.Localpart
import org.jxmpp.stringprep.XmppStringprepException

/**
 * The set of methods to process MUC Xmpp Messages
 */
open class MucXmppLibWrapper(
    val commonLibWrapper: CommonXmppLibWrapper,
    val messageDataMapper: XmppLibMessageDataMapper,
    val chatStateDataMapper: XmppLibChatStateDataMapper,
    val chatTypeMapper: XmppChatTypeMapper,
    val messageSender: IMessageSender,
    val connectionGuard: XmppConnectionGuard,
    val connectionProvider: IXmppConnectionProvider
) : MucInvitationListener.IChatAddListener {

    /**
     * Every exception caught in this class is written to this logger, tagged with the XMPP network
     * level and the messaging feature.
     */
    val logger: Logger = LoggerFactory.createLogger(
        AppSoftwareLevel.DataSource.Network.Protocol.XMPP,
        AppFeature.User.Messaging
    )

    /**
     * The listener fields are replaced on each registerListeners call and kept so that the
     * previous ones can be unregistered.
     */
    var subjectUpdatedListener: SubjectUpdatedListener? = null
    var channelInfoChangeListener: ChannelInfoChangeListener? = null
    var companySmsGroupListener: CompanySmsGroupListener? = null
    var messagesGlobalListener: MessagesGlobalListener? = null
    var mucInvitationListener: MucInvitationListener? = null
    var eventsListener: IMucXmppEventsListener? = null
    var affiliationsChangeListener: AffiliationsChangeListener? = null

    // Statuses that could not be sent yet
    val pendingStatusEntities = ArrayList<MessageStatusEntity>()

    /** Added to every connection the common wrapper opens from now on. */
    val connectionListeners: MutableList<ConnectionListener>
        get() = commonLibWrapper.connectionListeners

    /**
     * Registers the room listeners on an authenticated connection, in place of the ones of an
     * earlier connection. Without the user's jid nothing is registered.
     */
    fun registerListeners(connection: AbstractXMPPConnection) {
        // Returns before anything is unregistered, so without a jid the earlier listeners stay in
        // place.
        val currentUserJid = commonLibWrapper.getMyJid() ?: return
        val timeManager = commonLibWrapper.serverTimeManager
        // The earlier connection's listeners are removed before the new ones are built, so each
        // kind has one registered instance.
        listOfNotNull(messagesGlobalListener, channelInfoChangeListener, affiliationsChangeListener, companySmsGroupListener)
            .forEach { it.unregister() }
        // This listener reports to the common wrapper's events listener. The next three get this
        // class's eventsListener as it is now, so a listener assigned later reaches them only on
        // the next registerListeners call.
        messagesGlobalListener = MessagesGlobalListener(messageDataMapper, currentUserJid, commonLibWrapper.eventsListener, messageSender)
            .also { it.register(connection, timeManager) }
        channelInfoChangeListener = ChannelInfoChangeListener(messageDataMapper, currentUserJid, eventsListener)
            .also { it.register(connection, timeManager) }
        affiliationsChangeListener = AffiliationsChangeListener(messageDataMapper, currentUserJid, eventsListener)
            .also { it.register(connection, timeManager) }
        companySmsGroupListener = CompanySmsGroupListener(messageDataMapper, eventsListener).also { it.register(connection, timeManager) }
        val manager = MultiUserChatManager.getInstanceFor(connection)
        // The old invitation listener is removed from the manager it was added to. That manager is
        // held weakly, so if it has been collected the step is skipped.
        mucInvitationListener?.let { old -> old.managerRef?.get()?.removeInvitationListener(old) }
        mucInvitationListener = MucInvitationListener(this).also {
            it.managerRef = WeakReference(manager)
            manager.addInvitationListener(it)
        }
    }

    /**
     * Gives null when no manager can be got from the guard; a malformed jid throws instead.
     */
    fun getChat(chatJid: String): MultiUserChat? = getMultiUserChat(chatJid)

    /** Destroys the room; false when that fails. */
    fun deleteChat(chatJid: String): Boolean = try {
        // The safe call yields null only when no room object was found. The result is therefore
        // true when destroy returns, and false when the room is missing or any exception is
        // thrown.
        getMultiUserChat(chatJid)?.destroy(null, null) != null
    } catch (e: Exception) {
        logger.error(e, null)
        false
    }

    /**
     * Runs ChannelOperationFunction with the get action on the guarded connection. It then
     * rebuilds the entity with the requested chatJid in place of the jid the response carried.
     * When chatJid has no '@', the domain comes from the MUC service.
     */
    fun getChatEntity(chatJid: String): ChatEntity {
        val roomName = JidUtils.getLocalPart(chatJid)
        val domain = getDomainFromJid(chatJid)
        val function = ChannelOperationFunction(commonLibWrapper, domain, roomName, CHANNEL_GET_ACTION)
        val channel = commonLibWrapper.connectionGuard.execute(function) as ChatEntity
        return ChatEntity(chatJid, channel.subject, channel.topic, channel.type, channel.participants)
    }

    fun joinMucRoom(chat: String): Boolean {
        return try {
            val channel = getMultiUserChat(chat)
            if (channel != null) {
                val currentUserJid = commonLibWrapper.getMyJid()
                // Joins under the account's own name.
                channel.join(Resourcepart.from(JidUtils.getLocalPart(currentUserJid) ?: currentUserJid))
                // After the join returns, eventsListener gets an affiliation change with
                // affiliation none and the server time. It is built from the chat and the user's
                // jid, passed twice. Nothing is reported when the jid is empty.
                eventsListener?.let {
                    if (!TextUtil.isEmpty(currentUserJid)) {
                        it.onAffiliationChanged(
                            messageDataMapper.toAffiliationChangeEntity(
                                chat,
                                currentUserJid!!,
                                MUCAffiliationEx(MUCAffiliation.none, null),
                                currentUserJid,
                                commonLibWrapper.getServerTime()
                            )
                        )
                    }
                }
                // True means only that join returned. A missing room object gives false, and each
                // listed exception is logged and gives false; any other exception propagates.
                true
            } else {
                false
            }
        } catch (e: XmppStringprepException) {
            logger.error(e, null)
            false
        } catch (e: InterruptedException) {
            logger.error(e, null)
            false
        } catch (e: SmackException.NoResponseException) {
            logger.error(e, null)
            false
        } catch (e: SmackException.NotConnectedException) {
            logger.error(e, null)
            false
        } catch (e: XMPPException.XMPPErrorException) {
            logger.error(e, null)
            false
        }
    }

    /**
     * Fetches the room details and sets data.chatType from the room's mapped type. It then reports
     * the room change before the affiliation change. On any listed failure the error is logged and
     * nothing is reported.
     */
    override fun onChatAdded(channel: MultiUserChat, data: AffiliationChangeEntity) {
        try {
            val channelEntity = getChatEntity(channel.room.toString())
            data.chatType = chatTypeMapper.map(channelEntity.type)
            eventsListener?.let { listener ->
                listener.onChatChanged(channelEntity)
                listener.onAffiliationChanged(data)
            }
        } catch (e: XmppOperationException) {
            logger.error(e, null)
        } catch (e: IllegalStateException) {
            logger.error(e, null)
        } catch (e: MessagingOperationException) {
            logger.error(e, null)
        }
    }

    /**
     * Leaves the room only if this connection's manager returns a room object. Every listed
     * failure, including not having joined, is only logged.
     */
    fun leaveMucRoom(chat: String) {
        try {
            val channel = getMultiUserChat(chat)
            if (channel != null) {
                channel.leave()
            }
        } catch (e: XmppStringprepException) {
            logger.error(e, null)
        } catch (e: SmackException.NotConnectedException) {
            logger.error(e, null)
        } catch (e: InterruptedException) {
            logger.error(e, null)
        } catch (e: MultiUserChatException.MucNotJoinedException) {
            logger.error(e, null)
        } catch (e: SmackException.NoResponseException) {
            logger.error(e, null)
        } catch (e: XMPPException.XMPPErrorException) {
            logger.error(e, null)
        }
    }

    @Throws(ChatOperationException::class)
    fun leaveChannel(chatJid: String) {
        val roomName = JidUtils.getLocalPart(chatJid)
        val domain = getMucServiceJid()
        val function = ChannelOperationFunction(commonLibWrapper, domain, roomName, CHANNEL_LEAVE_ACTION)
        val result = commonLibWrapper.connectionGuard.execute(function) as ChannelLeaveIQResult
        // An EMPTY result is treated as an unreadable response and thrown as
        // MessagingOperationException.
        if (result == ChannelLeaveIQResult.EMPTY) {
            throw MessagingOperationException("Unable to parse response")
        }
    }

    /**
     * Turns the reply, attachment, mentions and delta ops into message extensions through the
     * mapper, then hands them to sendChatMessage.
     */
    fun sendMessage(
        id: String,
        chatJid: String,
        from: String,
        text: String,
        timestamp: Long,
        messageAttachment: MessageAttachment?,
        replyItem: MessageReply?,
        mentions: List<MessageMention>,
        ops: List<DeltaOp>
    ) {
        sendChatMessage(
            id = id,
            chatJid = chatJid,
            from = from,
            message = text,
            replyItem = replyItem?.let { messageDataMapper.toReplyMessageExtension(it) },
            attachment = messageDataMapper.toFileAttachmentExtension(messageAttachment),
            extensions = messageDataMapper.buildExtensions(mentions, ops),
            timestamp = timestamp
        )
    }

    fun sendChatMessage(
        id: String,
        chatJid: String,
        from: String,
        message: String,
        attachment: FileAttachmentMessageExtension?,
        replyItem: ReplyMessageExtension?,
        extensions: ArrayList<IStyledMessageExtension>,
        timestamp: Long
    ) {
        // The message text and the attachment are passed through logger.sanitize before logging,
        // and the timestamp is logged in ISO form.
        logger.info(
            "[id:$id, chatJid:$chatJid, from:$from, timestamp:${TimeUtils.formatIsoTime(timestamp)}, text:${
                logger.sanitize(message)
            }, " +
                "messageExtension:${attachment?.let { logger.sanitize(it.toString()) } ?: "null"}]", null
        )
        // Always sent with ChatSubType.PRIVATE, on whatever connection the provider returns at
        // call time.
        messageSender.sendExtendedMessage(
            id,
            chatJid,
            ChatSubType.PRIVATE,
            from,
            message,
            attachment,
            replyItem,
            extensions,
            timestamp,
            connectionProvider.getConnection()
        )
    }

    fun sendMessageStatus(chatJid: String, msgId: String, msgStatus: MessageStatus) {
        try {
            val entityChatJid = JidCreate.entityBareFrom(chatJid)
            // The room must be known to this connection's MUC manager before a status goes to it.
            connectionGuard.execute { MultiUserChatManager.getInstanceFor(it) }.getMultiUserChat(entityChatJid)

            // Sent as a groupchat-type message through the common wrapper.
            commonLibWrapper.sendMessageStatus(chatJid, msgId, msgStatus, Message.Type.groupchat)
        } catch (e: Exception) {
            // Any failure, from a bad jid to a send error, queues the status with the local time
            // and a false flag. The list is changed only under its own lock, so code that reads or
            // drains it should lock it the same way.
            synchronized(pendingStatusEntities) {
                pendingStatusEntities.add(
                    MessageStatusEntity(
                        msgId,
                        null,
                        chatJid,
                        System.currentTimeMillis(),
                        ChatSubType.PRIVATE,
                        false,
                        msgStatus
                    )
                )
            }
        }
    }

    /**
     * For "name@host" the domain "host" is parsed. A jid with no '@', or one that fails to parse,
     * falls back to the MUC service domain, which may itself be null.
     */
    fun getDomainFromJid(chatJid: String): DomainBareJid? {
        return if (chatJid.contains('@')) {
            try {
                JidCreate.domainBareFrom(chatJid)
            } catch (e: XmppStringprepException) {
                logger.warningWithMessage(e, "Can't get domain from Jid: $chatJid", null)
                getMucServiceJid()
            }
        } else {
            getMucServiceJid()
        }
    }

    @Throws(ChatOperationException::class)
    fun makeChatJid2(chatName: String): EntityBareJid {
        val domain = getMucServiceJid()
        if (domain != null) {
            try {
                return JidCreate.entityBareFrom(Localpart.from(chatName), domain.domain)
            } catch (e: XmppStringprepException) {
                logger.warningWithMessage(e, "makeChatJid() failed, roomName:$chatName", null)
            }
        }
        throw MessagingOperationException("makeChatJid() failed, roomName:$chatName")
    }

    /**
     * Only XmppOperationException from the guard becomes null; other exceptions propagate.
     */
    fun getMultiUserChatManager(): MultiUserChatManager? {
        return try {
            connectionGuard.execute { MultiUserChatManager.getInstanceFor(it) }
        } catch (e: XmppOperationException) {
            null
        }
    }

    fun getMultiUserChat(chatJid: String): MultiUserChat? {
        // A malformed chatJid throws XmppStringprepException rather than giving null; joinMucRoom
        // and leaveMucRoom catch it.
        return getMultiUserChatManager()?.getMultiUserChat(JidCreate.entityBareFrom(chatJid))
    }

    /**
     * Uses the first domain the manager lists, and gives null when none is listed. Errors inside
     * the guard are rewrapped as XmppOperationException, so the outer catch logs them and returns
     * null.
     */
    fun getMucServiceJid(): DomainBareJid? {
        return try {
            val fullDomain = connectionGuard.execute { connection ->
                try {
                    MultiUserChatManager.getInstanceFor(connection).mucServiceDomains.firstOrNull()
                } catch (e: Exception) {
                    throw XmppOperationException("getMucServiceDomains() failed", e)
                }
            }
            return fullDomain
        } catch (e: XmppOperationException) {
            logger.error(e, null)
            null
        }
    }

    /**
     * Callbacks for room events. They join the affiliation, channel-info, subject and SMS-group
     * callbacks and add room changed and room removed.
     */
    interface IMucXmppEventsListener : AffiliationsChangeListener.IAffiliationChangeListener,
        ChannelInfoChangeListener.IChannelInfoChangeListener, SubjectUpdatedListener.ISubjectUpdatedListener,
        CompanySmsGroupListener.ICompanySmsGroupListener {
        fun onChatChanged(chat: ChatEntity)
        fun onChatRemoved(chatJid: String)
    }

    /**
     * These values are passed as they stand to ChannelOperationFunction.
     */
    companion object {
        /**
         * The get action is used by getChatEntity, whose result is cast to ChatEntity. The leave
         * action is used by leaveChannel, whose result is cast to ChannelLeaveIQResult.
         */
        private const val CHANNEL_GET_ACTION = 0
        private const val CHANNEL_LEAVE_ACTION = 1
    }
}
