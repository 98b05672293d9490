/*
 * Converts messaging data between domain models, intermediate XMPP entities and Smack stanzas.
 * Outgoing messages are assembled in buildMessageStanza, where an optional quoted message becomes
 * a nested stanza wrapped in a reply extension. Incoming IQ results for recent activity, history
 * pages and reactions are turned into domain results. Mention positions are turned into delta
 * insert ops (transformMentionsToDeltaOps), then into extensions (toDeltaFormatExtension,
 * buildMentionExtensions). Most per-item work is delegated to the injected stanza, domain,
 * extension and entity mappers; the class holds only those references and keeps no mutable state
 * between calls.
 */
package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.delta.data.DeltaOpDto
import net.evvotec.delta.domain.DeltaOp
import net.evvotec.delta.domain.DeltaOpAttribute
import net.evvotec.sip.data.datasource.xmpp.managers.format.elements.DeltaFormatExtension
import net.evvotec.sip.data.datasource.xmpp.managers.mention.elements.MentionExtension
import net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements.ReactionsResultIQ
import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.RecentRequestIQResult
import net.evvotec.sip.data.datasource.xmpp.managers.reply.elements.ReplyExtension
import net.evvotec.sip.data.datasource.xmpp.managers.servicediscovery.ServiceDiscoveryManagerWrapper
import net.evvotec.sip.data.delta.DeltaMapper
import net.evvotec.sip.data.model.messaging.db.Mention
import net.evvotec.sip.data.model.messaging.xmpp.AffiliationChangeEntity
import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity
import net.evvotec.sip.data.model.messaging.xmpp.ChannelInfoChangeEntity
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.xmpp.FileAttachmentMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.HistoryResult
import net.evvotec.sip.data.model.messaging.xmpp.IStyledMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.IXmppMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.MessageSubTypeEntity
import net.evvotec.sip.data.model.messaging.xmpp.MUCAffiliationEx
import net.evvotec.sip.data.model.messaging.xmpp.MessageEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageReactionEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatus as XmppMessageStatus
import net.evvotec.sip.data.model.messaging.xmpp.MessageUpdateEntity
import net.evvotec.sip.data.model.messaging.xmpp.ReplyMessageEntity
import net.evvotec.sip.data.model.messaging.xmpp.ReplyMessageExtension
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.domain.model.messaging.Message as DomainMessage
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult
import net.evvotec.sip.domain.model.messaging.MessageMention
import net.evvotec.sip.domain.model.messaging.MessageReaction
import net.evvotec.sip.domain.model.messaging.MessageReactionUpdate
import net.evvotec.sip.domain.model.messaging.MessageReply
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.RecentHistoryResult
import net.evvotec.sip.domain.model.messaging.ReactionsAuthors
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.StandardExtensionElement
import org.jivesoftware.smack.packet.Stanza
import org.jxmpp.jid.EntityBareJid
import org.jxmpp.jid.EntityFullJid
import org.jxmpp.jid.Jid
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.jid.parts.Resourcepart

/**
 * Most public methods either delegate to one injected mapper or combine several of them; the
 * companion functions need no instance.
 */
@UserScope
class XmppLibMessageDataMapper constructor(
    val stanzaMapper: IXmppStanzaMapper,
    val domainMapper: IXmppDomainMapper,
    val messageExtensionMapper: IXmppMessageExtensionMapper,
    val entityMapper: IXmppEntityMapper,
    private val deltaMapper: DeltaMapper
) {

    /**
     * The declared exception comes from the JidCreate and Resourcepart calls used when addressing
     * the quoted author, so a malformed chatJid or reply resource fails the whole build.
     */
    @Throws(org.jxmpp.stringprep.XmppStringprepException::class)
    fun buildMessageStanza(
        serviceDiscoveryManager: ServiceDiscoveryManagerWrapper,
        from: EntityFullJid,
        id: String?,
        chatJid: String,
        text: String,
        extension: IXmppMessageExtension?,
        replyExtension: ReplyMessageExtension?,
        additionalExtensions: List<ExtensionElement>?,
        type: Message.Type
    ): Message {
        // A fresh mutable copy is made, so appending the reply extension later never changes the
        // caller's additionalExtensions list.
        val extensionList = additionalExtensions?.toMutableList() ?: mutableListOf()
        val xmppExtension = extension?.let { messageExtensionMapper.toExtensionElement(it) }

        val xmppReplyExtension: ReplyExtension? = replyExtension?.let {
            val replyEntity = it.entity
            val replyAttachment = replyEntity.attachmentExtension?.let { attachment ->
                messageExtensionMapper.toExtensionElement(attachment)
            }
            // In a group chat the quoted author is addressed as an occupant of the room
            val replyFrom: Jid = if (type == Message.Type.groupchat) {
                // Here the reply resource is taken as an occupant nickname within the room named
                // by chatJid.
                val roomJid: EntityBareJid = JidCreate.entityBareFrom(chatJid)
                val resourcepart = Resourcepart.from(replyEntity.resource)
                JidCreate.entityFullFrom(roomJid, resourcepart)
            } else {
                // Outside group chats the resource field holds the sender's bare JID, as filled in
                // by toReplyMessageExtension and toReplyExtension from senderJid.
                JidCreate.entityBareFrom(replyEntity.resource)
            }
            // The quoted message is built as a full stanza of its own, carrying the original
            // stanza id, its attachment and no further extensions, using the same message type as
            // the outer message.
            val message = stanzaMapper.createMessageStanza(
                wrapper = serviceDiscoveryManager,
                stanzaId = replyEntity.messageId,
                chatJid = chatJid,
                text = replyEntity.text.take(1000),
                fromJid = replyFrom,
                element = replyAttachment,
                list = null,
                messageType = type
            )

            // The quoted stanza carries an "archived" element whose id attribute is the reply's
            // replyUid.
            val archived = StandardExtensionElement.builder("archived", "jabber:client")
                .addAttribute("id", replyEntity.replyUid).build()
            message.addExtension(archived)
            // This is called only after the archived element is attached, so the quoted stanza
            // passed in already carries it.
            messageExtensionMapper.createReplyExtension(message)
        }

        // The reply extension, when present, is appended after any additional extensions. The
        // attachment or message extension travels separately as the element argument.
        return stanzaMapper.createMessageStanza(
            wrapper = serviceDiscoveryManager,
            stanzaId = id,
            chatJid = chatJid,
            text = text,
            fromJid = from,
            element = xmppExtension,
            list = ArrayList(extensionList.apply { xmppReplyExtension?.let { add(it) } }),
            messageType = type
        )
    }

    /**
     * Builds one recent chat per activity, keeping the order of requestIQ.activities.
     */
    fun toRecentHistoryResult(
        requestIQ: RecentRequestIQResult,
        resource: String
    ): RecentHistoryResult {
        val recentChats = requestIQ.activities
            .map { activity ->
                val channel = activity.takeIf { it.type != "chat" }?.let {
                    val recentChatJid = it.jid
                    requestIQ.localChannels.firstOrNull { channel -> channel.room == recentChatJid }
                        ?: requestIQ.groupMmsChannels.firstOrNull { channel -> channel.room == recentChatJid }
                        ?: requestIQ.companySMSChannels.firstOrNull { channel -> channel.room == recentChatJid }
                        ?: requestIQ.federatedChannels.firstOrNull { channel -> channel.room == recentChatJid }
                }
                domainMapper.toRecentChat(activity, channel, resource)
            }

        return RecentHistoryResult(
            recentChats = recentChats
        )
    }

    /**
     * Mentions come before delta formatting in the result. When both inputs are empty the list is
     * empty rather than null.
     */
    fun buildExtensions(
        mentions: List<MessageMention>,
        ops: List<DeltaOp>
    ): ArrayList<IStyledMessageExtension> {
        val extensionList = arrayListOf<IStyledMessageExtension>()
        val xmppMentions = toMentionExtension(mentions)
        val xmppDelta = toDeltaFormatExtension(ops)
        if (xmppMentions != null) {
            extensionList.add(xmppMentions)
        }
        if (xmppDelta != null) {
            extensionList.add(xmppDelta)
        }
        return extensionList
    }

    fun toAffiliationChangeEntity(
        chatJid: String,
        participantJid: String,
        mucAffiliation: MUCAffiliationEx,
        from: String,
        dateTime: Long
    ): AffiliationChangeEntity {
        return entityMapper.createAffiliationChangeEntity(
            chatJid = chatJid,
            participantJid = participantJid,
            ex = mucAffiliation,
            currentUserJid = from,
            time = dateTime
        )
    }

    /**
     * Returns null for a null or empty op list. Otherwise every op must be an Insert whose
     * attributes are all mentions, or an exception is thrown and no extension is produced.
     */
    fun toDeltaFormatExtension(ops: List<DeltaOp>?): DeltaFormatExtension? {
        return if (ops.isNullOrEmpty()) {
            null
        } else {
            val deltaDtos = arrayListOf<DeltaOpDto>()
            ops.forEach { op ->
                // Only plain inserts with mention attributes are sent over XMPP
                val dto = when (op) {
                    is DeltaOp.Insert -> {
                        // Each mention attribute maps to the same "mention" key, so an insert with
                        // two mention attributes keeps only the value of the last one.
                        val attributes = op.attributes.associate { attribute ->
                            when (attribute) {
                                is DeltaOpAttribute.Mention -> "mention" to attribute.value
                                else -> throw DeltaMapper.createUnsupportedAttributeException(attribute.javaClass)
                            }
                        }
                        DeltaOpDto.Insert(op.text, attributes)
                    }
                    is DeltaOp.Retain -> throw DeltaMapper.createUnsupportedAttributeException(op.javaClass)
                    is DeltaOp.Delete -> throw DeltaMapper.createUnsupportedAttributeException(op.javaClass)
                }
                deltaDtos.add(dto)
            }
            DeltaFormatExtension(deltaDtos)
        }
    }

    /**
     * Mentions and ops are copied before they are handed to buildExtensions, so the domain
     * message's lists are left unchanged.
     */
    fun toMessageEntity(
        message: DomainMessage
    ): MessageEntity {
        val mentions = message.mentions.toMutableList()
        val mentionExtensions = arrayListOf<ExtensionElement>()
        val mentionExtension = toMentionExtension(mentions)

        if (mentionExtension != null) {
            mentionExtensions.add(mentionExtension)
        }
        val ops = message.ops.toMutableList()
        val extension = buildExtensions(mentions, ops)

        return entityMapper.createMessageEntityFromDomain(
            message = message,
            styledExtensions = extension
        )
    }

    /**
     * Produces up to two extensions: a MentionExtension with raw offsets, and a delta format built
     * from the same mentions and body. Either is omitted when it comes out null.
     */
    fun buildMentionExtensions(
        body: String?,
        mentions: MutableList<Mention>
    ): ArrayList<ExtensionElement> {
        val extensionList = arrayListOf<ExtensionElement>()
        val mentionExtension = if (mentions.isEmpty()) {
            null
        } else {
            // A mention without a contact JID is sent with an empty jid string.
            val mentionList = mentions.map { mention ->
                MentionExtension.MentionDto(
                    jid = mention.contactJid.orEmpty(),
                    offset = mention.begin,
                    length = mention.length,
                )
            }
            MentionExtension(mentions = mentionList)
        }

        // transformMentionsToDeltaOps sorts the passed list in place, so after this call the
        // caller's mentions are ordered by begin. The MentionExtension built above keeps the
        // original order.
        val mentionsDeltaFormat = toDeltaFormatExtension(
            transformMentionsToDeltaOps(body, mentions)
        )
        mentionExtension?.let { extensionList.add(it) }
        mentionsDeltaFormat?.let { extensionList.add(it) }

        return extensionList
    }

    fun transformMentionsToDeltaOps(
        text: String?,
        mentions: MutableList<Mention>
    ): List<DeltaOp> {
        // With no mentions or no text there is nothing to split, and the empty result makes
        // toDeltaFormatExtension return null.
        if (mentions.isEmpty() || text.isNullOrEmpty()) return emptyList()

        if (mentions.size > 1) {
            // Sorting matters because startPos only moves forward: each substring runs from the
            // end of the previous mention to the begin of the next.
            mentions.sortBy { it.begin }
        }
        var startPos = 0
        var prevText = ""

        val deltaOps = buildList {
            mentions.forEach { mention ->
                if (startPos + 1 == text.length) return@forEach
                if (mention.begin > 0) {
                    prevText = text.substring(startPos, mention.begin)
                }
                add(DeltaOp.Insert(prevText, emptyList()))
                // The next plain segment starts right after the mention's span, so the span's
                // original characters are replaced by the mention insert below.
                startPos = mention.begin + mention.length

                add(
                    DeltaOp.Insert(
                        text = mention.text.removePrefix("@"),
                        attributes = listOf(
                            DeltaOpAttribute.Mention(mention.contactUid.orEmpty())
                        )
                    )
                )
            }
            // Any text after the last mention becomes a final plain insert; in the example,
            // startPos 7 < 11 gives ", ok".
            if (startPos < text.length) {
                val postText = text.substring(startPos, text.length)
                add(DeltaOp.Insert(postText, emptyList()))
            }
        }
        return deltaOps
    }

    /**
     * A null attachment gives a null extension.
     */
    fun toFileAttachmentExtension(attachment: MessageAttachment?): FileAttachmentMessageExtension? {
        return attachment?.let { messageExtensionMapper.createFileAttachmentExtension(it) }
    }

    /**
     * Missing stanza id or reply id become empty strings, and a subtype the domain mapper cannot
     * map falls back to REGULAR. The sender JID is stored as resource, which buildMessageStanza
     * later reads to address the quoted author.
     */
    fun toReplyMessageExtension(reply: MessageReply): ReplyMessageExtension {
        return ReplyMessageExtension(
            ReplyMessageEntity(
                messageId = reply.stanzaId.orEmpty(),
                replyUid = reply.id?.toString().orEmpty(),
                subType = domainMapper.toSubTypeEntity(reply.subtype) ?: MessageSubTypeEntity.REGULAR,
                timestamp = reply.timestamp,
                resource = reply.senderJid,
                text = reply.text.orEmpty(),
                attachmentExtension = toFileAttachmentExtension(reply.attachment)
            )
        )
    }

    /**
     * Unlike toReplyMessageExtension, the quoted message's own id becomes the messageId, and the
     * reply uid is supplied by the caller.
     */
    fun toReplyExtension(replyUid: String, reply: DomainMessage): ReplyMessageExtension {
        val replyEntity = ReplyMessageEntity(
            messageId = reply.id,
            replyUid = replyUid,
            subType = domainMapper.toSubTypeEntity(reply.subtype) ?: MessageSubTypeEntity.REGULAR,
            timestamp = reply.timestamp,
            resource = reply.senderJid,
            text = reply.text.orEmpty(),
            attachmentExtension = toFileAttachmentExtension(reply.attachment)
        )
        return ReplyMessageExtension(replyEntity)
    }

    /**
     * A null reactions entity from the entity mapper propagates as a null update.
     */
    fun toMessageReactionUpdate(accountJid: String, iqResult: ReactionsResultIQ): MessageReactionUpdate? {
        val reactionsEntity = entityMapper.createIqReactionsEntity(
            currentUserJid = accountJid,
            resultIQ = iqResult
        )
        return reactionsEntity?.let { domainMapper.toReactionUpdate(it) }
    }

    /**
     * Uses the same entity conversion as toMessageReactionUpdate, and attaches the given messageId
     * when building the authors.
     */
    fun toReactionsAuthors(
        accountJid: String,
        messageId: String,
        iqResult: ReactionsResultIQ
    ): ReactionsAuthors? {
        val reactionsEntity = entityMapper.createIqReactionsEntity(
            currentUserJid = accountJid,
            resultIQ = iqResult
        )
        return reactionsEntity?.let { domainMapper.toReactionsAuthors(messageId, it) }
    }

    /**
     * JidCreate.from throws on an invalid account or chat JID string. The entity always carries
     * exactly one reaction for one message.
     */
    fun toMessageReactionEntity(
        accountJid: String,
        chatJid: String,
        messageId: String,
        reactionId: String,
        operation: MessageReaction.Operation
    ): MessageReactionEntity {
        return MessageReactionEntity(
            senderJid = JidCreate.from(accountJid),
            chatJid = JidCreate.from(chatJid),
            operation = domainMapper.toReactionOperationEntity(operation),
            reactions = listOf(
                MessageReactionEntity.Reaction(
                    reaction = reactionId,
                    message = messageId
                )
            )
        )
    }

    /**
     * The result is filled by mutation: messages first, then status, subject, affiliation and
     * reaction updates. Every JID referenced by an update is passed to addJid. Items the domain
     * mapper returns null for are dropped silently.
     */
    fun toMessageHistoryResult(historyResult: HistoryResult): MessageHistoryResult {
        // Built with Int.MAX_VALUE and null; both timestamps are assigned further down.
        val result = MessageHistoryResult(Int.MAX_VALUE, null)
        val messages = historyResult.messages
            .mapNotNull { domainMapper.toMessage(it) }
        messages.forEach { message ->
            result.addMessage(message)
        }
        // Convert statuses
        val statusUpdates = historyResult.messageStatuses
            .mapNotNull { domainMapper.toStatusUpdate(it) }
        statusUpdates.forEach { statusUpdate ->
            result.statusUpdates.add(statusUpdate)
            // Only the status's chat JID is registered; status senders are not.
            result.addJid(statusUpdate.chatJid)
        }
        // The newest displayed status sets the timestamp. A page without one leaves the chat's displayed
        // mark as it is (-1, which ChatItemsList.merge skips): own messages nobody has read stay sent.
        val lastDisplayedStatus = historyResult.messageStatuses
            .asSequence()
            .filter { it.status == XmppMessageStatus.DISPLAYED }
            .maxByOrNull { it.time }
        result.lastTimestamp = lastDisplayedStatus?.time ?: -1L
        // Convert subject updates
        val subjectUpdates = historyResult.subjectUpdates
            .mapNotNull { domainMapper.toSubjectUpdate(it) }
        subjectUpdates.forEach { subjectUpdate ->
            result.subjectUpdates.add(subjectUpdate)
            result.addJid(subjectUpdate.chatJid)
            // Both the chat and the user who changed the subject are registered.
            result.addJid(subjectUpdate.updatedBy)
        }
        // Convert affiliations
        val affiliationUpdates = historyResult.affiliationUpdates
            .mapNotNull { domainMapper.toAffiliationUpdate(it) }
        affiliationUpdates.forEach { affiliationUpdate ->
            result.affiliationUpdates.add(affiliationUpdate)
            result.addJid(affiliationUpdate.chatJid)
            result.addJid(affiliationUpdate.who)
            // Affiliation updates register three JIDs: the chat, the affected participant and the
            // one who made the change.
            result.addJid(affiliationUpdate.updatedBy)
        }
        // Convert reactions
        val reactionUpdates = historyResult.reactionUpdates
            .mapNotNull { domainMapper.toReactionUpdate(it) }
        reactionUpdates.forEach { reactionUpdate ->
            result.reactionUpdates.add(reactionUpdate)
            // Reaction updates register every author of every reaction, but not the chat itself.
            reactionUpdate.reactions.forEach { reaction ->
                reaction.authors.forEach { author ->
                    result.addJid(author.jid)
                }
            }
        }
        // The base timestamp is copied from the page unchanged.
        result.baseTimestamp = historyResult.baseTimestamp
        return result
    }

    /**
     * Delegates to the extension mapper.
     */
    fun toMessageStatus(status: XmppMessageStatus): MessageStatus {
        return messageExtensionMapper.toMessageStatus(status)
    }

    /**
     * Returns null whenever the entity mapper finds no update in the stanza.
     */
    fun toMessageUpdateEntity(chatJid: String, entityJid: String, message: Message): MessageUpdateEntity? {
        return entityMapper.createMessageUpdateEntity(chatJid, entityJid, message)
    }

    /**
     * isReceived is passed through so the entity mapper can tell incoming stanzas from outgoing
     * ones.
     */
    fun toMessageUpdateEntityFromStanza(
        currentUserJid: String,
        message: Stanza,
        isReceived: Boolean
    ): MessageUpdateEntity? {
        return entityMapper.createMessageUpdateEntityFromStanza(currentUserJid, message, isReceived)
    }

    /**
     * The trailing argument to the entity mapper is always null from this overload.
     */
    fun toAffiliationChangeEntity(stanza: Stanza, currentUserJid: String?, messageTime: Long): AffiliationChangeEntity? =
        entityMapper.createAffiliationChangeEntityFromStanza(stanza, currentUserJid, messageTime, null)

    /**
     * Returns null when the entity mapper finds no channel info change in the message.
     */
    fun toChannelInfoChangeEntity(time: Long, currentUserJid: String?, message: Message): ChannelInfoChangeEntity? =
        entityMapper.createChannelInfoChangeEntity(time, currentUserJid, message)

    /**
     * Returns null when the message carries no company SMS group data.
     */
    fun toCompanySmsGroupEntity(message: Message): CompanySmsGroupEntity? =
        entityMapper.createCompanySmsGroupEntity(message)

    /**
     * The chat subtype is passed through so the entity mapper can build the entity for that kind
     * of chat.
     */
    fun toMessageStanzaEntity(stanza: Message, currentUserJid: String?, messageTime: Long, chatType: ChatSubType): MessageEntity? =
        entityMapper.createMessageEntity(stanza, currentUserJid, messageTime, chatType)

    /**
     * Null or empty input gives null, so callers can skip adding the extension. Each mention's
     * value is sent as the jid, its start as the offset.
     */
    fun toMentionExtension(mentions: List<MessageMention>?): MentionExtension? {
        if (mentions.isNullOrEmpty()) {
            return null
        }
        val mentionsDto = mentions.map { mention ->
            MentionExtension.MentionDto(mention.value, mention.start, mention.length)
        }
        return MentionExtension(mentionsDto)
    }

    companion object {
        /**
         * Each mention's start is reduced by its index in the list. For example, begins 5, 12 and
         * 20 give starts 5, 11 and 18, because the post-increment leaves the first unchanged.
         */
        fun toMessageMentions(
            mentions: List<Mention>
        ): List<MessageMention> {
            if (mentions.isEmpty()) return emptyList()
            var shiftPosition = 0
            return mentions.map { mention ->
                MessageMention(
                    start = mention.begin - shiftPosition++,
                    length = mention.length,
                    value = mention.contactJid.orEmpty()
                )
            }
        }

        /**
         * The domain group is always created with an empty channel list; only jid, name, phone and
         * member JIDs are copied.
         */
        fun toCompanySmsGroup(entity: CompanySmsGroupEntity.Group): CompanySmsGroup {
            return CompanySmsGroup(
                jid = entity.jid,
                name = entity.name,
                phone = entity.phone,
                memberJids = entity.memberJids,
                channels = emptyList()
            )
        }

    }
}
