/*
 * Sends outgoing XMPP chat messages and read markers over a Smack connection, and reports results
 * on two Rx subjects: the message on sentSubject and its delivery state on statusSubject.
 * sendExtendedMessage emits a new message as NOT_SENT straight away. It may then check the archive
 * to avoid a duplicate send, and finally sends with an ack listener registered in pendingTraces.
 * That listener calls back into fireMessage on acknowledgement or into fireMessageSendFailed on
 * error. pendingTraces links each stanza id to its one outstanding trace, so a superseded listener
 * cannot report a late failure.
 */
package net.evvotec.sip.data.datasource.xmpp.messages

import io.reactivex.subjects.PublishSubject
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.data.datasource.storages.IIpsDomainStorage
import net.evvotec.sip.data.datasource.xmpp.managers.ServerTimeManager
import net.evvotec.sip.data.datasource.xmpp.managers.StanzaIdUtil
import net.evvotec.sip.data.datasource.xmpp.managers.archive.XmamManager
import net.evvotec.sip.data.datasource.xmpp.managers.markasunread.elements.UnmarkUnreadExtension
import net.evvotec.sip.data.datasource.xmpp.managers.servicediscovery.ServiceDiscoveryManagerWrapper
import net.evvotec.sip.data.datasource.xmpp.messages.listeners.MessageAckListener
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.exceptions.XmppExceptionDataMapper
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper
import net.evvotec.sip.data.model.messaging.xmpp.FileAttachmentMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.IStyledMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.MessageEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatus
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatusEntity
import net.evvotec.sip.data.model.messaging.xmpp.ReplyMessageExtension
import net.evvotec.sip.domain.analytics.EventNames
import net.evvotec.sip.domain.analytics.ParamNames
import net.evvotec.sip.domain.analytics.ParamValues
import net.evvotec.sip.domain.analytics.XmppAnalyticsHelper
import net.evvotec.sip.domain.analytics.XmppMessageTrace
import net.evvotec.sip.domain.model.messaging.MessageStatus.NOT_SENT
import net.evvotec.sip.domain.model.messaging.MessageStatus.SEND_ERROR
import net.evvotec.sip.domain.model.messaging.MessageStatus.SENT
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import net.evvotec.sip.domain.model.messaging.exceptions.ChatNotFoundException
import net.evvotec.sip.domain.model.messaging.exceptions.MessagingOperationException
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.XMPPException
import net.evvotec.sip.data.datasource.xmpp.messages.listeners.IStanzaAckListener
import net.evvotec.sip.data.datasource.xmpp.managers.archive.elements.ChatArchivedExtension
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.StanzaBuilder
import org.jivesoftware.smack.packet.StanzaError
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements
import org.jivesoftware.smackx.hints.element.StoreHint
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.stringprep.XmppStringprepException

/**
 * Sending and reporting share one instance, because pendingTraces and the subjects must be the
 * same object that the ack listeners call back into.
 */
public class MessageSender(
    public val ipsDomainStorage: IIpsDomainStorage,
    public val xmppLibMessageDataMapper: XmppLibMessageDataMapper,
    public val xmppExceptionDataMapper: XmppExceptionDataMapper,
    public val xmppAnalyticsHelper: XmppAnalyticsHelper,
    public val timeManager: ServerTimeManager
) : IMessageSender {
    /**
     * Called with the chat JID when a send fails with forbidden, item_not_found or not_allowed. It
     * is set through storeMessage.
     */
    public var chatNotFoundCallback: ((String) -> Unit)? = null

    public val logger: ILogger by lazyLogger(
        this,
        AppSoftwareLevel.DataSource.Network.Protocol.XMPP,
        AppFeature.User.Messaging
    )

    /**
     * Maps a stanza id to the trace still waiting for an outcome. Every access synchronizes on the
     * map itself. Entries leave only through completeTrace, or through a later put for the same
     * id.
     */
    public val pendingTraces = hashMapOf<String, XmppMessageTrace>()

    public override val sentSubject: PublishSubject<net.evvotec.sip.domain.model.messaging.Message> =
        PublishSubject.create()

    public override val statusSubject: PublishSubject<MessageStatusUpdate> = PublishSubject.create()

    public override fun sendMessageWithStatus(
        chatJid: String,
        stanzaId: String,
        status: MessageStatus?,
        type: Message.Type,
        connection: XMPPConnection
    ) {
        // A null status means nothing is sent and nothing is emitted.
        status ?: return

        logger.trace("[stanzaId: $stanzaId, from: $chatJid, status: $status]", AppFeature.User.Messaging.MessageStatus)
        // Only DISPLAYED gets a chat marker and an UnmarkUnreadExtension. Any other status still
        // sends a message with just the store hint, and still emits a status update.
        val displayedExtension = when (status) {
            MessageStatus.DISPLAYED -> {
                ChatMarkersElements.DisplayedExtension(stanzaId)
            }
            else -> /* DisplayedExtension is the only extension for status */
                null
        }

        try {
            val msg = StanzaBuilder.buildMessage()
                .to(JidCreate.from(chatJid))
                .ofType(type)
                .apply {
                    displayedExtension?.let { addExtension(it) }
                    if (status == MessageStatus.DISPLAYED) {
                        addExtension(UnmarkUnreadExtension())
                    }
                    // The store hint asks the server to keep this message in its archive.
                    StoreHint.set(this)
                }
            connection.sendStanza(msg.build())

            // The update is emitted only after sendStanza returns, stamped with server time for
            // this connection.
            statusSubject.onNext(
                MessageStatusUpdate(
                    stanzaId,
                    chatJid,
                    xmppLibMessageDataMapper.toMessageStatus(status),
                    timeManager.achievedServerTime(connection),
                    false
                )
            )
        } catch (e: XmppStringprepException) {
            // All three failures are wrapped and rethrown to the caller, and no status update is
            // emitted for them.
            throw XmppOperationException("Message status sending failed.", e)
        } catch (e: SmackException.NotConnectedException) {
            throw XmppOperationException("Message status sending failed.", e)
        } catch (e: InterruptedException) {
            throw XmppOperationException("Message status sending failed.", e)
        }
    }

    public override fun sendExtendedMessage(
        stanzaId: String?,
        chatJid: String,
        type: ChatSubType,
        fromJid: String,
        text: String,
        fileAttachment: FileAttachmentMessageExtension?,
        reply: ReplyMessageExtension?,
        mentions: ArrayList<IStyledMessageExtension>?,
        timestamp: Long,
        connection: XMPPConnection?
    ) {
        // A null id marks a fresh message, so a new id is generated and the archive lookup is
        // skipped. A caller-supplied id may belong to an earlier attempt that already reached the
        // archive.
        val skipArchiveCheck = stanzaId == null
        val id = stanzaId ?: StanzaIdUtil.nextId()
        val serverDomain = ipsDomainStorage.getStoredDomain()

        val messageExtension = xmppLibMessageDataMapper.messageExtensionMapper
            .createAttachmentExtension(chatJid, serverDomain, fileAttachment)
        // A positive timestamp is used as given. Otherwise the local clock is corrected by the
        // connection's offset, or by 0 when there is no connection or no stored offset. Example:
        // clock 1_000_000 with offset 2_000 gives 998_000.
        val timestampResolved = timestamp.takeIf { it > 0L }
            ?: (System.currentTimeMillis() - (connection?.let { timeManager.serverTimeOffsets[it] } ?: 0L))
        val messageEntity = MessageEntity(
            id, null, chatJid, timestampResolved, type,
            false, fromJid, text, messageExtension,
            reply, null, mentions
        )
        logger.trace(messageEntity, null)
        // Finishes and drops any trace left by an earlier attempt with this id. That earlier
        // listener then no longer matches the map entry, and its late failure is skipped.
        completeTrace(messageEntity.stanzaId, null)

        val message = xmppLibMessageDataMapper.domainMapper.toMessage(messageEntity)
        // Emitted before the connection check, so the message appears at once as NOT_SENT even if
        // sending is impossible.
        sentSubject.onNext(message)
        val status = MessageStatusUpdate(message.stanzaId, message.chatJid, NOT_SENT, message.timestamp, true)
        statusSubject.onNext(status)

        // A failure with no listener is reported unconditionally, and a NotConnectedException maps
        // to NOT_SENT.
        if (connection == null || !connection.isAuthenticated) {
            logger.info("[Not authenticated, message not sent, ${logger.resolveHiddenLog(messageEntity)}", null)
            fireMessageSendFailed(messageEntity, SmackException.NotConnectedException("Not authenticated"), null)
            return
        }

        try {
            // XMAM check only if stanzaId was not generated locally
            if (skipArchiveCheck || !isAlreadyArchived(messageEntity, connection)) {
                // Replaces the earlier local estimate with server time unless the caller gave an
                // explicit timestamp.
                messageEntity.setTime(if (timestamp > 0L) {
                    timestamp
                } else {
                    timeManager.achievedServerTime(connection)
                })
                val xmppMessage = buildMessage(messageEntity, connection)
                val listener = createMessageAckListener(timeManager, connection, messageEntity)
                // The listener is registered before sending, so an ack or error arriving on
                // another thread finds it as the current trace.
                synchronized(pendingTraces) { pendingTraces[messageEntity.stanzaId] = listener }

                listener.start()

                // Returns without waiting; the outcome arrives later through the listener.
                sendWithAck(connection, xmppMessage, listener)
            }
        } catch (e: XmppStringprepException) {
            handleSendException(e, messageEntity)
        } catch (e: InterruptedException) {
            handleSendException(e, messageEntity)
        } catch (e: XMPPException.XMPPErrorException) {
            // These three conditions mean the chat cannot be used and map to
            // ChatNotFoundException. The callback runs after the failure status has been emitted.
            val condition = e.stanzaError?.condition
            val error = when (condition) {
                StanzaError.Condition.forbidden,
                StanzaError.Condition.item_not_found,
                StanzaError.Condition.not_allowed -> ChatNotFoundException(e)
                else -> MessagingOperationException(e)
            }
            handleSendException(error, messageEntity)
            if (error is ChatNotFoundException) {
                chatNotFoundCallback?.invoke(messageEntity.chatJid)
            }
        } catch (e: SmackException.NotConnectedException) {
            handleSendException(e, messageEntity)
        } catch (e: SmackException.NoResponseException) {
            handleSendException(e, messageEntity)
        }
    }

    /**
     * Despite its name, this only replaces chatNotFoundCallback, and passing null clears it.
     */
    public override fun storeMessage(callback: ((String) -> Unit)?) {
        this.chatNotFoundCallback = callback
    }

    /**
     * Called for acknowledged sends, archived resends and incoming entities. The trace for the id
     * is completed without error. A SENT status is emitted only for outgoing messages.
     */
    public override fun fireMessage(entity: MessageEntity) {
        logger.trace(entity, null)
        entity?.let {
            completeTrace(it.stanzaId, null)
            val message = xmppLibMessageDataMapper.domainMapper.toMessage(it)
            sentSubject.onNext(message)
            if (message.isOutgoing) {
                val status = MessageStatusUpdate(message.stanzaId, message.chatJid, SENT, message.timestamp, true)
                statusSubject.onNext(status)
            }
        }
    }

    /**
     * Maps a received status entity to a domain update and emits it unchanged.
     */
    public override fun updateMessageStatus(entity: MessageStatusEntity) {
        logger.trace("[messageStatusEntity:$entity]", AppFeature.User.Messaging.MessageStatus)
        val status = xmppLibMessageDataMapper.domainMapper.toStatusUpdate(entity)
        statusSubject.onNext(status)
    }

    /**
     * Looks the stanza id up in the archive. On a hit the entity takes the archived timestamp, is
     * fired as sent, and true tells the caller to skip sending. Errors from the lookup reach the
     * caller's catch blocks.
     */
    public override fun isAlreadyArchived(messageEntity: MessageEntity, connection: XMPPConnection): Boolean {
        val archivedMessage = XmamManager.getInstanceFor(connection).fetchArchive(messageEntity.stanzaId)
        if (archivedMessage != null && archivedMessage.isArchived) {
            logger.trace("[Message was already archived, ${logger.resolveHiddenLog(messageEntity)}", null)
            messageEntity.setTime(archivedMessage.timestamp)
            fireMessage(messageEntity)
            return true
        }
        return false
    }

    /**
     * The listener reports through fireMessage and fireMessageSendFailed. It reads server time
     * lazily through the lambda.
     */
    public fun createMessageAckListener(
        manager: ServerTimeManager,
        connection: XMPPConnection,
        messageEntity: MessageEntity
    ): MessageAckListener =
        MessageAckListener(
            xmppAnalyticsHelper,
            ::fireMessage,
            ::fireMessageSendFailed,
            { manager.achievedServerTime(connection) },
            messageEntity
        )

    /**
     * A group chat entity is sent as a groupchat stanza; every other entity is sent as chat.
     */
    public override fun buildMessage(messageEntity: MessageEntity, connection: XMPPConnection): Message {
        return xmppLibMessageDataMapper.buildMessageStanza(
            ServiceDiscoveryManagerWrapper.getInstance(connection),
            connection.user,
            messageEntity.stanzaId,
            messageEntity.chatJid,
            messageEntity.text,
            messageEntity.extension,
            messageEntity.replyExtension,
            messageEntity.styledExtensions,
            if (messageEntity.isGroupChat) Message.Type.groupchat else Message.Type.chat
        )
    }

    /**
     * Logs an analytics error event, then decides whether to report. Without a listener it always
     * completes the trace and notifies. With a listener it notifies only if that exact object is
     * still registered for the id. Example: a resend of id X completes the old trace, removes it,
     * then registers a new listener. When the old listener fails later, the map holds the new one,
     * so the failure is logged as skip.
     */
    public fun fireMessageSendFailed(
        messageEntity: MessageEntity,
        e: Throwable,
        listener: IStanzaAckListener?
    ) {
        logger.warningWithMessage(e, messageEntity, null)
        val reason = when (e) {
            is SmackException.NotConnectedException -> ParamValues.NOT_CONNECTED
            is SmackException.NoResponseException -> ParamValues.NO_RESPONSE
            else -> ParamValues.EXCEPTION
        }
        val builder = Event.Builder(EventNames.SEND_MESSAGE_ERROR)
        builder.putValue(ParamNames.SEND_ERROR_REASON, reason)
        val event = builder.build()
        xmppAnalyticsHelper.analytics.logEvent(event)

        val shouldNotify = listener?.let { tracer ->
            synchronized(pendingTraces) {
                // Identity comparison is used because a newer listener for the same id must not be
                // finished by an older one's failure.
                if (pendingTraces[messageEntity.stanzaId] !== tracer) {
                    false
                } else {
                    completeTrace(messageEntity.stanzaId, e)
                    true
                }
            }
        } ?: run {
            completeTrace(messageEntity.stanzaId, e)
            true
        }

        if (shouldNotify) {
            val message = xmppLibMessageDataMapper.domainMapper.toMessage(messageEntity)
            sentSubject.onNext(message)
            // Only NotConnectedException leaves the message NOT_SENT. Everything else,
            // NoResponseException included, becomes SEND_ERROR.
            val messageStatus = if (e is SmackException.NotConnectedException) {
                NOT_SENT
            } else {
                SEND_ERROR
            }
            val status = MessageStatusUpdate(
                message.stanzaId,
                message.chatJid,
                messageStatus,
                message.timestamp,
                true,
                MessagingOperationException("Message sent failed", e)
            )
            statusSubject.onNext(status)
        } else logger.trace("[skip]", null)
    }

    /**
     * Passes no listener, so a synchronous failure is always reported and always clears the
     * pending trace.
     */
    public fun handleSendException(e: Exception, messageEntity: MessageEntity) {
        logger.warningWithMessage(e, "[Message sending failed ${logger.resolveHiddenLog(messageEntity)}", null)
        fireMessageSendFailed(messageEntity, e, null)
    }

    /**
     * Removes the trace under the lock and finishes it outside the lock. An unknown id does
     * nothing.
     */
    public fun completeTrace(stanzaId: String, e: Throwable?) {
        val trace = synchronized(pendingTraces) { pendingTraces.remove(stanzaId) }
        trace?.finishWithError(e, false)
    }

    public companion object {
        public fun sendWithAck(
            connection: XMPPConnection,
            message: Message,
            listener: IStanzaAckListener
        ) {
            // Waits up to 30000 ms for a stanza matching ArchiveIdFilter for this message's id. A
            // reply within that time goes to onAcknowledged; an error or the timeout goes to
            // onFailed with the original message.
            val f = connection.sendAsync(
                message,
                ChatArchivedExtension.ArchiveIdFilter(message.stanzaId),
                30000L
            )
            f.onSuccess { listener.onAcknowledged(it as Message) }
            f.onError { listener.onFailed(message, it) }
        }
    }
}
