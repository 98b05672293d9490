/*
 * Bridges domain messaging calls to a multi-user-chat XMPP layer. Outgoing work (messages,
 * reactions, edits, removals, chat states, channel and membership requests) is handed to
 * mucWrapper and its commonLibWrapper. Incoming room events arrive through the
 * IMucXmppEventsListener callbacks, are mapped to domain models and are pushed into
 * PublishSubjects that the getters expose. Request methods return RxJava sources built from
 * callables, most of them moved to the io scheduler, so no work starts until a subscriber arrives.
 * Reaction, edit and removal sends share one shape: register an ack listener under a fresh stanza
 * id, send to the chat, and on a caught failure log it, fail the trace and notify the events
 * listener.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways

import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.internal.operators.completable.CompletableResumeNext
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject
import net.evvotec.delta.domain.DeltaOp
import net.evvotec.sip.data.datasource.xmpp.managers.channel.ChannelModifyIQResult
import net.evvotec.sip.data.datasource.xmpp.managers.channel.ChannelsManager
import net.evvotec.sip.data.datasource.xmpp.managers.channel.managemembers.ChannelMembersManager
import net.evvotec.sip.data.datasource.xmpp.managers.companysms.GetCompanySmsGroupsIQ
import net.evvotec.sip.data.datasource.xmpp.managers.companysms.GetCompanySmsGroupsIQResult
import net.evvotec.sip.data.model.messaging.db.Mention
import net.evvotec.sip.data.model.messaging.xmpp.GroupMmsEntity
import net.evvotec.sip.data.model.messaging.xmpp.IStyledMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatus as XmppMessageStatus
import net.evvotec.sip.domain.model.messaging.search.FoundPublicChannel
import net.evvotec.sip.domain.model.messaging.MessageEdited
import net.evvotec.sip.domain.model.messaging.MessageMention
import net.evvotec.sip.domain.model.messaging.exceptions.MessagingOperationException
import net.evvotec.sip.utils.messaging.JidUtils
import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.XMPPConnection
import org.jxmpp.jid.DomainBareJid
import org.jxmpp.jid.impl.JidCreate
import net.evvotec.sip.data.datasource.xmpp.IMessageEditEventsListener
import net.evvotec.sip.data.datasource.xmpp.IMessageReactionListener
import net.evvotec.sip.data.datasource.xmpp.IMessageRemoveEventsListener
import net.evvotec.sip.data.datasource.xmpp.managers.ChatStateManager
import net.evvotec.sip.data.datasource.xmpp.managers.StanzaIdUtil
import net.evvotec.sip.data.datasource.xmpp.managers.editing.elements.EditExtension
import net.evvotec.sip.data.datasource.xmpp.messages.listeners.BaseAckListener
import net.evvotec.sip.data.datasource.xmpp.messages.listeners.MessageReactionAckListener
import net.evvotec.sip.data.datasource.xmpp.wrappers.MucXmppLibWrapper
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import net.evvotec.sip.data.model.messaging.mapper.ChatStatusDataMapper
import net.evvotec.sip.data.model.messaging.mapper.MucChatWrapper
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

/**
 * The class is both the gateway the domain calls and the receiver of wrapper events. The
 * constructor wires it in as the latter, so it must be built before room events can reach any
 * subject.
 */
class MultiUserChatGateway(val mucWrapper: MucXmppLibWrapper, val messageMapper: XmppLibMessageDataMapper, val chatStatusMapper: ChatStatusDataMapper, val configurationHolder: XmppConfigurationHolder) : IMultiUserChatGateway, MucXmppLibWrapper.IMucXmppEventsListener {
    /**
     * Carries chats mapped from onChatChanged. Like every subject here, a PublishSubject replays
     * nothing, so only subscribers present at onNext see an event.
     */
    private val memberUpdatesSubject = PublishSubject.create<Chat>()
    /**
     * Carries the jids passed to onChatRemoved, including rooms the user is dropped from in
     * onAffiliationChanged.
     */
    private val invitationsSubject = PublishSubject.create<String>()
    /**
     * Receives both channel info changes and subject updates, and getMucEventsSubject exposes it.
     */
    private val subjectUpdateSubject = PublishSubject.create<MessageSubjectUpdate>()
    /**
     * Carries affiliation updates, and getSubjectChangesSubject exposes it.
     */
    private val subjectChangesSubject = PublishSubject.create<MessageAffiliationUpdate>()
    /**
     * Carries groups from onGroupAdded, and getPresenceSubject exposes it.
     */
    private val groupSubject = PublishSubject.create<CompanySmsGroup>()
    /**
     * Carries group updates from onGroupUpdated, and getErrorsSubject exposes it.
     */
    private val groupUpdateSubject = PublishSubject.create<CompanySmsGroupUpdate>()
    /**
     * Carries the jids of removed groups, and getRoomUpdatesSubject exposes it.
     */
    private val groupRemovedSubject = PublishSubject.create<String>()

    val logger = LoggerFactory.getLogger(AppSoftwareLevel.DataSource.Network.Protocol.XMPP, AppFeature.User.Messaging)

    init {
        // Assigning the listener first means wrapper events reach this instance as soon as the
        // wrapper can raise them.
        mucWrapper.eventsListener = this
        // The room listeners go on each connection once it is authenticated.
        mucWrapper.connectionListeners.add(object : ConnectionListener {
            // The resumed flag is ignored, so registerListeners runs on every authenticated
            // callback, both fresh logins and resumed ones.
            override fun authenticated(connection: XMPPConnection, resumed: Boolean) =
                mucWrapper.registerListeners(connection as AbstractXMPPConnection)
        })
    }

    override fun getInvitationsSubject() = invitationsSubject

    override fun getSubjectChangesSubject() = subjectChangesSubject

    override fun getPresenceSubject() = groupSubject

    override fun getMemberUpdatesSubject() = memberUpdatesSubject

    /**
     * A getter, so each use reads mucWrapper.commonLibWrapper again. Methods below copy it into a
     * local to keep one reference for their whole run, including the lambdas.
     */
    private val commonWrapper get() = mucWrapper.commonLibWrapper

    /** Runs a request on the channels manager; Smack failures become XmppOperationException. */
    private fun <T : Any> channels(name: String, block: (ChannelsManager, DomainBareJid) -> T): T =
        commonWrapper.connectionGuard.execute<T> {
            // These checks come before the try. Their XmppOperationException reaches the caller as
            // is, with the reason in its message, rather than wrapped a second time by the catch
            // below.
            val manager = commonWrapper.channelsManager ?: throw XmppOperationException("$name failed [channelsManager is null]")
            val domain = mucWrapper.getMucServiceJid() ?: throw XmppOperationException("$name failed [no MUC service]")
            try {
                // The manager and the MUC service domain are passed into the block so callers do
                // not have to look them up again.
                block(manager, domain)
            } catch (e: Exception) {
                // Any exception from the block, checked or not, is wrapped with the operation
                // name, so callers see a single exception type.
                throw XmppOperationException("$name failed", e)
            }
        }

    /** Changes the channel's name and description. */
    override fun fetchRoomInfo(
        chatJid: String,
        name: String,
        description: String
    ): SingleSubscribeOn<ChannelModifyIQResult> {
        return SingleSubscribeOn(
            SingleFromCallable {
                // The channel is named by the local part of chatJid, the part before the '@',
                // combined with the MUC service domain.
                channels("modifyChannel()") { manager, domain -> manager.modifyChannel(domain, JidUtils.getLocalPart(chatJid), name, description) }
            },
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
        // The sender is always the configured account jid. It is fed into the entity that is
        // passed to the ack listener and to the failure path.
        val fromJid = configurationHolder.jid
        val messageReactionEntity = mucWrapper.messageDataMapper.toMessageReactionEntity(
            fromJid,
            chatJid,
            messageStanzaId,
            reactionId,
            operation
        )
        val commonWrapper = commonWrapper
        // A fresh id ties the outgoing stanza, its ack listener and its trace together. Every
        // later step must use this same value.
        val stanzaId = StanzaIdUtil.nextId()
        // The try is an expression. Success leaves the method through the return, and each listed
        // catch yields its exception as the value of error. Exceptions of other types are not
        // caught here and go to the caller.
        val error: Exception = try {
            val chat = mucWrapper.getChat(chatJid) ?: throw ChatNotFoundException("Chat not found")
            val message = commonWrapper.createReactionMessage(
                stanzaId,
                chatJid,
                Message.Type.groupchat,
                messageStanzaId,
                reactionId,
                operation
            )
            // On ack, the trace entry is removed under a lock on messageTraces. On failure the id
            // is handed to failMessageTrace. The argument true is passed as given.
            val listener: BaseAckListener<MessageReactionEntity> = MessageReactionAckListener(
                commonWrapper.analyticsHelper,
                { synchronized(commonWrapper.messageTraces) { commonWrapper.messageTraces.remove(stanzaId) } },
                { id, _, throwable -> commonWrapper.failMessageTrace(id, false, throwable) },
                true,
                messageReactionEntity,
                stanzaId
            )
            // The listener is registered before the message is handed to the chat, so an ack that
            // arrives at once still finds its listener.
            commonWrapper.registerAckListener(stanzaId, listener)
            chat.sendMessage(message)
            // Returning here skips the failure handling below, which runs only when one of the
            // three catches produced error.
            return
        } catch (e: XmppStringprepException) {
            e
        } catch (e: ChatNotFoundException) {
            e
        } catch (e: SmackException.NotConnectedException) {
            e
        }
        // Failure order: log the details, mark the trace for this stanza id as failed, then tell
        // the listener.
        commonWrapper.logToggleReactionFailure(error, chatJid, messageStanzaId, reactionId, operation)
        commonWrapper.failMessageTrace(stanzaId, false, error)
        val reactionListener: IMessageReactionListener? = commonWrapper.eventsListener
        // The reaction listener may be null. Then the failed trace is the only signal of failure.
        reactionListener?.onReactionRemoved(messageReactionEntity)
    }

    override fun sendMessage(
        uid: String,
        chatJid: String,
        body: String,
        replyMessage: net.evvotec.sip.domain.model.messaging.Message,
        mentions: MutableList<Mention>
    ) {
        val replyId = replyMessage.uid
        // The check runs before anything is sent. A reply message with a null or empty uid
        // therefore throws at once and sends nothing, which also makes the replyId!! below unable
        // to fail.
        if (TextUtil.isNullOrEmpty(replyId)) {
            throw IllegalArgumentException("Reply message uid can not be null or empty!")
        }

        val fromJid = configurationHolder.jid
        // The cast assumes buildMentionExtensions returns an ArrayList. A null attachment
        // extension and a timestamp of 0 are passed for every text reply.
        @Suppress("UNCHECKED_CAST")
        mucWrapper.sendChatMessage(
            uid,
            chatJid,
            fromJid,
            body,
            null,
            messageMapper.toReplyExtension(replyId!!, replyMessage),
            messageMapper.buildMentionExtensions(body, mentions) as ArrayList<IStyledMessageExtension>,
            0L
        )
    }

    override fun sendFileMessage(
        uid: String,
        chatId: String,
        text: String,
        uploadFileRecord: UploadFileRecord,
        replyMessage: net.evvotec.sip.domain.model.messaging.Message
    ) {
        val replyId = replyMessage.uid
        // Same guard as in sendMessage: a reply without a uid is rejected before the attachment
        // extension is built.
        if (TextUtil.isNullOrEmpty(replyId)) {
            throw IllegalArgumentException("Reply message uid can not be null or empty!")
        }

        val fromJid = configurationHolder.jid
        val replyMessageExtension = messageMapper.toReplyExtension(replyId!!, replyMessage)

        // An empty ArrayList stands for no styled extensions. Mentions are not supported on this
        // path.
        mucWrapper.sendChatMessage(uid, chatId, fromJid, text, messageMapper.messageExtensionMapper.createFileAttachmentExtensionFromRecord(uploadFileRecord), replyMessageExtension, ArrayList(), 0L)
    }

    override fun sendAttachmentMessage(
        uid: String,
        chatJid: String,
        text: String,
        timestamp: Long,
        attachment: MessageAttachment?,
        reply: MessageReply?,
        mentions: List<MessageMention>,
        ops: List<DeltaOp>
    ) {
        logger.debug("[contactJid:$chatJid]", null)

        // The timestamp and both lists are passed through unchanged to the wrapper.
        mucWrapper.sendMessage(uid, chatJid, configurationHolder.jid, text, timestamp, attachment, reply, mentions, ops)
    }

    override fun onChatChanged(entity: ChatEntity) {
        logger.debug(entity, null)
        // Chat changes are mapped to domain chats and reach subscribers of
        // getMemberUpdatesSubject.
        messageMapper.domainMapper.toChat(entity).let { memberUpdatesSubject.onNext(it) }
    }

    override fun onChannelInfoChanged(entity: ChannelInfoChangeEntity) {
        logger.debug(entity, null)
        // Channel info changes share subjectUpdateSubject with subject updates, so subscribers see
        // both kinds in arrival order.
        messageMapper.domainMapper.toChannelInfoUpdate(entity).let { subjectUpdateSubject.onNext(it) }
    }

    /** The company SMS groups of the account. */
    override fun loadRooms(): SingleSubscribeOn<List<CompanySmsGroup>> = SingleSubscribeOn(
        SingleFromCallable {
            // The lambda's connection comes from connectionGuard, so the IQ is sent on the
            // connection the guard hands out.
            commonWrapper.connectionGuard.execute { connection ->
                try {
                    // nextResultOrThrow blocks until the matching result IQ arrives, and throws on
                    // an error reply or a timeout. Each group in the reply is mapped one by one,
                    // so an empty reply gives an empty list.
                    connection.createStanzaCollectorAndSend(GetCompanySmsGroupsIQ())
                        .nextResultOrThrow<GetCompanySmsGroupsIQResult>().groups.map { XmppLibMessageDataMapper.toCompanySmsGroup(it) }
                } catch (e: Exception) {
                    // As in the channels helper, every failure, including a missing reply,
                    // surfaces as XmppOperationException to the Single's subscriber.
                    throw XmppOperationException("getCompanySmsGroups() failed", e)
                }
            }
        },
        Rx2Schedulers.io()
    )

    override fun onAffiliationChanged(entity: AffiliationChangeEntity) {
        logger.debug(entity, null)
        // The affiliation update is emitted before any leave, so subscribers always see the change
        // even when the room is then dropped.
        messageMapper.domainMapper.toAffiliationUpdate(entity).let { subjectChangesSubject.onNext(it) }

        // Leaving the room is only needed when the current user's affiliation was removed
        if (entity.jid == configurationHolder.jid) {
            // Only an affiliation of exactly none triggers the leave. Another user's change, a
            // null affiliation or any other value only emits the update. The room is left first,
            // and then its jid is emitted through onChatRemoved.
            entity.affiliation?.mucAffiliation?.takeIf { it == MUCAffiliation.none }?.apply {
                mucWrapper.leaveMucRoom(entity.chatJid)
                onChatRemoved(entity.chatJid)
            }
        }
    }

    /** Removes the members from the channel. */
    override fun updateMembers(chatJidStr: String, members: HashSet<String>): SingleSubscribeOn<Boolean> = SingleSubscribeOn(
        SingleFromCallable {
            // The manager the helper passes in is unused, but its null check still runs first. The
            // connection!! throws NullPointerException when no connection is held, and the helper
            // wraps that as XmppOperationException.
            channels("removeMembers()") { _, domain ->
                ChannelMembersManager.getInstanceFor(commonWrapper.connectionHolder.getConnection()!!).removeMembers(domain, chatJidStr, members)
            }
        },
        Rx2Schedulers.io()
    )

    override fun leaveRoom(chatJidStr: String): SingleSubscribeOn<CompanySmsGroup> = SingleSubscribeOn(
        SingleMap(SingleFromCallable(MucOperationCallable(this, chatJidStr, 4))) {
            XmppLibMessageDataMapper.toCompanySmsGroup(it as CompanySmsGroupEntity.Group)
        },
        Rx2Schedulers.io()
    )

    override fun getRoomConfig(chatJidStr: String): SingleSubscribeOn<Chat> {
        return SingleSubscribeOn(
            SingleMap(SingleFromCallable(MucOperationCallable(this, chatJidStr, 2))) {
                // A null mapping result is turned into MessagingOperationException, so the Single
                // never emits null.
                messageMapper.domainMapper.toGroupMmsChat(it as GroupMmsEntity) ?: throw MessagingOperationException("Unable to map group MMS")
            },
            Rx2Schedulers.io()
        )
    }

    /**
     * The callable's raw result is emitted without mapping, which is why the type is Any.
     */
    override fun joinRoom(chatJidStr: String): SingleSubscribeOn<Any> = SingleSubscribeOn(
        SingleFromCallable(MucOperationCallable(this, chatJidStr, 6)),
        Rx2Schedulers.io()
    )

    /** Creates a channel with the invitees and returns its jid. */
    override fun createRoom(name: String, description: String?, invitees: List<String>, isPrivate: Boolean): SingleSubscribeOn<String> = SingleSubscribeOn(
        SingleFromCallable { createChannel(name, description, invitees, isPrivate) },
        Rx2Schedulers.io()
    )

    private fun createChannel(name: String, description: String?, participants: List<String>, isPrivate: Boolean): String {
        val id = channels("createChannel()") { manager, domain -> manager.createChannel(domain, name, description, participants, isPrivate) }
        // isNullOrEmpty covers both a null id and an empty one. Either way the method reaches the
        // throw below instead of building a jid.
        if (!id.isNullOrEmpty()) {
            return mucWrapper.makeChatJid2(id).toString()
        }
        throw MessagingOperationException("Unable to parse chat id")
    }

    /**
     * Unlike its neighbours, this source has no subscribeOn, so the callable runs on whichever
     * thread subscribes.
     */
    override fun fetchRoomSettings(chatJidStr: String): SingleFromCallable<Any> = SingleFromCallable(MucOperationCallable(this, chatJidStr, 0))

    override fun getErrorsSubject() = groupUpdateSubject

    override fun deleteMessage(editedMessage: net.evvotec.sip.domain.model.messaging.Message) {
        val editedMessageEntity = messageMapper.toMessageEntity(editedMessage)
        // The edit number is one more than the count of MessageEdited entries already in updates.
        // A message edited twice before gets editId 3.
        val editId = editedMessage.updates.count { it is MessageEdited } + 1
        val chatJid = editedMessageEntity.chatJid
        val editedMessageId = editedMessageEntity.stanzaId
        val messageEditedEntity = MessageEditedEntity(chatJid, editedMessageEntity.time, editedMessageId, editId, editedMessageEntity)
        val commonWrapper = commonWrapper
        val stanzaId = StanzaIdUtil.nextId()
        // Same pattern as sendReaction, but a failure to build the message on the connection
        // also falls through to the error path.
        val error: Exception = try {
            val chat = mucWrapper.getChat(chatJid) ?: throw ChatNotFoundException("Chat not found")
            val message = commonWrapper.connectionGuard.execute { connection ->
                commonWrapper.messageSender.buildMessage(editedMessageEntity, connection)
            }
            // The built message gets the fresh stanza id so its ack matches the listener
            // registered under that id. EditExtension points at the stanza id of the message being
            // edited.
            message.stanzaId = stanzaId
            message.addExtension(EditExtension(editedMessageId))
            val listener = commonWrapper.createEditingAckListener(stanzaId, true, messageEditedEntity)
            // The listener is registered before sending, so an ack that comes back at once still
            // finds it.
            commonWrapper.registerAckListener(stanzaId, listener)
            chat.sendMessage(message)
            return
        } catch (e: XmppStringprepException) {
            e
        } catch (e: ChatNotFoundException) {
            e
        } catch (e: XmppOperationException) {
            e
        } catch (e: SmackException.NotConnectedException) {
            e
        }
        commonWrapper.logMessageEditingFailure(error, chatJid, editedMessageId)
        commonWrapper.failMessageTrace(stanzaId, false, error)
        val editListener: IMessageEditEventsListener? = commonWrapper.eventsListener
        // The listener receives the same entity the ack path would have used. It may be null, in
        // which case the failed trace is the only sign of failure.
        editListener?.onMessageEdited(messageEditedEntity)
    }

    override fun getRoomMembers(chatJidStr: String): SingleSubscribeOn<Chat> = SingleSubscribeOn(
        SingleMap(SingleFromCallable(MucOperationCallable(this, chatJidStr, 8))) { messageMapper.domainMapper.toChat(it as ChatEntity) },
        Rx2Schedulers.io()
    )

    override fun onGroupAdded(group: CompanySmsGroupEntity.Group) {
        logger.debug(group, null)
        XmppLibMessageDataMapper.toCompanySmsGroup(group).let { groupSubject.onNext(it) }
    }

    override fun onSubjectUpdated(entity: SubjectUpdateEntity) {
        logger.debug(entity, null)
        messageMapper.domainMapper.toSubjectUpdate(entity).let { subjectUpdateSubject.onNext(it) }
    }

    /** Gives the member the affiliation (owner, admin, member; anything else takes membership away). */
    override fun changeAffiliation(chatJidStr: String, userJidStr: String, affiliation: String): SingleSubscribeOn<Boolean> = SingleSubscribeOn(
        SingleFromCallable {
            val chat = mucWrapper.getChat(chatJidStr) ?: throw ChatNotFoundException("Chat not found")
            // JidCreate.from throws XmppStringprepException for a malformed jid. Like
            // ChatNotFoundException, it reaches subscribers as the Single's error.
            val user = JidCreate.from(userJidStr)
            when (affiliation) {
                // Matching uses the enum names, so only the exact lower-case strings "owner",
                // "admin" and "member" grant a role. A string such as "Owner", "none" or "outcast"
                // falls to revokeMembership.
                MUCAffiliation.owner.name -> chat.grantOwnership(user)
                MUCAffiliation.admin.name -> chat.grantAdmin(user)
                MUCAffiliation.member.name -> chat.grantMembership(user)
                else -> chat.revokeMembership(user)
            }
            // True is emitted only after the grant or revoke call returns, and any exception it
            // throws fails the Single instead.
            true
        },
        Rx2Schedulers.io()
    )

    override fun getRoomDetails(chatJidStr: String): SingleSubscribeOn<Any> = SingleSubscribeOn(
        SingleFromCallable(MucOperationCallable(this, chatJidStr, 7)),
        Rx2Schedulers.io()
    )

    /**
     * The callable's return value is dropped. Only completion or an error reaches the subscriber.
     */
    override fun closeRoom(chatJidStr: String): CompletableSubscribeOn = CompletableSubscribeOn(CompletableFromCallable(MucOperationCallable(this, chatJidStr, 3)), Rx2Schedulers.io())

    override fun addMembers(roomJid: String, members: HashSet<String>): SingleSubscribeOn<Boolean> = SingleSubscribeOn(
        SingleFromCallable {
            // Same shape as updateMembers: the helper's manager is ignored, but its null checks
            // and the wrapping of failures still apply.
            channels("addMembers()") { _, domain ->
                ChannelMembersManager.getInstanceFor(commonWrapper.connectionHolder.getConnection()!!).addMembers(domain, roomJid, members)
            }
        },
        Rx2Schedulers.io()
    )

    override fun onGroupRemoved(removedGroup: CompanySmsGroupEntity.RemovedGroup) {
        logger.debug(removedGroup, null)
        // Only the jid of the removed group is emitted, and no other data from the event is passed
        // on.
        removedGroup.jid.let { groupRemovedSubject.onNext(it) }
    }

    /**
     * An error from the destroy callable is logged with the room jid and passed on.
     */
    override fun destroyRoom(chatJidStr: String): CompletableSubscribeOn = CompletableSubscribeOn(
        CompletableResumeNext(
            CompletableFromCallable(MucOperationCallable(this, chatJidStr, 1))
        ) { e ->
            logger.errorWithMessage(e, "[leave or delete failed, chatJid:$chatJidStr]", null)
            // The same error is emitted again after logging, so subscribers still see the failure.
            // The resume only adds the log line.
            Completable.error(e)
        },
        Rx2Schedulers.io()
    )

    override fun onGroupUpdated(groupUpdate: CompanySmsGroupEntity.GroupUpdate) {
        logger.debug(groupUpdate, null)
        // The update is copied field by field into the domain type, with no mapper involved.
        val group = CompanySmsGroupUpdate(groupUpdate.jid, groupUpdate.name, groupUpdate.phone, groupUpdate.memberJids)
        groupUpdateSubject.onNext(group)
    }

    /** Removes a message of a room. */
    override fun setMuteStatus(
        version: Int,
        chatJid: String,
        id: String
    ) {
        val commonWrapper = commonWrapper
        // The removal entity carries version + 1 and the current server time. A message at version
        // 0 produces an entity at version 1.
        val removeMessageEntity = MessageRemovedEntity(chatJid, id, version + 1, commonWrapper.getServerTime())
        val stanzaId = StanzaIdUtil.nextId()
        val error: Exception = try {
            val chat = mucWrapper.getChat(chatJid) ?: throw ChatNotFoundException("Chat not found")
            // The message is created with the fresh stanza id and the id of the message to remove,
            // as groupchat type.
            val message = commonWrapper.createRemovedMessage(stanzaId, chatJid, id, Message.Type.groupchat)
            val listener = commonWrapper.createRemovingAckListener(stanzaId, true, removeMessageEntity)
            // Registration comes before sendMessage, for the same reason as in the other send
            // paths.
            commonWrapper.registerAckListener(stanzaId, listener)
            chat.sendMessage(message)
            return
        } catch (e: XmppStringprepException) {
            e
        } catch (e: ChatNotFoundException) {
            e
        } catch (e: SmackException.NotConnectedException) {
            e
        }
        commonWrapper.logMessageRemovingFailure(error, chatJid, id)
        commonWrapper.failMessageTrace(stanzaId, false, error)
        val removeListener: IMessageRemoveEventsListener? = commonWrapper.eventsListener
        // On failure the listener receives the removal entity that was built before sending. A
        // null listener leaves the failed trace as the only signal.
        removeListener?.onMessageRemoved(removeMessageEntity)
    }

    override fun onChatRemoved(chatJid: String) {
        logger.debug(chatJid, null)
        // Removed chats are published on invitationsSubject, which getInvitationsSubject exposes.
        invitationsSubject.onNext(chatJid)
    }

    override fun updateStatus(
        peerUserJid: String,
        status: ChatInteraction.Status
    ) {
        // Interaction statuses map to XMPP chat states
        val chatStatus = when (status) {
            // TYPING maps to COMPOSING. INACTIVE covers every status not named here.
            ChatInteraction.Status.ACTIVE -> ChatState.ACTIVE
            ChatInteraction.Status.TYPING -> ChatState.COMPOSING
            ChatInteraction.Status.TYPING_PAUSED -> ChatState.PAUSED
            else -> ChatState.INACTIVE
        }

        val commonWrapper = commonWrapper
        val manager: ChatStateManager? = try {
            // Only the lookup of the chat state manager runs inside the guard. A guard failure is
            // logged and leaves manager null, so no chat state is sent.
            commonWrapper.connectionGuard.execute { commonWrapper.chatStateManager }
        } catch (e: XmppOperationException) {
            commonWrapper.logger.error(e, null)
            null
        }
        try {
            val chat = mucWrapper.getChat(peerUserJid)
            // A missing manager or an unknown room jid quietly sends nothing.
            if (manager != null && chat != null) {
                val libChatState = mucWrapper.chatStateDataMapper.toSmackChatState(chatStatus)
                manager.updateChatState(MucChatWrapper(peerUserJid, chat), libChatState)
            }
        } catch (e: SmackException.NotConnectedException) {
            // These failures are logged and not rethrown, so updateStatus never reports an error
            // to its caller.
            mucWrapper.logger.error(e, null)
        } catch (e: InterruptedException) {
            mucWrapper.logger.error(e, null)
        } catch (e: XmppStringprepException) {
            mucWrapper.logger.error(e, null)
        }
    }

    override fun getRoomUpdatesSubject() = groupRemovedSubject

    override fun uploadFile(
        uid: String,
        chatId: String,
        text: String,
        uploadFileRecord: UploadFileRecord
    ) {
        logger.debug("[chatJid:$chatId]", null)
        val fromJid = configurationHolder.jid
        // Sends the file attachment with no reply extension, no styled extensions and a timestamp
        // of 0.
        mucWrapper.sendChatMessage(uid, chatId, fromJid, text, messageMapper.messageExtensionMapper.createFileAttachmentExtensionFromRecord(uploadFileRecord), null, ArrayList(), 0L)
    }

    /**
     * Creates a private channel named title with the participants. This is not moved to the io
     * scheduler, so it runs on the thread that subscribes.
     */
    override fun searchRooms(title: String, participants: List<String>): SingleFromCallable<String> {
        // The call is the same as createRoom with a null description and private set to true, so
        // the Single emits the new channel's jid.
        return SingleFromCallable { createChannel(title, null, participants, true) }
    }

    /** Drops the room statuses still waiting to be sent. */
    override fun clearCache(): CompletableSubscribeOn {
        return CompletableSubscribeOn(CompletableFromAction {
            // The list is locked on itself while it is cleared, so the clear does not interleave
            // with other code that synchronizes on the same list.
            synchronized(mucWrapper.pendingStatusEntities) { mucWrapper.pendingStatusEntities.clear() }
        }, Rx2Schedulers.io())
    }

    /** The public channels found for the query. */
    override fun getRoomInfo(query: String): SingleSubscribeOn<List<FoundPublicChannel>> {
        return SingleSubscribeOn(
            SingleMap(SingleFromCallable(MucOperationCallable(this, query, 5))) { entities ->
                (entities as List<*>).map { messageMapper.domainMapper.toFoundPublicChannel(it as ChatEntity) }
            },
            Rx2Schedulers.io()
        )
    }

    /** Sends text to the room with the invitees mentioned. */
    override fun inviteMembers(uid: String, chatJidStr: String, text: String, invitees: List<String>) {
        logger.debug("[chatJid:$chatJidStr]", null)
        val fromJid = configurationHolder.jid
        // Each invitee is mentioned where its jid stands in the text (at the start when it does not).
        val mentions = invitees.map { Mention(maxOf(text.indexOf(it), 0), it.length, null, it, it) }.toMutableList()
        // The same unchecked ArrayList cast as in sendMessage. No attachment and no reply are
        // attached, and the timestamp is 0.
        @Suppress("UNCHECKED_CAST")
        mucWrapper.sendChatMessage(
            uid,
            chatJidStr,
            fromJid,
            text,
            null,
            null,
            messageMapper.buildMentionExtensions(text, mentions) as ArrayList<IStyledMessageExtension>,
            0L
        )
    }

    override fun setRoomSubject(
        chatJid: String,
        subject: String
    ) {
        logger.debug("[fromJid:$chatJid, id:$subject, messageStatus:${MessageStatus.DISPLAYED}]", AppFeature.User.Messaging.MessageStatus)
        // The subject argument goes to the wrapper as the message id of a DISPLAYED status for
        // chatJid, as the log line above also records it. No room subject is set here.
        mucWrapper.sendMessageStatus(chatJid, subject, XmppMessageStatus.DISPLAYED)
    }
}
