package net.evvotec.sip.data.datasource.xmpp.gateways

import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.internal.operators.completable.CompletableResumeNext
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.subjects.PublishSubject
import net.evvotec.sip.data.datasource.db.ErrorResumeFunction
import net.evvotec.sip.data.datasource.db.WrapperCallback
import net.evvotec.sip.data.datasource.xmpp.gateways.ChatSearchCallable
import net.evvotec.sip.data.datasource.xmpp.IMessageEditEventsListener
import net.evvotec.sip.data.datasource.xmpp.IMessageReactionListener
import net.evvotec.sip.data.datasource.xmpp.IMessageRemoveEventsListener
import net.evvotec.sip.data.datasource.xmpp.managers.ChatStateManager
import net.evvotec.sip.data.datasource.xmpp.managers.StanzaIdUtil
import net.evvotec.sip.data.datasource.xmpp.managers.editing.elements.EditExtension
import net.evvotec.sip.data.datasource.xmpp.messages.listeners.BaseAckListener
import net.evvotec.sip.data.datasource.xmpp.messages.listeners.MessageReactionAckListener
import net.evvotec.sip.data.datasource.xmpp.wrappers.AckFailureCallback
import net.evvotec.sip.data.datasource.xmpp.wrappers.AckResultCallback
import net.evvotec.sip.data.datasource.xmpp.wrappers.ChatStateManagerProvider
import net.evvotec.sip.data.datasource.xmpp.wrappers.EditMessageFactory
import net.evvotec.sip.data.datasource.xmpp.wrappers.MucXmppLibWrapper
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import net.evvotec.sip.data.model.messaging.mapper.ChatStatusDataMapper
import net.evvotec.sip.data.model.messaging.mapper.MucChatWrapper
import net.evvotec.sip.data.model.messaging.mapper.XmppLibChatStateDataMapper
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper
import net.evvotec.sip.data.model.messaging.xmpp.AffiliationChangeEntity
import net.evvotec.sip.data.model.messaging.xmpp.ChannelInfoChangeEntity
import net.evvotec.sip.data.model.messaging.xmpp.ChatEntity
import net.evvotec.sip.data.model.messaging.xmpp.ChatState
import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageEditedEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageReactionEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageRemovedEntity
import net.evvotec.sip.data.model.messaging.xmpp.SubjectUpdateEntity
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatInteraction
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.domain.model.messaging.CompanySmsGroupUpdate
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate
import net.evvotec.sip.domain.model.messaging.MessageReaction
import net.evvotec.sip.domain.model.messaging.MessageReply
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.domain.model.messaging.exceptions.ChatNotFoundException
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.muc.MUCAffiliation
import org.jxmpp.stringprep.XmppStringprepException

class MultiUserChatGateway(val mucWrapper: MucXmppLibWrapper, val messageMapper: XmppLibMessageDataMapper, val chatStatusMapper: ChatStatusDataMapper, val configurationHolder: XmppConfigurationHolder) : IMultiUserChatGateway, MucXmppLibWrapper.IMucXmppEventsListener {
    /**
     * Publish subjects do not replay. Subscribers only receive events emitted after they
     * subscribe.
     */
    private val memberUpdatesSubject = PublishSubject.create<Chat>()
    private val invitationsSubject = PublishSubject.create<String>()
    private val subjectUpdateSubject = PublishSubject.create<MessageSubjectUpdate>()
    private val subjectChangesSubject = PublishSubject.create<MessageAffiliationUpdate>()
    private val groupSubject = PublishSubject.create<CompanySmsGroup>()
    private val groupUpdateSubject = PublishSubject.create<CompanySmsGroupUpdate>()
    private val groupRemovedSubject = PublishSubject.create<String>()

    val logger = LoggerFactory.getLogger(AppSoftwareLevel.DataSource.Network.Protocol.XMPP, AppFeature.User.Messaging)

    init {
        // This gateway becomes the wrapper's single events listener, which feeds the subjects
        // below. Creating a second gateway on the same wrapper replaces this one.
        mucWrapper.eventsListener = this
        mucWrapper.connectionListeners.add(WrapperCallback(mucWrapper, 2))
    }

    override fun getInvitationsSubject() = invitationsSubject

    override fun getSubjectChangesSubject() = subjectChangesSubject

    override fun getPresenceSubject() = groupSubject

    override fun getMemberUpdatesSubject() = memberUpdatesSubject

    override fun fetchRoomInfo(
        groupId: String,
        password: String,
        roomJid: String
    ): SingleSubscribeOn<*> {
        return SingleSubscribeOn(
            SingleFromCallable(MultiUserChatGatewayCallable(this, groupId, password, roomJid, 1)),
            Rx2Schedulers.io()
        )
    }

    override fun getMucEventsSubject() = subjectUpdateSubject

    override fun sendReaction(
        chatJid: String,
        messageStanzaId: String,
        reactionId: String,
        operation: MessageReaction.Operation
    ) {
        // A missing user jid throws before a stanza id exists, so no ack result or reaction error
        // is sent for it.
        val fromJid = configurationHolder.getJid() ?: throw IllegalArgumentException("User jid is null in xmpp configuration")
        val messageReactionEntity = mucWrapper.messageMapper.toReactionEntity(
            fromJid,
            chatJid,
            messageStanzaId,
            reactionId,
            operation
        )
        val commonWrapper = mucWrapper.commonWrapper
        // The stanza id is created before the try so that the failure path can report against the
        // same id the ack listener would have used.
        val stanzaId = StanzaIdUtil.newStanzaId()
        // The try block returns on success, so only the caught exceptions reach the logging and
        // notification below. Any other exception propagates to the caller, and no error is
        // reported for this stanza id.
        val error: Exception = try {
            val chat = mucWrapper.getChat(chatJid) ?: throw ChatNotFoundException("Chat not found")
            val message = mucWrapper.commonWrapper.createReactionMessage(
                stanzaId,
                chatJid,
                Message.Type.groupchat,
                messageStanzaId,
                reactionId,
                operation
            )
            val listener: BaseAckListener<MessageReactionEntity> = MessageReactionAckListener(
                commonWrapper.analyticsHelper,
                AckResultCallback(commonWrapper, stanzaId, false),
                AckFailureCallback(commonWrapper, 0),
                true,
                messageReactionEntity,
                stanzaId
            )
            // The listener is registered and its timeout started before the message is handed to
            // the chat, so an ack that arrives at once still finds its listener.
            commonWrapper.addAckListener(stanzaId, listener)
            listener.startTimeout()
            chat.d(message, listener)
            return
        } catch (e: XmppStringprepException) {
            e
        } catch (e: ChatNotFoundException) {
            e
        }
        val wrapperLogger = mucWrapper.logger
        wrapperLogger.error(
            error,
            "[Toggle reaction failed,\nchatJid:" + wrapperLogger.mask(chatJid) + ", messageId:" + wrapperLogger.mask(messageStanzaId) +
                ", reactionId:" + wrapperLogger.mask(reactionId) + ", operation:" + wrapperLogger.mask(operation.name) + "]",
            null
        )
        // The failure is reported under this stanza id even when no listener was ever registered
        // for it, as when the chat lookup fails.
        commonWrapper.notifyAckResult(stanzaId, false, error)
        val reactionListener: IMessageReactionListener? = commonWrapper.messageEventsListener
        // The reaction listener may be null. Then the ack-result notification is the only signal
        // of failure.
        reactionListener?.onReactionError(messageReactionEntity)
    }

    override fun sendMessage(
        uid: String,
        chatJid: String,
        body: String,
        replyMessage: net.evvotec.sip.domain.model.messaging.Message,
        folderJidList: List<String>
    ) {
        val replyId = replyMessage.uid
        // An empty or null reply uid throws before anything is sent.
        if (TextUtil.isNullOrEmpty(replyId)) {
            throw IllegalArgumentException("Reply message uid can not be null or empty!")
        }

        // The value passed here is the user's jid from configuration and may be null.
        val sendingDate = configurationHolder.getJid()
        mucWrapper.sendTextMessage(
            uid,
            chatJid,
            sendingDate,
            body,
            null,
            messageMapper.toReplyExtension(replyId, replyMessage),
            messageMapper.toMentionsExtension(body, folderJidList),
            0L
        )
    }

    override fun sendFileMessage(
        uid: String,
        chatId: String,
        folderString: String,
        uploadFileRecord: UploadFileRecord,
        replyMessage: net.evvotec.sip.domain.model.messaging.Message
    ) {
        val replyId = replyMessage.uid
        // An empty or null reply uid throws before any mapping or sending.
        if (TextUtil.isNullOrEmpty(replyId)) {
            throw IllegalArgumentException("Reply message uid can not be null or empty!")
        }

        val sendingDate = configurationHolder.getJid()
        val replyMessageExtension = messageMapper.toReplyExtension(replyId, replyMessage)

        // File info is mapped from the upload record. No mentions are attached, unlike
        // sendMessage.
        mucWrapper.sendTextMessage(uid, chatId, sendingDate, folderString, mucWrapper.messageMapper.xmppMapper.toFileInfo(uploadFileRecord), replyMessageExtension, null, 0L)
    }

    override fun sendAttachmentMessage(
        uid: String,
        chatJid: String,
        folderJidString: String,
        attachmentSize: Long,
        attachment: MessageAttachment,
        reply: MessageReply?,
        folderJidList: List<String>,
        attachmentFolderJidList: List<String>?
    ) {
        logger.debug("[contactJid:$chatJid]", null)

        // Attachment size and both jid lists are passed through unchanged to the wrapper.
        mucWrapper.sendAttachmentMessage(uid, chatJid, configurationHolder.getJid(), folderJidString, attachmentSize, attachment, reply, folderJidList, attachmentFolderJidList)
    }

    override fun onChatChanged(entity: ChatEntity) {
        logger.debug(entity, null)
        // Mapped chats are emitted on the thread that delivers the wrapper event.
        messageMapper.entityMapper.toChat(entity).let { memberUpdatesSubject.onNext(it) }
    }

    override fun onChannelInfoChanged(entity: ChannelInfoChangeEntity) {
        logger.debug(entity, null)
        messageMapper.entityMapper.toChannelInfoUpdate(entity).let { subjectUpdateSubject.onNext(it) }
    }

    override fun loadRooms(): SingleSubscribeOn<*> = SingleSubscribeOn(
        SingleMap(
            SingleFromCallable(com.google.firebase.installations.b(mucWrapper, 4)),
            MapperFunction(messageMapper, 1)
        ),
        Rx2Schedulers.io()
    )

    override fun onAffiliationChanged(entity: AffiliationChangeEntity) {
        logger.debug(entity, null)
        // The affiliation update is always emitted, including for other users' changes.
        messageMapper.entityMapper.toAffiliationUpdate(entity).let { subjectChangesSubject.onNext(it) }

        // Leaving the room is only needed when the current user's affiliation was removed
        if (entity.isSelf) {
            // Only a change to none removes the chat. Any other new affiliation for the current
            // user keeps it. The update is emitted to subscribers before the chat is removed.
            entity.change.affiliation?.takeIf { it == MUCAffiliation.none }?.apply {
                mucWrapper.removeChat(entity.chatJid)
            }
        }
    }

    override fun updateMembers(chatJidStr: String, affiliations: HashSet<*>): SingleSubscribeOn<*> = SingleSubscribeOn(
        SingleFromCallable(MembersCallable(this, chatJidStr, affiliations, 0)),
        Rx2Schedulers.io()
    )

    override fun leaveRoom(chatJidStr: String): SingleSubscribeOn<*> = SingleSubscribeOn(
        SingleMap(SingleFromCallable(MucOperationCallable(this, chatJidStr, 4)), MapperFunction(messageMapper, 2)),
        Rx2Schedulers.io()
    )

    override fun getRoomConfig(chatJidStr: String): SingleSubscribeOn<*> {
        return SingleSubscribeOn(
            SingleMap(SingleFromCallable(MucOperationCallable(this, chatJidStr, 2)), MapperFunction(messageMapper, 0)),
            Rx2Schedulers.io()
        )
    }

    override fun joinRoom(chatJidStr: String): SingleSubscribeOn<*> = SingleSubscribeOn(
        SingleFromCallable(MucOperationCallable(this, chatJidStr, 6)),
        Rx2Schedulers.io()
    )

    override fun createRoom(chatJidStr: String, groupId: String, invitees: List<String>, chatPrivateMode: Boolean): SingleSubscribeOn<*> = SingleSubscribeOn(
        SingleFromCallable(MucCreateCallable(this, chatJidStr, groupId, invitees, chatPrivateMode)),
        Rx2Schedulers.io()
    )

    /**
     * This is not moved to the io scheduler, so it runs on the thread that subscribes.
     */
    override fun fetchRoomSettings(chatJidStr: String): SingleFromCallable<*> = SingleFromCallable(MucOperationCallable(this, chatJidStr, 0))

    override fun getErrorsSubject() = groupUpdateSubject

    override fun deleteMessage(editedMessage: net.evvotec.sip.domain.model.messaging.Message) {
        val editedMessageEntity = messageMapper.toMessageEntity(editedMessage)
        // The outgoing edit carries the next version. A message at edit version 2 is sent as edit
        // 3.
        val editId = editedMessage.editVersion() + 1
        val chatJid = editedMessageEntity.chatJid
        val editedMessageId = editedMessageEntity.id
        val messageEditedEntity = MessageEditedEntity(chatJid, editedMessageEntity.timestamp, editedMessageId, editId, editedMessageEntity)
        val commonWrapper = mucWrapper.commonWrapper
        val stanzaId = StanzaIdUtil.newStanzaId()
        // Same pattern as sendReaction, but a failure to build the message through the operation
        // executor also falls through to the error path.
        val error: Exception = try {
            val chat = mucWrapper.getChat(chatJid) ?: throw ChatNotFoundException("Chat not found")
            val text = editedMessageEntity.text
            val reply = editedMessageEntity.reply
            val mentions = editedMessageEntity.mentions
            val message = commonWrapper.operationExecutor.execute(
                EditMessageFactory(commonWrapper, stanzaId, chatJid, text, reply, mentions)
            ) as Message
            // The edit extension carries the id of the message being replaced, which ties this
            // stanza to that message.
            message.addExtension(EditExtension(editedMessageId))
            val listener = commonWrapper.createEditAckListener(stanzaId, true, messageEditedEntity)
            commonWrapper.addAckListener(stanzaId, listener)
            listener.startTimeout()
            chat.d(message, listener)
            return
        } catch (e: XmppStringprepException) {
            e
        } catch (e: ChatNotFoundException) {
            e
        } catch (e: XmppOperationException) {
            e
        }
        val wrapperLogger = mucWrapper.logger
        wrapperLogger.error(
            error,
            "[Message editing failed,\nchatJid:" + wrapperLogger.mask(chatJid) + ", editedMessageId:" + wrapperLogger.mask(editedMessageId) + "]",
            null
        )
        commonWrapper.notifyAckResult(stanzaId, false, error)
        val editListener: IMessageEditEventsListener? = commonWrapper.messageEventsListener
        editListener?.onEditError(messageEditedEntity)
    }

    override fun getRoomMembers(chatJidStr: String): SingleSubscribeOn<*> = SingleSubscribeOn(
        SingleMap(SingleFromCallable(MucOperationCallable(this, chatJidStr, 8)), MapperFunction(messageMapper, 5)),
        Rx2Schedulers.io()
    )

    override fun onGroupAdded(group: CompanySmsGroupEntity.Group) {
        logger.debug(group, null)
        XmppLibMessageDataMapper.toCompanySmsGroup(group).let { groupSubject.onNext(it) }
    }

    override fun onSubjectUpdated(entity: SubjectUpdateEntity) {
        logger.debug(entity, null)
        messageMapper.entityMapper.toSubjectUpdate(entity).let { subjectUpdateSubject.onNext(it) }
    }

    override fun changeAffiliation(chatJidStr: String, userJidStr: String, role: String): SingleSubscribeOn<*> = SingleSubscribeOn(
        SingleMap(
            SingleFromCallable(MultiUserChatGatewayCallable(this, chatJidStr, userJidStr, role, 0)),
            MapperFunction(messageMapper, 3)
        ),
        Rx2Schedulers.io()
    )

    override fun getRoomDetails(chatJidStr: String): SingleSubscribeOn<*> = SingleSubscribeOn(
        SingleFromCallable(MucOperationCallable(this, chatJidStr, 7)),
        Rx2Schedulers.io()
    )

    override fun closeRoom(chatJidStr: String): CompletableSubscribeOn = CompletableSubscribeOn(CompletableFromCallable(MucOperationCallable(this, chatJidStr, 3)), Rx2Schedulers.io())

    override fun addMembers(roomJid: String, affiliations: HashSet<*>): SingleSubscribeOn<*> = SingleSubscribeOn(
        SingleFromCallable(MembersCallable(this, roomJid, affiliations, 1)),
        Rx2Schedulers.io()
    )

    override fun onGroupRemoved(removedGroup: CompanySmsGroupEntity.RemovedGroup) {
        logger.debug(removedGroup, null)
        // Only the group id of the removed group reaches subscribers.
        removedGroup.jid.let { groupRemovedSubject.onNext(it) }
    }

    /**
     * An error from the destroy callable is handed to ErrorResumeFunction with the room jid, and
     * the completable continues with whatever that function returns.
     */
    override fun destroyRoom(chatJidStr: String): CompletableSubscribeOn = CompletableSubscribeOn(
        CompletableResumeNext(
            CompletableFromCallable(MucOperationCallable(this, chatJidStr, 1)),
            ErrorResumeFunction(3, this, chatJidStr)
        ),
        Rx2Schedulers.io()
    )

    override fun onGroupUpdated(groupUpdate: CompanySmsGroupEntity.GroupUpdate) {
        logger.debug(groupUpdate, null)
        // Only id, name, number and members are carried into the update.
        val group = CompanySmsGroupUpdate(groupUpdate.jid, groupUpdate.name, groupUpdate.phone, groupUpdate.memberJids)
        groupUpdateSubject.onNext(group)
    }

    override fun setMuteStatus(
        version: Int,
        chatJid: String,
        id: String
    ) {
        val commonWrapper = mucWrapper.commonWrapper
        // The removal carries the next version and the current time from the common wrapper.
        // Version 4 is sent as 5.
        val removeMessageEntity = MessageRemovedEntity(chatJid, id, version + 1, commonWrapper.currentTime())
        val stanzaId = StanzaIdUtil.newStanzaId()
        // Same pattern as sendReaction. Failures are logged, reported under the stanza id and
        // passed to the remove listener if one is set.
        val error: Exception = try {
            val chat = mucWrapper.getChat(chatJid) ?: throw ChatNotFoundException("Chat not found")
            val message = commonWrapper.createRemoveMessage(stanzaId, chatJid, id, Message.Type.groupchat)
            val listener = commonWrapper.createRemoveAckListener(stanzaId, true, removeMessageEntity)
            commonWrapper.addAckListener(stanzaId, listener)
            listener.startTimeout()
            chat.d(message, listener)
            return
        } catch (e: XmppStringprepException) {
            e
        } catch (e: ChatNotFoundException) {
            e
        }
        val wrapperLogger = mucWrapper.logger
        wrapperLogger.error(
            error,
            "[Message removing failed,\nchatJid:" + wrapperLogger.mask(chatJid) + ", removedMessageId:" + wrapperLogger.mask(id) + "]",
            null
        )
        commonWrapper.notifyAckResult(stanzaId, false, error)
        val removeListener: IMessageRemoveEventsListener? = commonWrapper.messageEventsListener
        removeListener?.onRemoveError(removeMessageEntity)
    }

    override fun onChatRemoved(chatJid: String) {
        logger.debug(chatJid, null)
        // The removed chat's jid is pushed to the subject returned by getInvitationsSubject.
        invitationsSubject.onNext(chatJid)
    }

    override fun updateStatus(
        peerUserJid: String,
        status: ChatInteraction.Status
    ) {
        // Interaction statuses map to XMPP chat states by their position
        val chatStatus = when (status.ordinal) {
            // Ordinal 0 and any ordinal above 3 fall to INACTIVE, so reordering or extending
            // ChatInteraction.Status changes what is sent.
            1 -> ChatState.ACTIVE
            2 -> ChatState.COMPOSING
            3 -> ChatState.PAUSED
            else -> ChatState.INACTIVE
        }

        val commonWrapper = mucWrapper.commonWrapper
        // If the chat state manager cannot be obtained, the failure is only logged and no state is
        // sent.
        val manager: ChatStateManager? = try {
            commonWrapper.operationExecutor.execute(ChatStateManagerProvider(commonWrapper, 0)) as ChatStateManager?
        } catch (e: XmppOperationException) {
            commonWrapper.logger.logException(e, null)
            null
        }
        try {
            val chat = mucWrapper.getChat(peerUserJid)
            // When the manager or the chat is missing, nothing is sent and nothing is reported.
            if (manager != null && chat != null) {
                val libChatState = XmppLibChatStateDataMapper.toLibChatState(chatStatus)
                manager.setCurrentState(MucChatWrapper(peerUserJid, chat), libChatState)
            }
        } catch (e: SmackException.NotConnectedException) {
            mucWrapper.logger.logException(e, null)
        } catch (e: InterruptedException) {
            mucWrapper.logger.logException(e, null)
        } catch (e: XmppStringprepException) {
            mucWrapper.logger.logException(e, null)
        }
    }

    override fun getMucEvents() = groupRemovedSubject

    override fun uploadFile(
        uid: String,
        chatId: String,
        folderString: String,
        uploadFileRecord: UploadFileRecord
    ) {
        logger.debug("[chatJid:$chatId]", null)
        val fromJid = configurationHolder.getJid()
        // Same call as sendFileMessage, but with no reply and no mentions.
        mucWrapper.sendTextMessage(uid, chatId, fromJid, folderString, mucWrapper.messageMapper.xmppMapper.toFileInfo(uploadFileRecord), null, null, 0L)
    }

    /**
     * This is not moved to the io scheduler, so the search runs on the thread that subscribes.
     */
    override fun searchRooms(groupId: String, chatJidList: List<String>): SingleFromCallable<*> {
        return SingleFromCallable(ChatSearchCallable(1, this, groupId, chatJidList))
    }

    override fun clearCache(): CompletableSubscribeOn {
        // Clearing runs as an action on the io scheduler and completes without a value.
        return CompletableSubscribeOn(CompletableFromAction(MucClearCallable(this, 0)), Rx2Schedulers.io())
    }

    override fun getRoomInfo(chatJid: String): SingleSubscribeOn<*> {
        return SingleSubscribeOn(
            SingleMap(SingleFromCallable(MucOperationCallable(this, chatJid, 5)), MapperFunction(messageMapper, 4)),
            Rx2Schedulers.io()
        )
    }

    override fun inviteMembers(uid: String, chatJidStr: String, threadId: String, invitees: List<String>) {
        logger.debug("[chatJid:$chatJidStr]", null)
        val fromJid = configurationHolder.getJid()
        val wrapperMapper = mucWrapper.messageMapper
        // Invitees are sent as mentioned jids. Their mention ranges are computed from threadId,
        // which is also passed as the text argument.
        mucWrapper.sendAttachmentMessage(
            uid,
            chatJidStr,
            fromJid,
            threadId,
            0L,
            null,
            null,
            XmppLibMessageDataMapper.toMentionedJids(invitees),
            wrapperMapper.toMentionRanges(threadId, invitees)
        )
    }

    override fun setRoomSubject(
        chatJid: String,
        subject: String
    ) {
        logger.debug("[fromJid:$chatJid, id:$subject, messageStatus:${MessageStatus.DISPLAYED}]", AppFeature.User.Messaging.MessageStatus)
        // The message id given as subject is marked displayed in chatJid through the wrapper's
        // status sender.
        val displayedStatus = messageMapper.xmppMapper.getDisplayedStatus()
        mucWrapper.sendMessageStatus(chatJid, subject, displayedStatus)
    }
}
