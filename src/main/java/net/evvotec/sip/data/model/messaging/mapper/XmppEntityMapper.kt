/*
 * Converts Smack XMPP stanzas, MAM archive results and domain messages into the app's messaging
 * entities: messages, displayed statuses, subject and channel-info changes, affiliation changes,
 * reactions, edits and removals, and company SMS groups. It also builds outgoing reaction
 * extensions. Each public method reads ids, the sender, the time and extensions from its input. It
 * decides whether the current user is the author by comparing the resolved sender JID with the
 * current user, and takes the time from delay information or falls back to a supplied default.
 * Attachment, reply and subtype handling goes through the injected IXmppMessageExtensionMapper,
 * and private companion helpers build the status, reaction-update and history-update entities that
 * several methods share. Many methods return null when a required field is missing, while some use
 * !! and throw instead.
 */
package net.evvotec.sip.data.model.messaging.mapper

import javax.inject.Inject
import net.evvotec.sip.data.datasource.xmpp.managers.StanzaIdUtil
import net.evvotec.sip.data.datasource.xmpp.managers.affiliation.elements.AffiliationUpdate
import net.evvotec.sip.data.datasource.xmpp.managers.bunch.IPSMamResultExtension
import net.evvotec.sip.data.datasource.xmpp.managers.channel.ChannelInfoExtension
import net.evvotec.sip.data.datasource.xmpp.managers.companysms.CompanySmsGroupExtension
import net.evvotec.sip.data.datasource.xmpp.managers.companysms.CompanySmsGroupIdExtension
import net.evvotec.sip.data.datasource.xmpp.managers.companysms.CompanySmsGroupUpdateExtension
import net.evvotec.sip.data.datasource.xmpp.managers.editing.elements.MsgHistoryExtension
import net.evvotec.sip.data.datasource.xmpp.managers.format.elements.DeltaFormatExtension
import net.evvotec.sip.data.datasource.xmpp.managers.mention.elements.MentionExtension
import net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements.ReactionExtension
import net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements.ReactionsResultIQ
import net.evvotec.sip.data.datasource.xmpp.managers.reaction.provider.ReactionExtensionProvider
import net.evvotec.sip.data.datasource.xmpp.managers.subtype.retractId
import net.evvotec.sip.data.datasource.xmpp.managers.subtype.subType
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.xmpp.AffiliationChangeEntity
import net.evvotec.sip.data.model.messaging.xmpp.ChannelInfoChangeEntity
import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity
import net.evvotec.sip.data.model.messaging.xmpp.FileAttachmentMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.IStyledMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.IqReactionUpdateEntity
import net.evvotec.sip.data.model.messaging.xmpp.MUCAffiliationEx
import net.evvotec.sip.data.model.messaging.xmpp.MessageEditedEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageReactionEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageRemovedEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatus
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatusEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageSubTypeEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageUpdateEntity
import net.evvotec.sip.data.model.messaging.xmpp.ReplyMessageEntity
import net.evvotec.sip.data.model.messaging.xmpp.ReplyMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.SubjectUpdateEntity
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements
import org.jivesoftware.smackx.delay.packet.DelayInformation
import org.jxmpp.jid.Jid
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.jid.impl.LocalDomainAndResourcepartJid
import org.jxmpp.jid.parts.Resourcepart
import org.jxmpp.jid.impl.LocalAndDomainpartJid
import org.jxmpp.jid.parts.Localpart
import org.jxmpp.jid.util.JidUtil
import org.jxmpp.stringprep.XmppStringprepException

/**
 * Scoped with UserScope for dependency injection. Apart from the injected mapper and the lazy
 * logger it keeps no state, so mapping one stanza never affects the next.
 */
@UserScope
class XmppEntityMapper @Inject constructor(
    private val xmppMessageExtensionMapper: IXmppMessageExtensionMapper
) : IXmppEntityMapper {

    /**
     * Created on first use. It is tagged with the XMPP protocol level and the message-status
     * feature, and only the status-building methods write to it, each at debug level.
     */
    private val logger: Lazy<ILogger> = lazyLogger(
        this,
        AppSoftwareLevel.DataSource.Network.Protocol.XMPP,
        AppFeature.User.Messaging.MessageStatus
    )

    /**
     * These helpers use no instance state and are reached only through the public methods below.
     */
    companion object {
        // The status is always DISPLAYED. isNotifyingStatus is true when the sender of the marker,
        // resolved with the chat's privacy flag, is not the current user. A marker the current
        // user sent from another device is therefore not treated as notifying.
        private fun buildDisplayedStatusEntity(
            chatJid: String,
            senderJid: Jid,
            currentUser: String?,
            stanzaId: String,
            uid: String?,
            time: Long,
            chatSubType: ChatSubType,
        ) = MessageStatusEntity(
            stanzaId = stanzaId,
            uid = uid,
            chatJid = chatJid,
            time = time,
            chatSubType = chatSubType,
            isNotifyingStatus = !JidUtils.isSameJid(
                currentUser,
                senderJid.toSenderJid(currentUser, chatSubType.isPrivate)
            ),
            status = MessageStatus.DISPLAYED
        )

        // Only a displayed marker produces an entity, and every other chat-marker element maps to
        // null. The marker's id becomes the status stanzaId, and !! throws if a displayed marker
        // has no id. The time comes from the delay information, or from args.defaultTime when
        // there is none.
        private fun createStatusFromChatMarkers(
            uid: String?,
            sender: Jid,
            delayInformation: DelayInformation?,
            extension: ExtensionElement,
            args: IXmppEntityMapper.CommonChatArgs
        ): MessageStatusEntity? {
            return when (extension) {
                is ChatMarkersElements.DisplayedExtension -> {
                    buildDisplayedStatusEntity(
                        chatJid = args.chatJid,
                        senderJid = sender,
                        currentUser = args.currentUser,
                        stanzaId = extension.id!!,
                        uid = uid,
                        time = delayInformation.toTimestamp(args.defaultTime),
                        chatSubType = args.chatSubType
                    )
                }

                else -> null
            }
        }

        // Turns reaction data from a stanza or IQ into an update entity. A null maxId becomes 0, a
        // null isCurrentUser becomes false and a null count becomes 0. Each sender is kept as
        // given when it is already a bare JID. Otherwise it is treated as a local part and joined
        // with the domain of the JID passed in as chatJid: with a domain of d, sender "u" becomes
        // "u@d". Senders are dropped when no domain is available.
        private fun buildReactionUpdateEntity(
            chatJid: String?,
            maxId: Long?,
            operation: ReactionExtension.Operation,
            reactions: List<ReactionExtension.Reaction>
        ): IqReactionUpdateEntity {
            // A null chatJid gives a null domain, which later drops every sender that is not
            // already a bare JID. JidCreate.from throws XmppStringprepException for a string it
            // cannot parse.
            val chatDomain = chatJid?.let { JidCreate.from(it).domain }
            return IqReactionUpdateEntity(
                maxId = maxId ?: 0L,
                // only get maps to GET
                operation = if (operation == ReactionExtension.Operation.get) {
                    IqReactionUpdateEntity.Operation.GET
                } else {
                    IqReactionUpdateEntity.Operation.SEARCH_UPDATES
                },
                reactions = reactions.map { reaction ->
                    IqReactionUpdateEntity.Reaction(
                        reaction = reaction.reaction,
                        message = reaction.message,
                        isCurrentUser = reaction.isCurrentUser ?: false,
                        count = reaction.count ?: 0,
                        senders = reaction.senders.mapNotNull {
                            // validateEntityBareJid signals a non-bare string by throwing, so each
                            // of the two caught exceptions means "treat as local part" rather than
                            // an error.
                            val isBareJid = try {
                                JidUtil.validateEntityBareJid(it)
                                true
                            } catch (e: JidUtil.NotAEntityBareJidStringException) {
                                false
                            } catch (e: XmppStringprepException) {
                                false
                            }
                            // senders given as a bare local part get the chat's domain
                            if (isBareJid) {
                                it
                            } else if (chatDomain != null) {
                                // Localpart.from throws XmppStringprepException for an invalid
                                // local part. That exception is not caught here, so it ends the
                                // whole mapping.
                                val localPart = Localpart.from(it)
                                JidCreate.entityBareFrom(localPart, chatDomain).toString()
                            } else null
                        }
                    )
                }
            )
        }

        // Maps the history state string to an entity, and any state other than "removed" or
        // "edited" gives null. The two constructors take their arguments in different orders:
        // stamp comes last for removal and second for edit. Only the edited entity carries the
        // message entity.
        private fun buildHistoryUpdateEntity(
            chatJid: String,
            msgHistoryExtension: MsgHistoryExtension,
            entity: MessageEntity?
        ): MessageUpdateEntity? {
            return when (msgHistoryExtension.state) {
                "removed" -> MessageRemovedEntity(
                    chatJid,
                    msgHistoryExtension.id,
                    msgHistoryExtension.version,
                    msgHistoryExtension.stamp
                )

                "edited" -> MessageEditedEntity(
                    chatJid,
                    msgHistoryExtension.stamp,
                    msgHistoryExtension.id,
                    msgHistoryExtension.version,
                    entity
                )

                else -> null
            }
        }
    }

    /**
     * Builds a message from one MAM result. The archive result id becomes retractId, and the time
     * comes from the result's delay information or args.defaultTime. The chat is always
     * args.chatJid and is never derived from the stanza. Reaction data is converted with
     * args.currentUser as the domain source for bare senders.
     */
    override fun createMessageEntityFromMam(
        extension: IPSMamResultExtension,
        args: IXmppEntityMapper.CommonChatArgs
    ): MessageEntity? {
        val (id, message, delayInformation) = extension
        // Archive entries whose message has no stanza id are skipped entirely.
        val stanzaId = message.stanzaId ?: return null

        val time = delayInformation.toTimestamp(args.defaultTime)
        val sender = message.from
        val senderJid = sender.toSenderJid(args.currentUser, args.chatSubType.isPrivate)
        // A message without a body is still kept, with empty text, when it carries any history
        // (edit or removal) extension. For example, a removal marker with no body gives text "". A
        // bodiless message without such extensions returns null.
        val text = message.body ?: if (MsgHistoryExtension.hasAnyExtension(message)) "" else return null
        // The message counts as incoming when its resolved sender is not the current user, so
        // archived copies of the user's own messages are outgoing.
        val isIncoming = !JidUtils.isSameJid(args.currentUser, senderJid)

        val fileAttachmentExtension = xmppMessageExtensionMapper.createMessageExtension(message)
        val replyExtension = xmppMessageExtensionMapper.createReplyMessageExtension(message, args.currentUser)
        val deltaFormat = message.getExtension<DeltaFormatExtension>(DeltaFormatExtension.ELEMENT, DeltaFormatExtension.NAMESPACE)
        val mentions = message.getExtension<MentionExtension>(MentionExtension.ELEMENT, MentionExtension.NAMESPACE)
        // Order is delta format first, then mentions; either is added only when present on the
        // stanza.
        val styledExtensions = mutableListOf<IStyledMessageExtension>()
        deltaFormat?.let { styledExtensions.add(it) }
        mentions?.let { styledExtensions.add(it) }
        val reactionExtension = ReactionExtensionProvider.extractFromStanza(message)
        val msgHistoryExtensions = MsgHistoryExtension.listExtensions(message)
        val chatJid = args.chatJid
        // No history extensions gives null rather than an empty list. Extensions whose state is
        // not recognised are filtered out, so the result can still be an empty list.
        val updateEntities = msgHistoryExtensions.takeIf { it.isNotEmpty() }?.mapNotNull { historyExtension ->
            buildHistoryUpdateEntity(chatJid, historyExtension, null)
        }
        val reactionUpdateEntity = createIqReactionUpdateEntity(args.currentUser, reactionExtension)
        // The subtype entity is produced only when the stanza carries a subtype.
        val subTypeEntity = message.subType?.let { xmppMessageExtensionMapper.toSubTypeEntityFromStanza(it) }

        return MessageEntity(
            stanzaId = stanzaId,
            retractId = id,
            chatJid = chatJid,
            time = time,
            chatSubType = args.chatSubType,
            isIncoming = isIncoming,
            senderJid = senderJid,
            text = text,
            extension = fileAttachmentExtension,
            replyExtension = replyExtension,
            updateEntities = updateEntities,
            styledExtensions = styledExtensions,
            iqReactionUpdateEntity = reactionUpdateEntity,
            subType = subTypeEntity
        )
    }

    /**
     * Needs a stanza id and a sender that is a full JID (with resource). Otherwise it returns
     * null. The chat is the bare part of that sender, and the uid is the sender resolved as in a
     * private chat. When the channel extension is missing, or is not a ChannelInfoExtension, both
     * name and description are null.
     */
    override fun createChannelInfoChangeEntity(
        time: Long,
        currentUser: String?,
        message: Message
    ): ChannelInfoChangeEntity? {
        val stanzaId = message.stanzaId ?: return null
        val owner = message.from.asEntityFullJidIfPossible() ?: return null
        // Looked up only by namespace. The safe cast yields null when an element of another type
        // sits under that namespace.
        val extension = message.getExtension("ips:xmpp:channel:1") as? ChannelInfoExtension
        val (title, description) = extension?.let { it.name to it.description } ?: (null to null)
        val delayInformation = message.extractDelayInformation()
        val retractId = message.retractId
        val chatJid = JidUtils.getBareJid(owner.toString())
        val uid = owner.toSenderJid(currentUser, true)
        val isIncoming = !JidUtils.isSameJid(currentUser, uid)
        val time1 = delayInformation.toTimestamp(time)
        // chatJid!! throws if the bare JID cannot be derived from the owner.
        return ChannelInfoChangeEntity(
            time = time1,
            stanzaId = stanzaId,
            retractId = retractId,
            chatJid = chatJid!!,
            uid = uid,
            name = title,
            description = description,
            isIncoming = isIncoming
        )
    }

    /**
     * Returns null when any of the three inputs is null. Only set maps to SET, and every other
     * operation, including get, becomes UNSET. Each reaction keeps just its reaction and message
     * ids, dropping counts and senders.
     */
    override fun createReactionEntity(
        reactionExtension: ReactionExtension?,
        senderJid: Jid?,
        chatJid: Jid?
    ): MessageReactionEntity? {
        return if (reactionExtension == null || senderJid == null || chatJid == null) {
            null
        } else {
            MessageReactionEntity(
                senderJid,
                chatJid,
                when (reactionExtension.operation) {
                    ReactionExtension.Operation.set -> MessageReactionEntity.Operation.SET
                    else -> MessageReactionEntity.Operation.UNSET
                },
                reactionExtension.reactions.map { reaction ->
                    MessageReactionEntity.Reaction(
                        reaction = reaction.reaction,
                        message = reaction.message
                    )
                }
            )
        }
    }

    /**
     * Returns null for non-private chat subtypes and for a missing or blank stanza id. The old
     * subject is always null, and the new subject is the channel extension's name, or null without
     * it. The stanza's retractId fills the uid slot. The final isIncoming argument fills the
     * notifying slot, as the named call in createSubjectChangeEntity shows.
     */
    override fun createSubjectUpdateEntity(
        message: Message,
        args: IXmppEntityMapper.CommonChatArgs,
        delayInformation: DelayInformation?
    ): SubjectUpdateEntity? {
        if (!args.chatSubType.isPrivate) return null
        val stanzaId = message.stanzaId?.takeIf { it.isNotBlank() } ?: return null
        val retractId = message.retractId
        val sender = message.from
        val senderJid = sender.toSenderJid(args.currentUser, args.chatSubType.isPrivate)
        val isIncoming = !JidUtils.isSameJid(args.currentUser, senderJid)
        val time = delayInformation.toTimestamp(args.defaultTime)
        val channelInfo = message.getExtension("ips:xmpp:channel:1") as? ChannelInfoExtension
        return SubjectUpdateEntity(
            time, stanzaId, retractId, args.chatJid, null, channelInfo?.name, senderJid, args.chatSubType, isIncoming
        )
    }

    /**
     * Same result as createSubjectUpdateEntity, except the uid slot takes the MAM result id and
     * the time comes from the archive's delay. Destructuring before the privacy check has no side
     * effects, so the early return is unaffected.
     */
    override fun createSubjectUpdateEntityFromMam(
        extension: IPSMamResultExtension,
        args: IXmppEntityMapper.CommonChatArgs
    ): SubjectUpdateEntity? {
        val chatJid = args.chatJid
        val (id, message, delay) = extension
        if (!args.chatSubType.isPrivate) return null
        val stanzaId = message.stanzaId?.takeIf { it.isNotBlank() } ?: return null
        val sender = message.from
        val senderJid = sender.toSenderJid(args.currentUser, args.chatSubType.isPrivate)
        val isIncoming = !JidUtils.isSameJid(args.currentUser, senderJid)
        val time = delay.toTimestamp(args.defaultTime)
        val channelInfo = message.getExtension("ips:xmpp:channel:1") as? ChannelInfoExtension
        return SubjectUpdateEntity(
            time, stanzaId, id, chatJid, null, channelInfo?.name, senderJid, args.chatSubType, isIncoming
        )
    }

    /**
     * Any extension under the chat-markers namespace is passed on, but only a displayed marker
     * yields an entity. The stanza's retractId becomes the status uid. The debug log runs only
     * when an entity was built.
     */
    override fun createStanzaStatusEntity(
        message: Message,
        args: IXmppEntityMapper.CommonChatArgs,
        delayInformation: DelayInformation?
    ): MessageStatusEntity? {
        return message.getExtension(ChatMarkersElements.NAMESPACE)?.let { extension ->
            val uid = message.retractId
            val sender = message.from
            createStatusFromChatMarkers(uid, sender, delayInformation, extension, args)
        }?.also {
            logger.value.debug("MessageStatusEntity from stanza:$it", null)
        }
    }

    /**
     * Archive counterpart of createStanzaStatusEntity: the MAM result id becomes the uid and the
     * archived delay supplies the time.
     */
    override fun createMamStatusEntity(
        extension: IPSMamResultExtension,
        args: IXmppEntityMapper.CommonChatArgs
    ): MessageStatusEntity? {
        return extension.message.getExtension(ChatMarkersElements.NAMESPACE)?.let {
            val uid = extension.id
            val sender = extension.message.from
            createStatusFromChatMarkers(uid, sender, extension.delayInformation, it, args)
        }?.also {
            logger.value.debug("MessageStatusEntity from ipsMamResult.message:$it", null)
        }
    }

    /**
     * Passes currentUser as the JID whose domain qualifies senders given as bare local parts. A
     * null extension gives null.
     */
    override fun createIqReactionUpdateEntity(
        currentUser: String?,
        reactionExtension: ReactionExtension?
    ): IqReactionUpdateEntity? {
        return reactionExtension?.let {
            buildReactionUpdateEntity(currentUser, it.maxId, it.operation, it.reactions)
        }
    }

    /**
     * Returns null when the stanza has no history extension. The stanza's id is first overwritten
     * with the history id, so the stanza passed in is changed, and the embedded message entity
     * takes that id as its stanzaId. The cast to Message throws for other stanza types. The
     * embedded entity can be null, for example when the body is blank.
     */
    override fun createMessageUpdateEntity(
        chatJid: String,
        currentUserJid: String,
        message: Stanza,
    ): MessageUpdateEntity? {
        return MsgHistoryExtension.fromStanza(message)?.also {
            message.setStanzaId(it.id)
        }?.let {
            buildHistoryUpdateEntity(
                chatJid,
                it,
                createMessageEntity(message as Message, currentUserJid, it.stamp, ChatSubType.REGULAR)
            )
        }
    }

    /**
     * Converts a domain message back into an entity without any stanza. A null text and a null
     * stanzaId both become empty strings, retractId is null, and isIncoming is the inverse of
     * isOutgoing. Update entities and reaction data are always null. The styled extensions list is
     * passed through unchanged and may be null.
     */
    override fun createMessageEntityFromDomain(
        message: net.evvotec.sip.domain.model.messaging.Message,
        styledExtensions: ArrayList<IStyledMessageExtension>?
    ): MessageEntity = with(message) {
        val messageText = text ?: ""
        val subTypeEntity = xmppMessageExtensionMapper.toSubTypeEntity(subtype)
        MessageEntity(
            stanzaId = stanzaId.orEmpty(),
            retractId = null,
            chatJid = chatJid,
            time = timestamp,
            chatSubType = chatSubType,
            isIncoming = !isOutgoing,
            senderJid = senderJid,
            text = messageText,
            extension = attachment?.let { xmppMessageExtensionMapper.createFileAttachmentExtension(it) },
            replyExtension = reply?.let { reply ->
                ReplyMessageExtension(
                    ReplyMessageEntity(
                        messageId = reply.stanzaId.orEmpty(),
                        replyUid = reply.id?.toString().orEmpty(),
                        subType = xmppMessageExtensionMapper.toSubTypeEntity(reply.subtype) ?: MessageSubTypeEntity.REGULAR,
                        timestamp = reply.timestamp,
                        resource = reply.senderJid,
                        text = reply.text.orEmpty(),
                        attachmentExtension = reply.attachment?.let { xmppMessageExtensionMapper.createFileAttachmentExtension(it) }
                    )
                )
            },
            updateEntities = null,
            styledExtensions = styledExtensions,
            iqReactionUpdateEntity = null,
            subType = subTypeEntity
        )
    }

    /**
     * Returns null when the sender has no bare form, and otherwise uses that bare JID as the chat.
     * The uid argument is the value compared against the sender for isNotifyingStatus, and the
     * entity's own uid is left null. The status is logged at debug level once built.
     */
    override fun createMessageStatusEntity(
        senderJid: Jid,
        uid: String?,
        stanzaId: String,
        chatSubType: ChatSubType,
        time: Long
    ): MessageStatusEntity? {
        return senderJid.asEntityBareJidIfPossible()?.toString()?.let { senderBareJid ->
            buildDisplayedStatusEntity(
                chatJid = senderBareJid,
                senderJid = senderJid,
                currentUser = uid,
                stanzaId = stanzaId,
                uid = null,
                time = time,
                chatSubType = chatSubType
            ).also {
                logger.value.debug("New MessageStatusEntity:$it", null)
            }
        }
    }

    /**
     * Checks three extensions in a fixed order and the first match wins: full group, then removed
     * group id, then group update. A stanza carrying several of them is classified by that
     * priority. A full group starts with an empty list in its last field.
     */
    override fun createCompanySmsGroupEntity(message: Message): CompanySmsGroupEntity? {
        return CompanySmsGroupExtension.fromStanza(message)?.let {
            CompanySmsGroupEntity.Group(it.id, it.name, it.phone, it.members, emptyList())
        } ?: CompanySmsGroupIdExtension.fromStanza(message)?.let {
            CompanySmsGroupEntity.RemovedGroup(it.groupJid)
        } ?: CompanySmsGroupUpdateExtension.from(message)?.let {
            CompanySmsGroupEntity.GroupUpdate(it.id, it.name, it.phone, it.memberJids)
        }
    }

    /**
     * Always returns an entity and never null. A fresh stanza id is generated on each call, so
     * mapping the same change twice gives two ids. The !! operators throw when no id is produced
     * or when the chat or participant JID cannot be parsed. isIncoming is true when the
     * participant is the current user.
     */
    override fun createAffiliationChangeEntity(
        chatJid: String,
        participantJid: String,
        ex: MUCAffiliationEx?,
        currentUserJid: String?,
        time: Long
    ): AffiliationChangeEntity {
        val participantBareJid = JidUtils.parseBareJid(participantJid)
        return AffiliationChangeEntity(
            stanzaId = StanzaIdUtil.nextId()!!,
            retractId = null,
            chatJid = JidUtils.parseBareJid(chatJid)!!,
            time = time,
            jid = participantBareJid!!,
            changedBy = JidUtils.parseBareJid(currentUserJid),
            affiliation = ex,
            isIncoming = JidUtils.isSameJid(currentUserJid, participantBareJid)
        )
    }

    /**
     * Requires a stanza id, a body that is not blank and a recipient. In private chats the sender
     * must also be a full JID, and in other chats the recipient must not be blank. Any unmet
     * requirement returns null. The time comes from delay information, or from the supplied time
     * when there is none.
     */
    override fun createMessageEntity(
        message: Message,
        currentUserJid: String?,
        time: Long,
        chatSubType: ChatSubType
    ): MessageEntity? {
        val stanzaId = message.stanzaId ?: return null
        val sender = if (chatSubType.isPrivate) {
            message.from.asEntityFullJidIfPossible() ?: return null
        } else {
            message.from ?: return null
        }
        val body = message.body ?: return null
        val to = message.to ?: return null
        if (body.isBlank()) return null
        if (!chatSubType.isPrivate && to.isBlank()) return null

        val retractId = message.retractId
        val senderJid = sender.toSenderJid(currentUserJid, chatSubType.isPrivate)
        val isIncoming = !JidUtils.isSameJid(currentUserJid, senderJid)

        // True when the stanza is addressed to the current user's bare JID.
        val isCarbon = JidUtils.isSameJid(JidUtils.getBareJid(to.toString()), currentUserJid)

        // Picks the chat side. An outgoing message not addressed to the user lands in the
        // recipient's chat, and everything else lands in the sender's chat. For example, user a@d
        // sending to b@d gets chat b@d. An incoming message from b@d/r to a@d also gets b@d. The
        // !! below throws if no bare JID results.
        val chatJid = JidUtils.getBareJid((if (!isIncoming && !isCarbon) to else sender).toString())
        val messageTime = message.extractDelayInformation().toTimestamp(time)

        val fileAttachmentExtension = xmppMessageExtensionMapper.createMessageExtension(message)
        val replyMessageExtension = xmppMessageExtensionMapper.createReplyMessageExtension(message, currentUserJid)
        val deltaFormat = message.getExtension<DeltaFormatExtension>(DeltaFormatExtension.ELEMENT, DeltaFormatExtension.NAMESPACE)
        val mentions = message.getExtension<MentionExtension>(MentionExtension.ELEMENT, MentionExtension.NAMESPACE)
        val styledExtensions = mutableListOf<IStyledMessageExtension>()
        deltaFormat?.let { styledExtensions.add(it) }
        mentions?.let { styledExtensions.add(it) }

        return MessageEntity(
            stanzaId = stanzaId,
            retractId = retractId,
            chatJid = chatJid!!,
            time = messageTime,
            chatSubType = chatSubType,
            isIncoming = isIncoming,
            senderJid = senderJid,
            text = body,
            extension = fileAttachmentExtension,
            replyExtension = replyMessageExtension,
            updateEntities = null,
            styledExtensions = styledExtensions,
            subType = message.subType?.let { xmppMessageExtensionMapper.toSubTypeEntityFromStanza(it) }
        )
    }

    /**
     * Always treats the chat as PRIVATE. It needs a stanza id and a full-JID sender, and the chat
     * is the sender's bare JID. isNotifying is true when the sender is not the current user, and
     * the new subject is the channel extension's name, or null.
     */
    override fun createSubjectChangeEntity(
        time: Long,
        currentUser: String?,
        message: Message
    ): SubjectUpdateEntity? {
        val stanzaId = message.stanzaId ?: return null
        val sender = message.from.asEntityFullJidIfPossible() ?: return null
        val delayInformation = message.extractDelayInformation()
        val retractId = message.retractId
        val from = JidUtils.getBareJid(sender.toString())
        val senderJid = sender.toSenderJid(currentUser, true)
        val isIncoming = !JidUtils.isSameJid(currentUser, senderJid)
        val messageTime = delayInformation.toTimestamp(time)
        val channelInfo = message.getExtension("ips:xmpp:channel:1") as? ChannelInfoExtension
        val chatSubType = ChatSubType.PRIVATE
        return SubjectUpdateEntity(
            time = messageTime,
            stanzaId = stanzaId,
            uid = retractId,
            chatJid = from!!,
            oldSubject = null,
            newSubject = channelInfo?.name,
            updatedBy = senderJid,
            chatSubType = chatSubType,
            isNotifying = isIncoming
        )
    }

    /**
     * The component calls match destructuring: result id, message, delay. Returns null only when
     * the message has no affiliation update. The update's own id becomes stanzaId, and the archive
     * result id becomes retractId. The !! operators throw when the room or the participant JID
     * cannot be parsed.
     */
    override fun createAffiliationChangeEntityFromMam(
        extension: IPSMamResultExtension,
        currentUserJid: String?,
        time: Long,
    ): AffiliationChangeEntity? {
        val resultId = extension.component1()
        val messageParam = extension.component2()
        val delayInformation = extension.component3()

        val affiliationUpdate = AffiliationUpdate.from(messageParam)
        return affiliationUpdate?.let { update ->
            val jid = JidUtils.parseBareJid(update.jid)
            AffiliationChangeEntity(
                stanzaId = update.id,
                retractId = resultId,
                chatJid = JidUtils.parseBareJid(update.room)!!,
                time = delayInformation.toTimestamp(time),
                jid = jid!!,
                changedBy = JidUtils.parseBareJid(update.changedBy),
                affiliation = update.affiliation,
                isIncoming = JidUtils.isSameJid(currentUserJid, jid)
            )
        }
    }

    /**
     * Builds an outgoing extension holding exactly one reaction. maxId, count and isCurrentUser
     * are left null and senders is empty. The when has no else, so a new MessageReactionEntity
     * operation must be mapped here before the code compiles.
     */
    override fun createReactionExtension(
        operation: MessageReactionEntity.Operation,
        stanzaId: String,
        reactionId: String
    ): ReactionExtension {
        val ext_operation = when (operation) {
            MessageReactionEntity.Operation.SET -> ReactionExtension.Operation.set
            MessageReactionEntity.Operation.UNSET -> ReactionExtension.Operation.unset
        }
        return ReactionExtension(
            maxId = null,
            operation = ext_operation,
            reactions = listOf(
                ReactionExtension.Reaction(
                    reaction = reactionId,
                    message = stanzaId,
                    isCurrentUser = null,
                    count = null,
                    senders = emptyList()
                )
            )
        )
    }

    /**
     * For carbon copies the sender must be a full JID, and otherwise any sender is accepted.
     * Missing sender or recipient returns null.
     */
    override fun createMessageUpdateEntityFromStanza(
        currentUserJid: String,
        message: Stanza,
        isCarbonCopy: Boolean
    ): MessageUpdateEntity? {
        val sender = if (isCarbonCopy) {
            val forwarded = message.from.asEntityFullJidIfPossible()
            forwarded ?: return null
        } else {
            message.from ?: return null
        }

        val to = message.to ?: return null
        // messages sent by the current user belong to the recipient's chat
        val chatJid = JidUtils.getBareJid(
            if (JidUtils.isSameJid(currentUserJid, sender.toSenderJid(currentUserJid, isCarbonCopy))) to.toString() else sender.toString()
        )
        // !! throws if no bare JID could be taken from the chosen side. The call also rewrites the
        // stanza's id when it carries a history extension.
        return createMessageUpdateEntity(chatJid!!, currentUserJid, message)
    }

    /**
     * Stanza counterpart of the MAM version: the stanza's retractId replaces the archive result
     * id, and the time comes from the given delay or defaultTime. Returns null without an
     * affiliation update, and the !! operators throw on an unparsable room or participant JID.
     */
    override fun createAffiliationChangeEntityFromStanza(
        message: Stanza,
        currentUserJid: String?,
        defaultTime: Long,
        delayInformation: DelayInformation?
    ): AffiliationChangeEntity? {
        return AffiliationUpdate.from(message)
            ?.let { affiliationUpdate ->
                val retractId = message.retractId
                val jid = JidUtils.parseBareJid(affiliationUpdate.jid)
                AffiliationChangeEntity(
                    stanzaId = affiliationUpdate.id,
                    retractId = retractId,
                    chatJid = JidUtils.parseBareJid(affiliationUpdate.room)!!,
                    time = delayInformation.toTimestamp(defaultTime),
                    jid = jid!!,
                    changedBy = JidUtils.parseBareJid(affiliationUpdate.changedBy),
                    affiliation = affiliationUpdate.affiliation,
                    isIncoming = JidUtils.isSameJid(currentUserJid, jid)
                )
            }
    }

    /**
     * The current user's JID supplies the domain for bare senders. This call never returns null,
     * even though the return type allows it.
     */
    override fun createIqReactionsEntity(
        currentUserJid: String?,
        resultIQ: ReactionsResultIQ
    ): IqReactionUpdateEntity? {
        return buildReactionUpdateEntity(currentUserJid, resultIQ.maxId, resultIQ.operation, resultIQ.reactions)
    }
}
