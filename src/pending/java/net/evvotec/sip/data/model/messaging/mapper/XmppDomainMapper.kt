package net.evvotec.sip.data.model.messaging.mapper

import java.util.Locale
import javax.inject.Inject
import net.evvotec.delta.data.DeltaOpDto
import net.evvotec.sip.data.datasource.xmpp.managers.attachments.elements.SlotRequestIQResult
import net.evvotec.sip.data.datasource.xmpp.managers.format.elements.DeltaFormatExtension
import net.evvotec.sip.data.datasource.xmpp.managers.mention.elements.MentionExtension
import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.RecentRequestIQResult
import net.evvotec.sip.data.delta.DeltaMapper
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.xmpp.AffiliationChangeEntity
import net.evvotec.sip.data.model.messaging.xmpp.ChannelInfoChangeEntity
import net.evvotec.sip.data.model.messaging.xmpp.ChatEntity
import net.evvotec.sip.data.model.messaging.xmpp.CustomMucAffiliation
import net.evvotec.sip.data.model.messaging.xmpp.FileAttachmentMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.GroupMmsEntity
import net.evvotec.sip.data.model.messaging.xmpp.IqReactionUpdateEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageEditedEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageReactionEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageRemovedEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatus as XmppMessageStatus
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatusEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageSubTypeEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageUpdateEntity
import net.evvotec.sip.data.model.messaging.xmpp.SmsMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.SubjectUpdateEntity
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.Affiliation
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate
import net.evvotec.sip.domain.model.messaging.MessageEdited
import net.evvotec.sip.domain.model.messaging.MessageMention
import net.evvotec.sip.domain.model.messaging.MessageReaction
import net.evvotec.sip.domain.model.messaging.MessageReactionUpdate
import net.evvotec.sip.domain.model.messaging.MessageRemoved
import net.evvotec.sip.domain.model.messaging.MessageReply
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import net.evvotec.sip.domain.model.messaging.MessageSubType
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate
import net.evvotec.sip.domain.model.messaging.MessageUpdate
import net.evvotec.sip.domain.model.messaging.Reaction
import net.evvotec.sip.domain.model.messaging.ReactionAuthor
import net.evvotec.sip.domain.model.messaging.ReactionsAuthors
import net.evvotec.sip.domain.model.messaging.attachments.LoadFileStatus
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import net.evvotec.sip.domain.model.messaging.attachments.Slot
import net.evvotec.sip.domain.model.messaging.search.FoundPublicChannel
import net.evvotec.sip.utils.messaging.JidUtils
import org.jivesoftware.smackx.muc.MUCAffiliation

/**
 * Maps XMPP-layer entities and IQ results to domain models, and domain enums back to XMPP
 * entities. One instance exists per user scope.
 */
@UserScope
class XmppDomainMapper @Inject constructor(
    private val mimeTypeMapper: MimeTypeMapper,
    private val deltaMapper: DeltaMapper,
    private val dbMessageDataMapper: DbMessageDataMapper
) : IXmppDomainMapper {

    /**
     * This when has no else branch. A new MessageSubType value will fail to compile until it is
     * mapped here.
     */
    override fun toSubTypeEntity(subType: MessageSubType) =
        when (subType) {
            MessageSubType.REGULAR -> MessageSubTypeEntity.REGULAR
            MessageSubType.ATTACHMENT -> MessageSubTypeEntity.ATTACHMENT
            MessageSubType.SMS -> MessageSubTypeEntity.SMS
            MessageSubType.MEETING -> MessageSubTypeEntity.MEETING
        }

    override fun toReactionOperationEntity(operation: MessageReaction.Operation) =
        when (operation) {
            MessageReaction.Operation.SET -> MessageReactionEntity.Operation.SET
            MessageReaction.Operation.UNSET -> MessageReactionEntity.Operation.UNSET
        }

    override fun toReactionsAuthors(messageId: String?, entity: IqReactionUpdateEntity) =
        ReactionsAuthors(messageId, entity.reactions.toGroupedReactions())

    override fun toRecentChat(
        activity: RecentRequestIQResult.Activity,
        channel: RecentRequestIQResult.Channel?,
        ownJid: String?
    ): Chat {
        val lastMessage = activity.lastMessage
        // The unread count at 167 is applied only when the last message came from someone else.
        // Own last messages leave the count unset.
        val isIncoming = !JidUtils.isSameUser(ownJid, lastMessage?.from)
        // A groupchat with a missing or unknown channel type falls back to PRIVATE. Outside
        // groupchat, the exact lowercase subtype "sms" or "mms" gives SMS.
        val chatMode = when (activity.type) {
            "groupchat" -> when (channel?.type) {
                "group_mms" -> ChatMode.GROUP_MMS
                "public" -> ChatMode.PUBLIC
                "private" -> ChatMode.PRIVATE
                "company_number" -> ChatMode.COMPANY_NUMBER
                else -> ChatMode.PRIVATE
            }

            else -> if (activity.subType == "sms" || activity.subType == "mms") ChatMode.SMS else ChatMode.REGULAR
        }
        // A chat counts as manually marked unread only when it has no real unread count. A chat
        // with unread messages shows its count instead of the flag.
        val showAsUnread = activity.isMarkedUnread && activity.unreadCount == 0
        val message = lastMessage?.let {
            // Only "removed" and "edited" statuses produce an update. Any other status leaves the
            // message with no updates.
            val update: MessageUpdate? = when (it.status) {
                "removed" -> MessageRemoved(activity.jid, it.stanzaId, it.revision)
                "edited" -> MessageEdited(activity.jid, it.stanzaId, it.revision, null)
                else -> null
            }

            // The uid is null because this message comes from the recent-activity listing. The
            // chat subtype repeats the chatMode rules, and the message subtype is matched in
            // lowercase. "mms" maps to SMS; unlisted values, including "deleted", map to REGULAR.
            val me = Message(
                null,
                activity.jid,
                it.stanzaId,
                it.timestamp,
                it.from,
                it.body,
                isIncoming,
                when (activity.type) {
                    "groupchat" -> when (channel?.type) {
                        "group_mms" -> ChatSubType.GROUP_MMS
                        "public" -> ChatSubType.PUBLIC
                        "private" -> ChatSubType.PRIVATE
                        "company_number" -> ChatSubType.COMPANY_NUMBER
                        else -> ChatSubType.PRIVATE
                    }

                    else -> if (activity.subType == "sms" || activity.subType == "mms") ChatSubType.SMS else ChatSubType.REGULAR
                },
                when (activity.subType.lowercase(Locale.getDefault())) {
                    "attachment" -> MessageSubType.ATTACHMENT
                    "mms" -> MessageSubType.SMS
                    "meeting" -> MessageSubType.MEETING
                    "deleted" -> MessageSubType.REGULAR
                    else -> MessageSubType.REGULAR
                },
                null,
                null,
                listOfNotNull(update),
                emptyList(),
                emptyList(),
                false
            )

            // The edited update must point back at the Message that lists it. The Message needs
            // the update list at construction, so the update is built with a null message and
            // linked here.
            if (update is MessageEdited) {
                update.message = me
            }

            me
        }

        val chat = Chat(
            activity.jid,
            channel?.name,
            chatMode,
            0L,
            false,
            channel?.isMuted ?: false,
            showAsUnread,
            message,
            lastMessage?.timestamp ?: 0L,
            null,
            0L,
            channel?.topic,
            activity.activityTime,
            0L
        )
        channel?.participants?.forEach {
            chat.addParticipant(it)
        }
        if (isIncoming) {
            chat.setUnreadCount(activity.unreadCount)
        }
        // A zero or negative server value never overwrites the Chat's own lastReadTime.
        activity.lastReadTime.takeIf { it > 0 }?.let {
            chat.lastReadTime = it
        }
        // Federation is known only from the channel's subclass, so a null channel gives false.
        chat.isFederated = channel is RecentRequestIQResult.FederatedChannel
        return chat
    }

    override fun toAffiliationUpdate(affiliationChangeEntity: AffiliationChangeEntity) =
        MessageAffiliationUpdate(
            stanzaId = affiliationChangeEntity.stanzaId,
            uid = affiliationChangeEntity.uid,
            chatJid = affiliationChangeEntity.chatJid,
            isNotifying = affiliationChangeEntity.isIncoming,
            who = affiliationChangeEntity.who,
            to = when (affiliationChangeEntity.affiliation.mucAffiliation) {
                MUCAffiliation.outcast -> Affiliation.OUTCAST
                MUCAffiliation.member -> Affiliation.MEMBER
                MUCAffiliation.admin -> Affiliation.ADMIN
                MUCAffiliation.owner -> Affiliation.OWNER
                MUCAffiliation.none -> Affiliation.NONE
                // A null standard affiliation means a custom one. CREATOR exists only as a custom
                // value, and any other custom value becomes NONE.
                null -> when (affiliationChangeEntity.affiliation.customAffiliation) {
                    CustomMucAffiliation.CREATOR -> Affiliation.CREATOR
                    else -> Affiliation.NONE
                }
            },
            time = affiliationChangeEntity.time,
            updatedBy = affiliationChangeEntity.updatedBy,
            channelType = affiliationChangeEntity.chatType
        )

    override fun toChannelInfoUpdate(entity: ChannelInfoChangeEntity) =
        MessageSubjectUpdate(
            stanzaId = entity.stanzaId,
            uid = entity.uid,
            chatJid = entity.chatJid,
            fromSubject = entity.fromSubject,
            toSubject = entity.toSubject,
            updatedBy = entity.updatedBy,
            time = entity.time,
            channelType = entity.chatType,
            isNotifying = entity.isIncoming
        )

    /**
     * Reactions are grouped per messageId. Example: reactions for messages A, A, B get positions
     * 1, 2, 1, and authors [x, y, z] of one reaction get positions 3, 2, 1.
     */
    override fun toReactionUpdate(entity: IqReactionUpdateEntity) = MessageReactionUpdate(
        id = entity.id,
        operation = when (entity.operation) {
            IqReactionUpdateEntity.Operation.GET -> MessageReactionUpdate.Operation.GET
            IqReactionUpdateEntity.Operation.SEARCH_UPDATE -> MessageReactionUpdate.Operation.SEARCH_UPDATE
        },
        reactions = entity.reactions.toGroupedReactions()
    )

    /**
     * The mode comes from the entity's type string, where an unknown or null type means REGULAR.
     * Counters, times and last message start at zero or null.
     */
    override fun toGroupMmsChat(entity: GroupMmsEntity) =
        Chat(
            entity.jid,
            entity.subject,
            dbMessageDataMapper.toChatMode(
                parseChatSubType(entity.type)
            ),
            0L,
            false,
            false,
            false,
            null,
            0L,
            null,
            0L,
            entity.topic,
            0L,
            0L
        ).apply {
            // Participants can only be added after construction.
            participants.addAll(entity.participants)
        }

    /**
     * Only DISPLAYED and SEND_ERROR exist on the XMPP side. A new status must be added to this
     * when to compile.
     */
    override fun toStatusUpdate(entity: MessageStatusEntity) = MessageStatusUpdate(
        messageId = entity.messageId,
        userMessageId = entity.userMessageId,
        status = when (entity.status) {
            XmppMessageStatus.DISPLAYED -> MessageStatus.DISPLAYED
            XmppMessageStatus.SEND_ERROR -> MessageStatus.SEND_ERROR
        },
        occupantJid = entity.occupantJid,
        isGroupChat = entity.isGroupChat
    )

    override fun toReaction(ownJid: String?, entity: MessageReactionEntity): MessageReaction {
        // Every reaction in the entity gets the entity's sender as its author.
        return MessageReaction(
            isOwn = entity.from.j1().M0(ownJid),
            messageId = entity.messageId.toString(),
            operation = when (entity.operation) {
                MessageReactionEntity.Operation.SET -> MessageReaction.Operation.SET
                MessageReactionEntity.Operation.UNSET -> MessageReaction.Operation.UNSET
            },
            reactions = entity.reactions.map {
                MessageReaction.Reaction(
                    emoji = it.emoji,
                    position = it.position,
                    authorJid = entity.from.toString()
                )
            }
        )
    }

    /**
     * Both branches pass the chat JID as stanzaId and the message stanza id as userMessageId. This
     * is the same order toRecentChat uses for these updates.
     */
    override fun toMessageUpdate(entity: MessageUpdateEntity) =
        when (entity) {
            is MessageRemovedEntity -> MessageRemoved(
                stanzaId = entity.chatJid,
                userMessageId = entity.stanzaId,
                time = entity.revision
            )

            is MessageEditedEntity -> MessageEdited(
                stanzaId = entity.chatJid,
                userMessageId = entity.stanzaId,
                time = entity.revision,
                message = entity.message?.let { toMessage(it) }
            )
        }

    override fun toFoundPublicChannel(entity: ChatEntity) =
        FoundPublicChannel(
            entity.jid,
            entity.subject,
            entity.topic,
            entity.participants,
            null
        )

    override fun toMessage(entity: MessageEntity): Message {
        // An SMS extension takes precedence over an attachment extension, and both take precedence
        // over the declared subType. With none of these, the message is REGULAR.
        val messageSubType = when {
            entity.extension is SmsMessageExtension -> MessageSubType.SMS
            entity.extension is FileAttachmentMessageExtension -> MessageSubType.ATTACHMENT
            entity.subType != null -> entity.subType?.toMessageSubType()
            else -> MessageSubType.REGULAR
        } ?: MessageSubType.REGULAR
        // Only a file attachment extension yields an attachment, so SMS messages get null here.
        val attachment = entity.extension?.let {
            (it as? FileAttachmentMessageExtension)?.toAttachment()
        }
        // The reply is null when either the reply extension or its inner reply is absent.
        val reply = entity.replyExtension?.let {
            return@let it.reply?.let { replyEntity ->
                MessageReply(
                    stanzaId = replyEntity.stanzaId,
                    fromJid = replyEntity.fromJid,
                    subType = replyEntity.subType.toMessageSubType(),
                    time = replyEntity.time,
                    text = replyEntity.text,
                    oc = replyEntity.occupantJid,
                    attachment = (replyEntity.extension as? FileAttachmentMessageExtension)?.toAttachment()
                )
            }
        }
        // Null and empty update lists both become an empty list, so Message never receives null.
        val messageUpdates = entity.updates?.let { updatesEntity ->
            if (updatesEntity.isEmpty()) {
                emptyList<MessageUpdate>()
            } else {
                return@let updatesEntity.map { toMessageUpdate(it) }
            }
        } ?: emptyList()

        // The last format extension wins.
        var opsDto: List<DeltaOpDto>? = null
        // Like format ops, a later MentionExtension replaces earlier mentions instead of merging
        // with them.
        var mentions = emptyList<MessageMention>()
        entity.extensions?.forEach {
            when (it) {
                is DeltaFormatExtension -> opsDto = it.ops
                is MentionExtension -> mentions = it.mentions.map { mentionDto ->
                    MessageMention(mentionDto.offset, mentionDto.length, mentionDto.jid)
                }
            }
        }
        // Without a format extension, deltaMapper is not called and ops stay empty.
        val ops = opsDto?.let { deltaMapper.toDomainOps(it) } ?: emptyList()
        // Only the reaction list is kept. The reaction update's id and operation are dropped.
        val messageReactionUpdate = entity.reactionUpdate?.let { toReactionUpdate(it) }

        return Message(
            entity.uid,
            entity.chatJid,
            entity.stanzaId,
            entity.time,
            entity.sender,
            entity.text,
            entity.isIncoming,
            entity.chatType,
            messageSubType,
            attachment,
            reply,
            messageUpdates,
            ops,
            mentions,
            messageReactionUpdates = messageReactionUpdate?.reactions ?: emptyList()
        )
    }

    override fun toSubjectUpdate(entity: SubjectUpdateEntity) =
        MessageSubjectUpdate(
            stanzaId = entity.stanzaId,
            uid = entity.uid,
            chatJid = entity.chatJid,
            fromSubject = entity.fromSubject,
            toSubject = entity.toSubject,
            updatedBy = entity.updatedBy,
            time = entity.time,
            channelType = entity.chatType,
            isNotifying = entity.isIncoming
        )

    override fun toSlot(result: SlotRequestIQResult) = Slot(
        putUrl = result.putUrl,
        getUrl = result.getUrl,
        headers = result.headers
    )

    override fun toChat(entity: ChatEntity): Chat {
        val chatMode = dbMessageDataMapper.toChatMode(parseChatSubType(entity.type))
        return Chat(
            entity.jid,
            entity.subject,
            chatMode,
            0L,
            false,
            false,
            false,
            null,
            0L,
            null,
            0L,
            entity.topic,
            0L,
            0L
        ).also {
            // Participants are copied in after construction, as in toGroupMmsChat.
            it.participants.addAll(entity.participants)
        }
    }

    /**
     * The MIME type is derived from the URL alone. A missing width or height becomes -1.
     */
    private fun FileAttachmentMessageExtension.toAttachment() = MessageAttachment(
        this.url,
        mimeTypeMapper.getMimeType(this.url),
        this.fileSize,
        this.name,
        LoadFileStatus(),
        this.width?.toInt() ?: -1,
        this.height?.toInt() ?: -1
    )

    companion object {
        // Unknown or null types map to REGULAR here. toRecentChat instead maps an unknown
        // groupchat channel type to PRIVATE.
        private fun parseChatSubType(type: String?) = when (type) {
            "group_mms" -> ChatSubType.GROUP_MMS
            "public" -> ChatSubType.PUBLIC
            "private" -> ChatSubType.PRIVATE
            "company_number" -> ChatSubType.COMPANY_NUMBER
            else -> ChatSubType.REGULAR
        }

        private fun MessageSubTypeEntity.toMessageSubType() = when (this) {
            MessageSubTypeEntity.REGULAR -> MessageSubType.REGULAR
            MessageSubTypeEntity.ATTACHMENT -> MessageSubType.ATTACHMENT
            MessageSubTypeEntity.SMS -> MessageSubType.SMS
            MessageSubTypeEntity.MEETING -> MessageSubType.MEETING
        }

        // Positions are 1-based within each message group; author positions count down from the list size.
        @Suppress("NAME_SHADOWING")
        private fun List<IqReactionUpdateEntity.Reaction>.toGroupedReactions() =
            groupBy { it.messageId }.flatMap { entry ->
                entry.value.mapIndexed { index, reaction ->
                    Reaction(
                        reaction.emoji,
                        reaction.messageId,
                        reaction.isOwn,
                        reaction.count,
                        index + 1,
                        reaction.authors.mapIndexed { index, authorJid ->
                            ReactionAuthor(authorJid, reaction.authors.size - index)
                        }
                    )
                }
            }.toCollection(ArrayList())
    }
}
