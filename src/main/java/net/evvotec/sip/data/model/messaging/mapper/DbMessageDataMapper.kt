/*
 * Converts messaging data in both directions between the domain models (chats, messages, reactions
 * and subject, affiliation and status updates) and their database entry types. Conversions that
 * need no state live in the companion object. The instance methods also use the Delta mapper, the
 * format extension provider and the logger, because they write a message's formatting ops to XML
 * or parse them back. Chat conversions pass their last stanza to the message, subject-update or
 * affiliation-update converter chosen by its runtime type, so one pass maps each chat together
 * with its last item. If format XML fails to parse, or a security error occurs while checking an
 * attachment file, the error is logged and the result becomes an empty delta or an idle attachment
 * instead of an exception.
 */
package net.evvotec.sip.data.model.messaging.mapper

import com.google.android.gms.common.util.CollectionUtils
import java.io.File
import java.io.StringReader
import java.util.Collections
import net.evvotec.sip.data.datasource.xmpp.managers.format.elements.DeltaFormatExtension
import net.evvotec.sip.data.datasource.xmpp.managers.format.providers.DeltaFormatExtensionProvider
import net.evvotec.sip.data.delta.DeltaMapper
import net.evvotec.sip.data.model.messaging.db.AffiliationObject
import net.evvotec.sip.data.model.messaging.db.AffiliationUpdateEntry
import net.evvotec.sip.data.model.messaging.db.ChatEntry
import net.evvotec.sip.data.model.messaging.db.ChatHistoryEntry
import net.evvotec.sip.data.model.messaging.db.ChatParticipantEntry
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.db.IDatabaseChatStanza
import net.evvotec.sip.data.model.messaging.db.MessageAttachmentObject
import net.evvotec.sip.data.model.messaging.db.MessageDbSubType
import net.evvotec.sip.data.model.messaging.db.MessageDbUpdateState
import net.evvotec.sip.data.model.messaging.db.MessageEntry
import net.evvotec.sip.data.model.messaging.db.MessageReplyObject
import net.evvotec.sip.data.model.messaging.db.MessageStatus
import net.evvotec.sip.data.model.messaging.db.MessageStatusEntry
import net.evvotec.sip.data.model.messaging.db.ReactionAuthorEntry
import net.evvotec.sip.data.model.messaging.db.ReactionEntry
import net.evvotec.sip.data.model.messaging.db.SubjectUpdateEntry
import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity
import net.evvotec.sip.domain.model.messaging.Affiliation
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMessageDraft
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.domain.model.messaging.IChatStanza
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate
import net.evvotec.sip.domain.model.messaging.MessageEdited
import net.evvotec.sip.domain.model.messaging.MessageMention
import net.evvotec.sip.domain.model.messaging.MessageRemoved
import net.evvotec.sip.domain.model.messaging.MessageReply
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import net.evvotec.sip.domain.model.messaging.MessageSubType
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate
import net.evvotec.sip.domain.model.messaging.Reaction
import net.evvotec.sip.domain.model.messaging.ReactionAuthor
import net.evvotec.sip.domain.model.messaging.attachments.LoadFileStatus
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory
import org.jivesoftware.smack.util.PacketParserUtils

/**
 * Writing ops to XML uses the injected deltaMapper instance. Reading them back uses the
 * formatExtensionProvider field plus the static DeltaMapper.fromDto, so the two directions rely on
 * different objects.
 */
class DbMessageDataMapper(val deltaMapper: DeltaMapper) {

    /**
     * These conversions need no logger or mapper. They are marked JvmStatic so Java callers can
     * use them without an instance.
     */
    companion object {

        /**
         * Maps each chat mode to the entry sub-type of the same name. The when is an exhaustive
         * expression, so adding a mode without adding a branch fails to compile.
         */
        @JvmStatic
        fun toChatSubType(chatMode: ChatMode): ChatSubType = when (chatMode) {
            ChatMode.REGULAR -> ChatSubType.REGULAR
            ChatMode.PRIVATE -> ChatSubType.PRIVATE
            ChatMode.PUBLIC -> ChatSubType.PUBLIC
            ChatMode.SMS -> ChatSubType.SMS
            ChatMode.COMPANY_NUMBER -> ChatSubType.COMPANY_NUMBER
            ChatMode.GROUP_MMS -> ChatSubType.GROUP_MMS
        }

        /**
         * This must stay the exact inverse of toChatSubType, otherwise a chat changes mode after a
         * save and a load.
         */
        @JvmStatic
        fun toChatMode(type: ChatSubType): ChatMode = when (type) {
            ChatSubType.REGULAR -> ChatMode.REGULAR
            ChatSubType.PRIVATE -> ChatMode.PRIVATE
            ChatSubType.PUBLIC -> ChatMode.PUBLIC
            ChatSubType.SMS -> ChatMode.SMS
            ChatSubType.COMPANY_NUMBER -> ChatMode.COMPANY_NUMBER
            ChatSubType.GROUP_MMS -> ChatMode.GROUP_MMS
        }

        /**
         * Only the domain-to-database direction exists here. The reverse mapping is written inline
         * in toMessage, once for the message and once for its reply.
         */
        @JvmStatic
        fun toMessageDbSubType(type: MessageSubType): MessageDbSubType = when (type) {
            MessageSubType.REGULAR -> MessageDbSubType.REGULAR
            MessageSubType.ATTACHMENT -> MessageDbSubType.ATTACHMENT
            MessageSubType.SMS -> MessageDbSubType.SMS
            MessageSubType.MEETING -> MessageDbSubType.MEETING
        }

        /**
         * The arguments are positional, so their order must match the SubjectUpdateEntry
         * constructor. Swapping two fields of the same type would still compile but would store
         * wrong data.
         */
        @JvmStatic
        fun toSubjectUpdateEntry(update: MessageSubjectUpdate) = SubjectUpdateEntry(
            update.timestamp,
            update.id,
            update.uid,
            update.chatJid,
            update.updatedBy,
            update.toSubject,
            update.description,
            update.channelType,
            update.isNotifying
        )

        /**
         * The affiliation is mapped by ordinal, so AffiliationObject and Affiliation must declare
         * their values in the same order. If the domain value's index has no counterpart in
         * AffiliationObject, values() indexing throws ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun toAffiliationUpdateEntry(update: MessageAffiliationUpdate) = AffiliationUpdateEntry(
            update.id,
            update.uid,
            update.chatJid,
            update.timestamp,
            update.who,
            update.updatedBy,
            AffiliationObject.values()[update.to.ordinal],
            update.channelType,
            update.isNotifying
        )

        /**
         * A null participant list yields an empty list, never null. Participants keep their input
         * order.
         */
        @JvmStatic
        fun getParticipantJids(participants: List<ChatParticipantEntry>?): ArrayList<String> {
            val xmppIds = ArrayList<String>()
            participants?.forEach { participant ->
                when (participant.role.ordinal) {
                    // Selection depends on the declaration order of the role enum, because only
                    // ordinals 2 to 5 are kept. Reordering that enum silently changes which JIDs
                    // count as participants.
                    2, 3, 4, 5 -> {
                        xmppIds.add(participant.jid)
                    }
                }
            }
            return xmppIds
        }

        /**
         * Authors are converted in input order, and each entry's order becomes the author's
         * position.
         */
        @JvmStatic
        fun toReactionAuthors(
            authorEntries: List<ReactionAuthorEntry>
        ): ArrayList<ReactionAuthor> {
            val authors = arrayListOf<ReactionAuthor>()
            authorEntries.forEach { authorEntry ->
                authors.add(
                    ReactionAuthor(
                        jid = authorEntry.author,
                        position = authorEntry.order
                    )
                )
            }
            return authors
        }

        /**
         * Each reaction's authors are converted through toReactionAuthors. The entry's reactionId
         * becomes the content and its messageId becomes the message reference.
         */
        @JvmStatic
        fun toReactions(
            reactionsEntries: List<ReactionEntry>
        ): ArrayList<Reaction> {
            val reactions = arrayListOf<Reaction>()
            reactionsEntries.forEach { reactionEntry ->
                reactions.add(
                    Reaction(
                        content = reactionEntry.reactionId,
                        isOwn = reactionEntry.isCurrentUserReacted,
                        messageReference = reactionEntry.messageId,
                        authors = toReactionAuthors(reactionEntry.authors),
                        order = reactionEntry.order
                    )
                )
            }
            return reactions
        }

        /**
         * This is the inverse of toAffiliationUpdateEntry and is again mapped by ordinal, so the
         * same enum-order rule applies. The argument order follows the domain constructor, which
         * differs from the entry's, so each position must be checked when editing.
         */
        @JvmStatic
        fun toMessageAffiliationUpdate(entry: AffiliationUpdateEntry) =
            MessageAffiliationUpdate(
                entry.stanzaId,
                entry.uid,
                entry.chatJid,
                entry.isIncoming,
                entry.targetJid,
                Affiliation.values()[entry.affiliation.ordinal],
                entry.timestamp,
                entry.participantJid,
                entry.chatSubType
            )
    }

    /**
     * Receives the errors that toMessage, toMessageAttachment and toMessageEntry swallow instead
     * of rethrowing.
     */
    val logger: Logger = LoggerFactory.createLogger(
        AppSoftwareLevel.DataSource.Database, AppFeature.User.Messaging
    )

    /**
     * One provider instance is reused for every format parse in toMessage.
     */
    val formatExtensionProvider = DeltaFormatExtensionProvider()

    /**
     * Builds one history entry per chat, in the collection's iteration order. currentUserJid
     * matters only when the last stanza is a message, where it decides the stored mentioned flag.
     * A last stanza of any other type, or none, is stored as a null last item.
     */
    fun toChatHistoryEntries(
        currentUserJid: String?,
        chats: Collection<Chat>
    ): ArrayList<ChatHistoryEntry> {
        val entries = arrayListOf<ChatHistoryEntry>()
        chats.forEach { chat ->
            val stanza: IDatabaseChatStanza? = if (chat.lastStanza != null) {
                if (chat.lastStanza is Message) {
                    toMessageEntry(currentUserJid, chat.lastStanza as Message)
                } else if (chat.lastStanza is MessageSubjectUpdate) {
                    toSubjectUpdateEntry(chat.lastStanza as MessageSubjectUpdate)
                } else if (chat.lastStanza is MessageAffiliationUpdate) {
                    toAffiliationUpdateEntry(chat.lastStanza as MessageAffiliationUpdate)
                } else null
            } else null

            // The mute flag is stored as isSilent. Participants, unread count, last read time and
            // hidden flag are copied as they are.
            entries.add(
                ChatHistoryEntry(
                    jid = chat.jid,
                    name = chat.name,
                    description = chat.description,
                    chatSubType = toChatSubType(chat.mode),
                    lastItem = stanza,
                    participants = chat.participants,
                    unreadCount = chat.unreadCount,
                    lastReadTime = chat.lastReadTimestamp,
                    isSilent = chat.isMuted,
                    isHidden = chat.isHidden
                )
            )
        }

        return entries
    }

    /**
     * The group's chats are converted without a current user JID. Because toMessage adds a mention
     * only for a non-null JID, mentions of the user are not restored in these chats.
     */
    fun toCompanySmsGroup(entry: CompanySmsGroupEntity.Group) = CompanySmsGroup(
        entry.jid,
        entry.name,
        entry.phone,
        entry.memberJids,
        toChats(null, entry.chats)
    )

    /**
     * A null collection gives an empty list rather than null, and chats keep their input order.
     */
    fun toChats(currentUserJid: String?, entries: Collection<ChatEntry>?): ArrayList<Chat> {
        val items = arrayListOf<Chat>()
        if (entries != null) {
            for (item in entries) {
                items.add(toChat(item, currentUserJid))
            }
        }
        return items
    }

    /**
     * Rebuilds a Chat from its entry. The last stanza is chosen by runtime type, mirroring
     * toChatHistoryEntries, and any other entry type yields no last stanza.
     */
    fun toChat(entry: ChatEntry, currentUserJid: String?): Chat {
        val stanza: IChatStanza? = if (entry.lastStanza != null) {
            if (entry.lastStanza is MessageEntry) {
                toMessage(currentUserJid, entry.lastStanza as MessageEntry)
            } else if (entry.lastStanza is SubjectUpdateEntry) {
                val subjectUpdate = entry.lastStanza as SubjectUpdateEntry
                // The previous subject is not stored, so it comes back as null. A missing
                // participant JID becomes an empty updatedBy, and the entry's incoming flag fills
                // isNotifying.
                MessageSubjectUpdate(
                    stanzaId = subjectUpdate.stanzaId,
                    uid = subjectUpdate.uid,
                    chatJid = subjectUpdate.chatJid,
                    fromSubject = null,
                    toSubject = subjectUpdate.subject,
                    updatedBy = subjectUpdate.participantJid ?: "",
                    time = subjectUpdate.timestamp,
                    channelType = subjectUpdate.chatSubType,
                    isNotifying = subjectUpdate.isIncoming,
                    description = subjectUpdate.description
                )
            } else if (entry.lastStanza is AffiliationUpdateEntry) {
                toMessageAffiliationUpdate(entry.lastStanza as AffiliationUpdateEntry)
            } else {
                null
            }
        } else {
            null
        }

        // Preload and pin times become flags only when positive: a pinTime of 0 gives not pinned,
        // while any later time gives pinned. The draft keeps only its text, with time 0, no
        // mentions and a null last field. lastReadChatTime fills two argument slots.
        val chat = Chat(
            entry.jid,
            entry.name,
            toChatMode(entry.chatSubType),
            entry.lastReadChatTime,
            entry.notificationSound,
            entry.lastPreloadTime > 0,
            entry.pinTime > 0,
            stanza,
            entry.lastMessageTime,
            ChatMessageDraft(entry.jid, 0L, entry.draftText, emptyList(), null),
            entry.lastReadChatTime,
            entry.numbers,
            entry.lastHistoryChangesRequestTime,
            0L
        )
        // These fields and the participants are not constructor arguments, so they must be applied
        // after construction to survive the load.
        chat.unreadCount = entry.unreadCount
        chat.isHidden = entry.isHidden
        // The chat's mark-as-unread setting, which the entry holds as chatHidden.
        chat.isMarkedAsUnread = entry.chatHidden
        chat.description = entry.description
        // Only participants whose role passes getParticipantJids end up in the chat.
        chat.updateParticipants(getParticipantJids(entry.participants))
        return chat
    }

    /**
     * This is the inverse of toMessageEntry. Where the entry holds less detail than the domain
     * model, the message is filled with fixed values.
     */
    fun toMessage(currentUserJid: String?, entry: MessageEntry): Message {
        val internalMentions: MutableList<MessageMention> = arrayListOf()

        // The entry records only whether the current user was mentioned, not where. The mention is
        // therefore rebuilt with start 0, length 0 and the user's JID as its value. toMessageEntry
        // checks only mention values, so the flag survives another save.
        if (entry.isMentioned && currentUserJid != null) {
            internalMentions.add(
                MessageMention(
                    start = 0,
                    length = 0,
                    value = currentUserJid
                )
            )
        }

        // Stored delta XML is parsed back into ops; on failure the message keeps an empty delta
        val ops = entry.format?.let { deltaXml ->
            try {
                // The stored string is read with Smack's parser utilities. The parse result is
                // cast, so an element of an unexpected type also ends in the catch and yields an
                // empty delta.
                val parser = PacketParserUtils.getParserFor(StringReader(deltaXml))
                val formatExtension: DeltaFormatExtension =
                    formatExtensionProvider.parse(parser) as DeltaFormatExtension
                DeltaMapper.fromDto(formatExtension.ops)
            } catch (t: Throwable) {
                logger.error(t, null)
                null
            }
        } ?: arrayListOf()

        // The incoming flag is negated into the outgoing flag, mirroring the negation in
        // toMessageEntry.
        return Message(
            null,
            entry.chatJid,
            entry.stanzaId,
            entry.timestamp,
            entry.participantJid ?: "",
            entry.message,
            !entry.isIncoming,
            entry.chatSubType,
            when (entry.messageDbSubType) {
                MessageDbSubType.REGULAR -> MessageSubType.REGULAR
                MessageDbSubType.ATTACHMENT -> MessageSubType.ATTACHMENT
                MessageDbSubType.SMS -> MessageSubType.SMS
                MessageDbSubType.MEETING -> MessageSubType.MEETING
            },
            toMessageAttachment(entry.attachment),
            entry.reply?.let {
                MessageReply(
                    null,
                    it.id,
                    when (it.subType) {
                        MessageDbSubType.REGULAR -> MessageSubType.REGULAR
                        MessageDbSubType.ATTACHMENT -> MessageSubType.ATTACHMENT
                        MessageDbSubType.SMS -> MessageSubType.SMS
                        MessageDbSubType.MEETING -> MessageSubType.MEETING
                    },
                    it.time,
                    it.from,
                    it.body,
                    toMessageAttachment(it.attachment)
                )
            },
            when (entry.updateState) {
                // Each update state becomes at most one update. NEW gives none, while EDITED and
                // DELETED each give one record carrying the stored version. updateVersion reads
                // that version back on the next save, so an entry edited at version 3 is saved
                // again as EDITED, version 3.
                MessageDbUpdateState.NEW -> Collections.emptyList()

                MessageDbUpdateState.EDITED -> {
                    hashSetOf(
                        MessageEdited(
                            entry.stanzaId,
                            entry.uid,
                            entry.version.toLong(),
                            null
                        )
                    )
                }

                MessageDbUpdateState.DELETED -> {
                    hashSetOf(
                        MessageRemoved(
                            entry.stanzaId,
                            entry.uid,
                            entry.version.toLong()
                        )
                    )
                }
            },
            ops,
            internalMentions,
            entry.isCompleted,
            toReactions(entry.reactions),
            entry.uid
        )
    }

    /**
     * A null object gives a null attachment. The state is LOADED only when the local path is
     * non-empty, the path is an existing regular file and its length equals the recorded size. For
     * example, a recorded size of 2048 with a 1024-byte file gives IDLE.
     */
    fun toMessageAttachment(obj: MessageAttachmentObject?): MessageAttachment? {
        return obj?.let {
            MessageAttachment(
                it.fileName,
                it.mimeType,
                it.size,
                it.slotUrl,
                LoadFileStatus(
                    when {
                        TextUtil.isEmpty(it.localPath) -> LoadFileStatus.State.IDLE
                        // The non-null assertion relies on the first branch having already ruled
                        // out an empty path. A SecurityException from the file checks is logged
                        // and treated as not loaded.
                        try {
                            val file = File(it.localPath!!)
                            file.exists() && file.isFile && file.length() == it.size
                        } catch (e: SecurityException) {
                            logger.error(e, null)
                            false
                        } -> LoadFileStatus.State.LOADED
                        else -> LoadFileStatus.State.IDLE
                    },
                    -1
                ),
                it.width,
                it.height
            )
        }
    }

    /**
     * Messages with no ops store no format. A serialisation error is logged and also stores no
     * format, so the text and other fields are still saved.
     */
    fun toMessageEntry(currentUserJid: String?, message: Message): MessageEntry {
        val deltaPayload: String? = try {
            if (message.ops.isNotEmpty()) {
                deltaMapper.toXml(message.ops)
            } else {
                null
            }
        } catch (t: Throwable) {
            logger.error(t, null)
            null
        }

        return MessageEntry(
            message.id,
            message.chatJid,
            message.timestamp,
            message.senderJid,
            message.uid,
            message.text,
            message.chatSubType,
            !message.isOutgoing,
            toMessageDbSubType(message.subtype),
            message.attachment?.let {
                MessageAttachmentObject(
                    it.url,
                    it.fileName,
                    it.mimeType,
                    it.size,
                    it.width,
                    it.height,
                    null
                )
            },
            message.reply?.let { reply ->
                MessageReplyObject(
                    reply.stanzaId ?: "",
                    reply.stanzaId ?: "",
                    toMessageDbSubType(reply.subtype),
                    reply.timestamp,
                    reply.senderJid,
                    reply.text ?: "",
                    reply.attachment?.let { attachment ->
                        MessageAttachmentObject(
                            attachment.url,
                            attachment.fileName,
                            attachment.mimeType,
                            attachment.size,
                            attachment.width,
                            attachment.height,
                            null
                        )
                    },
                    0
                )
            },
            when {
                // A version of 0 means no updates, and gives NEW even when isRemoved is set.
                // Otherwise removal wins over editing: updates with times 2 and 5 plus isRemoved
                // give DELETED with version 5.
                updateVersion(message) == 0 -> MessageDbUpdateState.NEW
                message.isRemoved -> MessageDbUpdateState.DELETED
                else -> MessageDbUpdateState.EDITED
            },
            updateVersion(message),
            deltaPayload,
            if (CollectionUtils.isEmpty(message.mentions)) {
                // Only a yes/no flag for the current user is kept, and other mentions and their
                // positions are dropped. With a null or empty mention list the flag is false.
                false
            } else {
                message.mentions.stream().anyMatch { mention -> mention.value == currentUserJid }
            },
            message.isComplete
        )
    }

    /** The version of the message's latest update (stored in its time), 0 when never updated. */
    private fun updateVersion(message: Message): Int = message.updates.maxOfOrNull { it.time }?.toInt() ?: 0

    /**
     * The status defaults to DISPLAYED. Ordinal 0 gives SEND_ERROR, ordinals 2 and 3 keep
     * DISPLAYED and log a warning, and every other ordinal gives NOT_SENT. The outcome therefore
     * depends on the declaration order of the domain status enum.
     */
    fun toMessageStatusEntry(update: MessageStatusUpdate): MessageStatusEntry {
        var status = MessageStatus.DISPLAYED
        when (update.messageStatus.ordinal) {
            0 -> {
                status = MessageStatus.SEND_ERROR
            }

            2, 3 -> {
                logger.warningWithMessage(null, "Unexpected status: ${update.messageStatus} Displayed will be set by default", null)
            }

            else -> status = MessageStatus.NOT_SENT
        }

        return MessageStatusEntry(
            messageId = update.messageId,
            chatJid = update.chatJid,
            timestamp = update.timestamp,
            isIncomingStatus = update.isIncoming,
            status = status
        )
    }
}
