/*
 * Converts XMPP-side entities and IQ results into domain messaging models, and maps a few domain
 * enums back to their XMPP entity counterparts. Most methods copy fields one to one. toRecentChat
 * and toMessage are the larger paths: each assembles a Chat or Message from several optional
 * parts, such as last message, edit state, reply, attachment, formatting, mentions and reactions.
 * Stateless helpers in the companion parse type strings, map subtype enums and group reaction
 * lists. toMessage and toMessageUpdate call each other when an edited message carries its new
 * content.
 */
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
 * Holds no mutable state of its own, and every method builds new domain objects from its argument,
 * so calls may come in any order. The injected mimeTypeMapper is used only to derive attachment
 * MIME types from their URLs.
 */
@UserScope
class XmppDomainMapper @Inject constructor(
    private val mimeTypeMapper: MimeTypeMapper,
    private val deltaMapper: DeltaMapper,
    private val dbMessageDataMapper: DbMessageDataMapper
) : IXmppDomainMapper {

    /**
     * An exhaustive when over the enum, so adding a MessageSubType constant fails to compile until
     * a branch is added here.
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

    /**
     * The message id comes from the caller, not the entity, while the grouped reactions still
     * cover every message referenced in the entity's list.
     */
    override fun toReactionsAuthors(messageId: String, entity: IqReactionUpdateEntity) =
        ReactionsAuthors(messageId, entity.reactions.toGroupedReactions())

    override fun toRecentChat(
        activity: RecentRequestIQResult.Activity?,
        channel: RecentRequestIQResult.Channel?,
        ownJid: String
    ): Chat {
        // Precondition: activity and channel must not both be null; with no activity, channel.room
        // supplies the chat JID and the !! throws if the channel is also missing.
        val jid = activity?.jid ?: channel!!.room
        val lastMessage = activity?.lastMessage
        // The unread count is applied only when the last message came from someone else.
        // Own last messages leave the count unset.
        val isIncoming = !JidUtils.isSameJid(ownJid, lastMessage?.senderJid)
        // A groupchat channel's kind comes from its subclass, then from its privacy; an unknown
        // privacy falls back to PRIVATE. Outside groupchat, the exact lowercase subtype "sms" or
        // "mms" gives SMS.
        val chatSubType = when (activity?.type ?: RecentRequestIQResult.ACTIVITY_TYPE_GROUPCHAT) {
            "groupchat" -> when {
                channel is RecentRequestIQResult.GroupMmsChannel -> ChatSubType.GROUP_MMS
                channel is RecentRequestIQResult.CompanySMSChannel -> ChatSubType.COMPANY_NUMBER
                channel?.privacy == "public" -> ChatSubType.PUBLIC
                else -> ChatSubType.PRIVATE
            }

            else -> if (activity?.subType == "sms" || activity?.subType == "mms") ChatSubType.SMS else ChatSubType.REGULAR
        }
        // Chat mode is derived from the subtype just chosen, so a public channel and an SMS
        // activity get different modes through DbMessageDataMapper.
        val chatMode = DbMessageDataMapper.toChatMode(chatSubType)
        // Marks a chat as unread only when the user flagged it manually and it has no real unread
        // messages; for example, flagged with unread 3 gives false, while flagged with unread 0
        // gives true.
        val showAsUnread = activity != null && activity.isMarkedAsUnread && activity.unread == 0
        // Without a last message the chat gets a null message and a 0 last-message timestamp.
        val message = lastMessage?.let {
            // Only "removed" and "edited" states produce an update. Any other state leaves the
            // message with no updates.
            val update: MessageUpdate? = when (it.editing) {
                "removed" -> MessageRemoved(jid, it.stanzaId, it.version.toLong())
                "edited" -> MessageEdited(jid, it.stanzaId, it.version.toLong(), null)
                else -> null
            }

            // The message subtype is matched in lowercase. "mms" maps to SMS; unlisted values,
            // including "deleted", map to REGULAR.
            val me = Message(
                null,
                jid,
                it.stanzaId,
                it.timestamp,
                it.senderJid,
                it.text,
                !isIncoming,
                chatSubType,
                when (activity?.subType?.lowercase(Locale.getDefault())) {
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

            // MessageEdited is built with a null message because the Message does not exist yet;
            // it is linked back here, so the edit and the message reference each other.
            if (update is MessageEdited) {
                update.message = me
            }

            me
        }

        // Counters and flags start at zero or false. Only unread state, participants, read time
        // and federation are filled in below from the IQ result.
        val chat = Chat(
            jid,
            channel?.name,
            chatMode,
            0L,
            false,
            false,
            false,
            message,
            lastMessage?.timestamp ?: 0L,
            null,
            0L,
            channel?.description,
            0L,
            0L
        )
        // Uses the value computed above, so an activity-less chat is never shown as unread.
        chat.isMarkedAsUnread = showAsUnread
        chat.description = channel?.description
        // A chat built from an activity alone gets no participants.
        channel?.members?.forEach {
            chat.addParticipant(it)
        }
        // The unread count lives on the activity, so without one it stays at the constructor's
        // value.
        if (isIncoming && activity != null) {
            chat.unreadCount = activity.unread
        }
        // A null or non-positive marker timestamp, such as 0, leaves lastReadTime at the value set
        // by the constructor.
        activity?.chatMarkerTimestamp?.takeIf { it > 0 }?.let {
            chat.lastReadTime = it
        }
        // Only the FederatedChannel subclass sets the flag; every other channel kind, and a
        // missing channel, gives false.
        chat.isFederated = channel is RecentRequestIQResult.FederatedChannel
        return chat
    }

    // The entity carries no channel type; affiliation changes come from channels, so PRIVATE.
    override fun toAffiliationUpdate(affiliationChangeEntity: AffiliationChangeEntity) =
        MessageAffiliationUpdate(
            stanzaId = affiliationChangeEntity.stanzaId,
            uid = affiliationChangeEntity.retractId,
            chatJid = affiliationChangeEntity.chatJid,
            isNotifying = affiliationChangeEntity.isIncoming,
            who = affiliationChangeEntity.jid,
            to = when (affiliationChangeEntity.affiliation?.mucAffiliation) {
                MUCAffiliation.outcast -> Affiliation.OUTCAST
                MUCAffiliation.member -> Affiliation.MEMBER
                MUCAffiliation.admin -> Affiliation.ADMIN
                MUCAffiliation.owner -> Affiliation.OWNER
                MUCAffiliation.none -> Affiliation.NONE
                // Reached when there is no standard MUC affiliation, including when the entity has
                // no affiliation at all; only the custom CREATOR value gives anything other than
                // NONE.
                null -> when (affiliationChangeEntity.affiliation?.customAffiliation) {
                    CustomMucAffiliation.CREATOR -> Affiliation.CREATOR
                    else -> Affiliation.NONE
                }
            },
            time = affiliationChangeEntity.time,
            updatedBy = affiliationChangeEntity.changedBy,
            channelType = ChatSubType.PRIVATE
        )

    // The entity's uid names who changed the channel; its retractId is the update's own uid.
    override fun toChannelInfoUpdate(entity: ChannelInfoChangeEntity) =
        MessageSubjectUpdate(
            stanzaId = entity.stanzaId,
            uid = entity.retractId,
            chatJid = entity.chatJid,
            fromSubject = null,
            toSubject = entity.name,
            updatedBy = entity.uid,
            time = entity.time,
            channelType = ChatSubType.PRIVATE,
            isNotifying = entity.isIncoming,
            description = entity.description
        )

    /**
     * The update id is the entity's maxId as text. Grouping is the same as in toReactionsAuthors,
     * so the two produce matching Reaction lists for the same entity.
     */
    override fun toReactionUpdate(entity: IqReactionUpdateEntity) = MessageReactionUpdate(
        id = entity.maxId.toString(),
        operation = when (entity.operation) {
            IqReactionUpdateEntity.Operation.GET -> MessageReactionUpdate.Operation.GET
            IqReactionUpdateEntity.Operation.SEARCH_UPDATES -> MessageReactionUpdate.Operation.SEARCH_UPDATE
        },
        reactions = entity.reactions.toGroupedReactions()
    )

    /**
     * Counters, times and last message start at zero or null. The chat is keyed by the full chat
     * JID set as the entity's id, else by its guid.
     */
    override fun toGroupMmsChat(entity: GroupMmsEntity) =
        Chat(
            entity.id ?: entity.guid,
            entity.name,
            ChatMode.GROUP_MMS,
            0L,
            false,
            false,
            false,
            null,
            0L,
            null,
            0L,
            entity.description,
            0L,
            0L
        ).apply {
            description = entity.description
            // Participants are appended to the list the new Chat already holds, not assigned as a
            // replacement.
            participants.addAll(entity.participants)
        }

    /**
     * Only DISPLAYED and SEND_ERROR exist on the XMPP side, so the when needs no else branch.
     */
    override fun toStatusUpdate(entity: MessageStatusEntity) = MessageStatusUpdate(
        entity.stanzaId,
        entity.chatJid,
        when (entity.status) {
            XmppMessageStatus.DISPLAYED -> MessageStatus.DISPLAYED
            XmppMessageStatus.SEND_ERROR -> MessageStatus.SEND_ERROR
        },
        entity.time,
        entity.isNotifyingStatus
    )

    /**
     * Ownership compares the sender's bare JID with ownJid, while each reaction's authorJid keeps
     * the full sender JID. Positions follow list order and start at 1, so [a, b] gives positions 1
     * and 2, unlike the reverse numbering in toGroupedReactions. With no reactions, messageId is
     * the empty string.
     */
    override fun toReaction(ownJid: String?, entity: MessageReactionEntity): MessageReaction {
        return MessageReaction(
            isOwn = JidUtils.isSameJid(entity.senderJid.asBareJid().toString(), ownJid),
            chatJid = entity.chatJid.toString(),
            messageId = entity.reactions.firstOrNull()?.message.orEmpty(),
            operation = when (entity.operation) {
                MessageReactionEntity.Operation.SET -> MessageReaction.Operation.SET
                MessageReactionEntity.Operation.UNSET -> MessageReaction.Operation.UNSET
            },
            reactions = entity.reactions.mapIndexed { index, it ->
                MessageReaction.Reaction(
                    emoji = it.reaction,
                    position = index + 1,
                    authorJid = entity.senderJid.toString()
                )
            }
        )
    }

    /**
     * The chat JID goes into the first field and the stanza id into userMessageId, the same
     * positional order toRecentChat uses. An edit with content maps that content through
     * toMessage, which may map further nested updates back through this method.
     */
    override fun toMessageUpdate(entity: MessageUpdateEntity) =
        when (entity) {
            is MessageRemovedEntity -> MessageRemoved(
                stanzaId = entity.chatJid,
                userMessageId = entity.stanzaId,
                time = entity.revision.toLong()
            )

            is MessageEditedEntity -> MessageEdited(
                stanzaId = entity.chatJid,
                userMessageId = entity.stanzaId,
                time = entity.revision.toLong(),
                message = entity.message?.let { toMessage(it) }
            )
        }

    /**
     * The last field is always null here; only JID, subject, topic and participants come from the
     * entity.
     */
    override fun toFoundPublicChannel(entity: ChatEntity) =
        FoundPublicChannel(
            entity.jid,
            entity.subject,
            entity.topic,
            entity.participants,
            null
        )

    /**
     * Builds a Message with no local id. The extension type takes priority over the subType field,
     * and any null falls back to REGULAR.
     */
    override fun toMessage(entity: MessageEntity): Message {
        val messageSubType = when {
            entity.extension is SmsMessageExtension -> MessageSubType.SMS
            entity.extension is FileAttachmentMessageExtension -> MessageSubType.ATTACHMENT
            // The safe call remains even after the null check, and the elvis below turns a null
            // result into REGULAR.
            entity.subType != null -> entity.subType?.toMessageSubType()
            else -> MessageSubType.REGULAR
        } ?: MessageSubType.REGULAR
        // Only a file attachment extension yields an attachment; an SMS extension gives null here.
        val attachment = entity.extension?.let {
            (it as? FileAttachmentMessageExtension)?.toAttachment()
        }
        // The reply is null when the reply extension is absent.
        val reply = entity.replyExtension?.entity?.let { replyEntity ->
            MessageReply(
                id = null,
                stanzaId = replyEntity.messageId,
                subtype = replyEntity.subType.toMessageSubType(),
                timestamp = replyEntity.timestamp,
                senderJid = replyEntity.resource,
                text = replyEntity.text,
                attachment = (replyEntity.attachmentExtension as? FileAttachmentMessageExtension)?.toAttachment()
            )
        }
        // A null update list and an empty one both become an empty list.
        val messageUpdates = entity.updateEntities?.let { updatesEntity ->
            if (updatesEntity.isEmpty()) {
                emptyList<MessageUpdate>()
            } else {
                return@let updatesEntity.map { toMessageUpdate(it) }
            }
        } ?: emptyList()

        // The last format extension wins.
        var opsDto: List<DeltaOpDto>? = null
        // Mentions follow the same rule as format ops: a later MentionExtension replaces earlier
        // ones. Extensions of any other type are ignored.
        var mentions = emptyList<MessageMention>()
        entity.styledExtensions?.forEach {
            when (it) {
                is DeltaFormatExtension -> opsDto = it.ops
                is MentionExtension -> mentions = it.mentions.map { mentionDto ->
                    MessageMention(mentionDto.offset, mentionDto.length, mentionDto.jid)
                }
            }
        }
        // Uses the static DeltaMapper conversion; no formatting extension means an empty ops list.
        val ops = opsDto?.let { DeltaMapper.fromDto(it) } ?: emptyList()
        // Only the grouped reactions are kept on the message; the update's id and operation are
        // discarded.
        val messageReactionUpdate = entity.iqReactionUpdateEntity?.let { toReactionUpdate(it) }

        // The outgoing flag is the inverse of isIncoming, and the chat subtype is copied from the
        // entity rather than derived from the extensions.
        return Message(
            null,
            entity.chatJid,
            entity.stanzaId,
            entity.time,
            entity.senderJid,
            entity.text,
            !entity.isIncoming,
            entity.chatSubType,
            messageSubType,
            attachment,
            reply,
            messageUpdates,
            ops,
            mentions,
            messageReactionUpdates = messageReactionUpdate?.reactions ?: emptyList(),
            uid = entity.uid
        )
    }

    /**
     * A missing updatedBy becomes the empty string, unlike toChannelInfoUpdate, whose updater
     * comes from the entity's uid.
     */
    override fun toSubjectUpdate(entity: SubjectUpdateEntity) =
        MessageSubjectUpdate(
            stanzaId = entity.stanzaId,
            uid = entity.uid,
            chatJid = entity.chatJid,
            fromSubject = entity.oldSubject,
            toSubject = entity.newSubject,
            updatedBy = entity.updatedBy.orEmpty(),
            time = entity.time,
            channelType = entity.chatSubType,
            isNotifying = entity.isNotifying
        )

    /**
     * The upload URL comes from the PUT URL and the download URL from the GET URL, with the
     * headers passed through unchanged.
     */
    override fun toSlot(result: SlotRequestIQResult) = Slot(
        uploadUrl = result.putUrl,
        downloadUrl = result.getUrl,
        headers = result.headers
    )

    /**
     * The type string goes through parseChatSubType first, so an unrecognised type yields the mode
     * for REGULAR.
     */
    override fun toChat(entity: ChatEntity): Chat {
        val chatMode = DbMessageDataMapper.toChatMode(parseChatSubType(entity.type))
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
            // The topic serves as both the constructor's description argument and the description
            // property.
            it.description = entity.topic
            it.participants.addAll(entity.participants)
        }
    }

    /**
     * Missing width or height becomes -1, and each attachment gets a new LoadFileStatus.
     */
    private fun FileAttachmentMessageExtension.toAttachment() = MessageAttachment(
        this.fileName,
        mimeTypeMapper.getMimeType(this.url),
        this.size,
        this.url,
        LoadFileStatus(),
        this.width ?: -1,
        this.height ?: -1
    )

    /**
     * The helpers need no injected mapper. toGroupedReactions also reorders its input so that each
     * message's reactions sit together, in order of first appearance: reactions on m1, m2, m1 come
     * out as m1, m1, m2.
     */
    companion object {
        // Unknown or null types map to REGULAR here. toRecentChat instead maps an unknown
        // groupchat channel to PRIVATE.
        private fun parseChatSubType(type: String?) = when (type) {
            "group_mms" -> ChatSubType.GROUP_MMS
            "public" -> ChatSubType.PUBLIC
            "private" -> ChatSubType.PRIVATE
            "company_number" -> ChatSubType.COMPANY_NUMBER
            else -> ChatSubType.REGULAR
        }

        // Mirrors toSubTypeEntity in reverse, so a new subtype needs a branch in both.
        private fun MessageSubTypeEntity.toMessageSubType() = when (this) {
            MessageSubTypeEntity.REGULAR -> MessageSubType.REGULAR
            MessageSubTypeEntity.ATTACHMENT -> MessageSubType.ATTACHMENT
            MessageSubTypeEntity.SMS -> MessageSubType.SMS
            MessageSubTypeEntity.MEETING -> MessageSubType.MEETING
        }

        // Reactions are grouped per message. Authors [x, y, z] of one reaction get positions 3, 2, 1.
        private fun List<IqReactionUpdateEntity.Reaction>.toGroupedReactions() =
            groupBy { it.message }.flatMap { entry ->
                entry.value.map { reaction ->
                    Reaction(
                        content = reaction.reaction,
                        isOwn = reaction.isCurrentUser,
                        messageReference = reaction.message,
                        authors = reaction.senders.mapIndexed { index, authorJid ->
                            ReactionAuthor(authorJid, reaction.senders.size - index)
                        }
                    )
                }
            }.toCollection(ArrayList())
    }
}
