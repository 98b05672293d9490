/*
 * Turns messaging domain data into the chat screen's item models. toChatItemsList handles a
 * history result: it builds the message items, then the merged subject-update items, then the
 * affiliation-update items, and packs them with the mapped status updates and the result's last
 * timestamp. toChatItem makes a single summary item for a chat. It prefers a non-empty draft over
 * the last stanza and looks up no contacts. Message items get sender display data, reply previews
 * and, for non-SMS messages, delta ops regrouped into lines with numbered ordered lists. Contacts
 * come from an IContactsCache passed on each call, so the mapper keeps only its injected
 * dependencies and no per-conversation state.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper

import net.evvotec.delta.domain.DeltaOp
import net.evvotec.delta.presentation.DeltaObject
import net.evvotec.delta.presentation.DeltaUiOp
import net.evvotec.delta.presentation.DeltaUiOpAttribute
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.extensions.getTitle
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.Affiliation
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult
import net.evvotec.sip.domain.model.messaging.MessageReply
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.MessageSubType
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate
import net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache
import net.evvotec.sip.ui.mvp.model.chat.ChatAffiliationUpdateItem
import net.evvotec.sip.ui.mvp.model.chat.ChatAttachmentItem
import net.evvotec.sip.ui.mvp.model.chat.ChatDraftMessageItem
import net.evvotec.sip.ui.mvp.model.chat.ChatItem
import net.evvotec.sip.ui.mvp.model.chat.ChatItemsList
import net.evvotec.sip.ui.mvp.model.chat.ChatMessageItem
import net.evvotec.sip.ui.mvp.model.chat.ChatMessageSubType
import net.evvotec.sip.ui.mvp.model.chat.ChatMessageUpdateState
import net.evvotec.sip.ui.mvp.model.chat.ChatSubjectUpdateItem
import net.evvotec.sip.ui.mvp.model.chat.ReplyItem
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sipdata.utils.phone.PhoneUtils

/**
 * Of the injected dependencies, uiChatContactsMapper, deltaUiMapper and countryCodeRepository are
 * called through their instances. Reactions, attachments, subject updates, status updates and
 * toUiChatContact are reached through the mapper class names instead.
 */
@UserScope
class ChatItemsMapper(
    private val messageStatusMapper: MessageStatusMapper,
    private val reactionsMapper: ReactionsMapper,
    private val attachmentsMapper: AttachmentsMapper,
    private val subjectUpdateMapper: SubjectUpdateMapper,
    private val uiChatContactsMapper: UiChatContactsMapper,
    private val deltaUiMapper: DeltaUiMapper,
    private val countryCodeRepository: ICountryCodeRepository
) {

    /**
     * Returns null when there is no usable draft and the last stanza is none of the three handled
     * stanza types. No contact is ever passed here, so the items carry no resolved sender,
     * affected contact or group pseudonym.
     */
    fun toChatItem(
        ownJid: String?,
        chat: Chat
    ): ChatItem? {
        val stanza = chat.lastStanza
        val draft = chat.messageDraft

        return when {
            // A draft counts only when it is non-null and not empty. It then wins over lastStanza,
            // so a chat with an unsent draft maps to a ChatDraftMessageItem even if newer messages
            // exist.
            draft != null && !draft.isEmpty() -> {
                ChatDraftMessageItem(
                    jid = chat.jid,
                    timestamp = draft.timestamp,
                    messageSubType = if (chat.isSms) ChatMessageSubType.SMS else ChatMessageSubType.REGULAR,
                    text = draft.text ?: "",
                    replyingJid = draft.replyingMessage?.id,
                    hasAttachments = draft.attachments.isNotEmpty()
                )
            }

            stanza is Message -> {
                toMessageItem(
                    message = stanza,
                    currentJid = ownJid,
                    contactsCache = null
                )
            }

            stanza is MessageAffiliationUpdate -> {
                toAffiliationUpdateItem(
                    update = stanza,
                    sender = null,
                    affected = null,
                    currentJid = ownJid
                )
            }

            stanza is MessageSubjectUpdate -> {
                toSubjectUpdateItem(
                    subjectUpdate = stanza,
                    sender = null
                )
            }

            else -> {
                null
            }
        }
    }

    fun toAffiliationUpdateItem(
        update: MessageAffiliationUpdate,
        sender: Contact?,
        affected: Contact?,
        currentJid: String?
    ): ChatAffiliationUpdateItem {
        val item = ChatAffiliationUpdateItem(
            update.timestamp,
            update.chatJid,
            update.uid,
            update.stanzaId
        ).apply {
            // The member counts as added for any target affiliation except OUTCAST and NONE, so
            // both removal and a ban give false.
            isAdded = update.to != Affiliation.OUTCAST && update.to != Affiliation.NONE
            // The updater's JID is recorded only when it is non-empty.
            update.updatedBy?.takeIf { it.isNotEmpty() }?.let { participantJids.add(it) }

            // contacts is cleared first, so the item ends up holding at most the sender's UI
            // contact, or none when sender is null.
            contacts.clear()
            UiChatContactsMapper.toUiChatContact(sender)?.let { contacts.add(it) }

            actorJid = update.who
            isActorCurrentUser = JidUtils.isSameJid(currentJid, update.who)
            actorContact = UiChatContactsMapper.toUiChatContact(affected)

            // isCurrentUser comes from the inverse of isNotifying, not from a JID comparison.
            isCurrentUser = !update.isNotifying
            // This relies on actorJid and actorContact having been assigned just above, since
            // getActorName is called on the same item.
            skipDecorator = getActorName() == currentJid
            debugLabel = affected?.displayName
        }
        return item
    }

    fun toMessageItem(
        message: Message,
        currentJid: String?,
        contactsCache: IContactsCache?
    ): ChatItem {
        val jid = message.senderJid
        val cleanNumber = JidUtils.getLocalPart(jid)
        val isPhoneNumber = PhoneUtils.isPhoneNumber(cleanNumber)

        val isCompanyMsg = message.chatSubType == ChatSubType.COMPANY_NUMBER
        val isGroupSms = message.chatSubType == ChatSubType.GROUP_MMS
        // The formatted phone is visible for every incoming message, and for outgoing ones only in
        // company-number chats whose sender local part is not a phone number. An outgoing message
        // in a regular chat gives false.
        val isFormattedPhoneVisible = !message.isOutgoing || (isCompanyMsg && !isPhoneNumber)

        // With a null cache, contact, replyContact and the pseudonym fallback all stay null, which
        // is how toChatItem builds message items without contacts.
        val contact: Contact? = contactsCache?.getContact(jid)
        val replyContact: Contact? = message.reply?.let { contactsCache?.getContact(it.senderJid) }

        val fallbackGroupMessagePsedonim: String? =
            if (contactsCache != null) contactsCache.getContact(jid)?.displayName
            else null

        // This is computed for every message, because it serves both the group-MMS pseudonym and
        // the placeholder display contact below.
        val compatibleNumber = PhoneUtils.formatAsPhoneNumber(
            cleanNumber,
            countryCodeRepository.getCountryCode()
        )

        // A cached display name always wins. Without one, a group MMS whose formatted phone is
        // hidden (an outgoing message) uses the formatted number. In every other case the
        // pseudonym is null.
        val groupMessagePseudonim: String? =
            fallbackGroupMessagePsedonim
                ?: if (isGroupSms && !isFormattedPhoneVisible) compatibleNumber
                else null

        // An ATTACHMENT message with a null attachment falls through to ChatMessageItem. There its
        // subtype still maps to ChatMessageSubType.ATTACHMENT.
        val item: ChatItem = if (
            message.subtype == MessageSubType.ATTACHMENT && message.attachment != null
        ) {
            ChatAttachmentItem(
                message.id,
                message.chatJid,
                message.uid,
                message.timestamp,
                message.senderJid,
                !isFormattedPhoneVisible,
                when {
                    // Removal is checked before editing, so a message that was edited and then
                    // removed shows as DELETED.
                    message.isRemoved -> ChatMessageUpdateState.DELETED
                    message.isEdited -> ChatMessageUpdateState.EDITED
                    else -> ChatMessageUpdateState.NEW
                },
                message.chatSubType,
                message.isRead(),
                AttachmentsMapper.toAttachment(message.attachment!!),
                toReplyItem(message.reply, replyContact, currentJid),
                ReactionsMapper.mapReactions(message.messageReactionUpdates),
                groupMessagePseudonim,
            )
        } else {
            // ChatMessageItem takes uid before chatJid and the incoming flag; read state, delta
            // ops and reactions are set on the item.
            ChatMessageItem(
                message.id,
                message.uid,
                message.chatJid,
                message.timestamp,
                message.senderJid,
                !message.isOutgoing,
                if (message.subtype == MessageSubType.SMS) {
                    ChatMessageSubType.SMS
                } else {
                    message.subtype.toChatMessageSubType()
                },
                when {
                    // The same DELETED-before-EDITED order as for attachments.
                    message.isRemoved -> ChatMessageUpdateState.DELETED
                    message.isEdited -> ChatMessageUpdateState.EDITED
                    else -> ChatMessageUpdateState.NEW
                },
                message.chatSubType,
                message.text,
                message.chatSubType.isGroupChat,
                null,
                toReplyItem(message.reply, replyContact, currentJid),
                message.mentions,
                groupMessagePseudonim,
            ).apply {
                isRead = message.isRead()
                // SMS messages carry null ops. Every other subtype gets its delta ops restructured
                // by mapDeltaOps, with mentions and similar attributes resolved through the same
                // contacts cache.
                ops = if (message.subtype == MessageSubType.SMS) {
                    null
                } else {
                    mapDeltaOps(
                        opList = message.ops,
                        contactsCache = contactsCache
                    )
                }
                reactions = ReactionsMapper.mapReactions(message.messageReactionUpdates)
            }
        }

        // A cached contact wins. A group MMS sender without one gets a placeholder with the
        // literal jid "JidNotAssigned" and the formatted number as its name. Any other uncached
        // sender leaves contacts empty.
        val displayContact = when {
            contact != null -> UiChatContactsMapper.toUiChatContact(contact)
            isGroupSms -> {
                UiChatContact(
                    jid = "JidNotAssigned",
                    name = compatibleNumber,
                    photoUri = null
                )
            }
            else -> null
        }

        item.apply {
            contacts.clear()
            displayContact?.let { contacts.add(it) }
            // This is set after contacts is filled, so getActorName can see the display contact.
            skipDecorator = getActorName() == currentJid
        }
        return item
    }

    // Splits inserts into separate lines and numbers ordered list items per indent level
    private fun mapDeltaOps(
        opList: List<DeltaOp>,
        contactsCache: IContactsCache?
    ): List<DeltaUiOp> {
        // An empty op list gives an empty result before any counters are created.
        if (opList.isEmpty()) return emptyList()

        // lineOps collects the inserts of the line still open. A newline token moves them into a
        // DeltaUiOp.Line, and any other op kind flushes them as loose inserts.
        val lineOps = ArrayList<DeltaUiOp.Insert>()
        val uiOps = ArrayList<DeltaUiOp>()
        // Maps indent level to the last number used at that level. Entries for deeper levels are
        // dropped whenever a shallower item is numbered.
        val orderedListCounters = LinkedHashMap<Int, Int>()

        // A plain trailing newline is dropped
        val ops = opList.filterIndexed { index, op ->
            !(op is DeltaOp.Insert && op.text == "\n" && op.attributes.isEmpty() && index == opList.lastIndex)
        }

        for (op in ops) {
            if (op is DeltaOp.Insert) {
                // For "a\nb\n", split gives ["a","b",""]. Interleaving adds the newlines, giving
                // ["a","\n","b","\n",""], and the empty filter leaves ["a","\n","b","\n"].
                val parts = op.text.split("\n")
                val tokens = ArrayList<String>()
                parts.forEachIndexed { index, part ->
                    tokens.add(part)
                    if (index != parts.lastIndex) {
                        tokens.add("\n")
                    }
                }
                val nonEmptyTokens = tokens.filter { it.isNotEmpty() }
                // lastTextIndex is the position of the last non-newline token. It is -1 when the
                // insert holds only newlines, so then every token gets the attributes.
                val lastTextIndex = nonEmptyTokens.indexOfLast { it != "\n" }

                // The op's attributes go only to the last token and to newlines after the last
                // text. In ["a","\n","b","\n"] only the final newline gets them. For a single
                // token such as "bold", that token keeps them. For "x\ny", "y" gets them and the
                // line before stays plain.
                nonEmptyTokens.forEachIndexed { index, token ->
                    val attributes: List<DeltaUiOpAttribute> =
                        if (index == nonEmptyTokens.lastIndex || index > lastTextIndex) {
                            val mapped = deltaUiMapper.toUiAttributes(op.attributes, contactsCache)
                            val orderedList = mapped.firstOrNull {
                                it is DeltaUiOpAttribute.OrderedList
                            } as DeltaUiOpAttribute.OrderedList?
                            if (orderedList != null) {
                                val level = orderedList.indentLevel
                                // Numbering works per level. Two level-0 items get 1 and 2, a
                                // level-1 item then gets 1, and the next level-0 item gets 3 and
                                // drops the level-1 counter, so a later level-1 item restarts at
                                // 1.
                                val number = (orderedListCounters[level] ?: 0) + 1
                                // The number is written into the mapped attribute object itself,
                                // and that object is what the emitted token keeps.
                                orderedList.number = number
                                orderedListCounters[level] = number
                                // filter copies the keys into a new list first, so removing
                                // entries does not change the map while it is being iterated.
                                orderedListCounters.keys
                                    .filter { it > level }
                                    .forEach { orderedListCounters.remove(it) }
                            }
                            mapped
                        } else {
                            emptyList()
                        }

                    if (token == "\n") {
                        // toList copies the pending inserts because lineOps is cleared on the next
                        // line. The line takes the newline's attributes, which hold any list
                        // formatting.
                        uiOps.add(DeltaUiOp.Line(lineOps.toList(), attributes))
                        lineOps.clear()
                        // Any newline without list formatting resets every counter, so a list
                        // after a plain line starts again at 1. Bullet lines keep the counters, so
                        // an ordered list broken by bullets keeps counting.
                        if (attributes.none {
                                it is DeltaUiOpAttribute.OrderedList || it is DeltaUiOpAttribute.BulletList
                            }) {
                            orderedListCounters.clear()
                        }
                    } else {
                        lineOps.add(DeltaUiOp.Insert(DeltaObject.String(token), attributes))
                    }
                }
            } else {
                // Inserts still pending are flushed as loose ops, not wrapped in a Line, before
                // the non-insert op is added.
                uiOps.addAll(lineOps)
                lineOps.clear()
                val uiOp = when (op) {
                    is DeltaOp.Insert -> DeltaUiOp.Insert(
                        DeltaObject.String(op.text),
                        deltaUiMapper.toUiAttributes(op.attributes, contactsCache)
                    )
                    is DeltaOp.Retain -> DeltaUiOp.Retain(
                        op.length,
                        deltaUiMapper.toUiAttributes(op.attributes, contactsCache)
                    )
                    is DeltaOp.Delete -> DeltaUiOp.Delete(op.length)
                }
                uiOps.add(uiOp)
            }
        }
        // Text after the last newline stays unwrapped. For "a\nb" the result is Line([a]) followed
        // by Insert(b) carrying the op's attributes.
        uiOps.addAll(lineOps)
        return uiOps
    }

    fun toSubjectUpdateItem(
        subjectUpdate: MessageSubjectUpdate,
        sender: Contact?
    ): ChatSubjectUpdateItem {
        val item = ChatSubjectUpdateItem(
            subjectUpdate.stanzaId,
            subjectUpdate.uid,
            subjectUpdate.chatJid,
            subjectUpdate.timestamp,
            subjectUpdate.updatedBy,
            subjectUpdate.isNotifying,
            subjectUpdate.toSubject,
            subjectUpdate.description
        ).apply {
            // The sender's contact replaces any previous contacts, so the item holds at most one.
            contacts.clear()
            UiChatContactsMapper.toUiChatContact(sender)?.let { contacts.add(it) }

            val contactTitle = sender?.getTitle()
            // With no sender, contactTitle is null and skipDecorator is true only if senderJid is
            // also null.
            skipDecorator = senderJid == contactTitle
            debugLabel = sender?.displayName
        }
        return item
    }

    private fun buildChatItems(
        messages: List<Message>,
        subjectUpdates: List<MessageSubjectUpdate>,
        affiliationUpdates: List<MessageAffiliationUpdate>,
        ownJid: String?,
        contactsCache: IContactsCache
    ): List<ChatItem> {
        // Process messages
        val chatItems = ArrayList<ChatItem>().apply {
            // Items are appended in groups: all messages, then subject updates, then affiliation
            // updates. No sorting by timestamp happens here.
            messages.forEach {
                add(
                    toMessageItem(
                        message = it,
                        currentJid = ownJid,
                        contactsCache = contactsCache
                    )
                )
            }
        }

        // Process subject updates
        val mergedSubjectUpdates = SubjectUpdateMapper
            .mergeSubjectUpdates(subjectUpdates)
            .filterNotNull()
            .map {
                // The sender is looked up by updatedBy for each merged update, before the
                // expansion step.
                toSubjectUpdateItem(
                    subjectUpdate = it,
                    sender = contactsCache.getContact(it.updatedBy)
                )
            }
        // Expansion works on a mutable copy of the merged items, and its output is what gets
        // appended.
        val expandedSubjectUpdateItems = SubjectUpdateMapper
            .expandSubjectUpdateItems(ArrayList(mergedSubjectUpdates))
        chatItems.addAll(expandedSubjectUpdateItems)

        // Process affiliation updates
        affiliationUpdates.forEach { update ->
            val item = toAffiliationUpdateItem(
                update = update,
                sender = contactsCache.getContact(update.updatedBy),
                affected = contactsCache.getContact(update.who),
                currentJid = ownJid
            )
            // Each affiliation update resolves both the updater and the affected member from the
            // cache.
            chatItems.add(item)
        }
        return chatItems.filterNotNull()
    }

    fun toChatItemsList(
        result: MessageHistoryResult?,
        contactsCache: IContactsCache,
        userJid: String?
    ) = if (result != null) {
        // A null result gives an empty ChatItemsList built with its defaults.
        val messages = result.messages
        val subjectUpdates = result.subjectUpdates
        val affiliationUpdates = result.affiliationUpdates
        val chatItems = buildChatItems(
            messages = messages,
            subjectUpdates = subjectUpdates,
            affiliationUpdates = affiliationUpdates,
            ownJid = userJid,
            contactsCache = contactsCache
        )

        val rawUpdateDetails = result.statusUpdates
        val updateDetails = MessageStatusMapper.mapStatusUpdates(rawUpdateDetails)
        val timeRangeTimestamp = result.lastTimestamp
        // Carries the result's last timestamp along with the items and the mapped status updates.
        ChatItemsList(timeRangeTimestamp, chatItems, updateDetails)
    } else {
        ChatItemsList()
    }

    fun toReplyItem(
        reply: MessageReply?, contact: Contact?, currentJid: String?
    ): ReplyItem? {
        // A null reply gives null. Otherwise targetId prefers the numeric id as a string, then the
        // stanzaId, then "", while targetUid is the stanzaId or "".
        return reply?.let {
            ReplyItem(
                targetId = it.id?.toString() ?: it.stanzaId.orEmpty(),
                targetUid = it.stanzaId.orEmpty(),
                from = uiChatContactsMapper.toUiChatContactForSearch(contact, currentJid),
                subType = it.subtype.toChatMessageSubType(),
                text = it.text.orEmpty(),
                attachment = it.attachment?.let(AttachmentsMapper::toAttachment)
            )
        }
    }

    fun toReplyItemFromChatItem(
        chatItem: ChatItem,
        contact: Contact?,
        currentJid: String?
    ): ReplyItem? {
        val chatItemUid = chatItem.uid
        // Only message and attachment items that have a uid can become a reply target. Every other
        // item gives null.
        return if (chatItemUid != null &&
            (chatItem is ChatMessageItem || chatItem is ChatAttachmentItem)
        ) {
            // The !! throws if getMessageSubType returns null for the item.
            ReplyItem(
                targetId = chatItem.itemId,
                targetUid = chatItemUid,
                from = uiChatContactsMapper.toUiChatContactForSearch(contact, currentJid),
                subType = chatItem.getMessageSubType()!!,
                text = when {
                    // A text message supplies its text, or "" when it is null, and an attachment
                    // supplies its attachment name.
                    chatItem is ChatMessageItem -> chatItem.text.orEmpty()
                    chatItem is ChatAttachmentItem -> chatItem.attachment.name
                    else -> ""
                },
                attachment = (chatItem as? ChatAttachmentItem)?.attachment
            )
        } else null
    }

    companion object {
        /**
         * The when is used as an expression, so it must cover every MessageSubType. Adding a
         * constant to MessageSubType stops this from compiling until it is mapped.
         */
        private fun MessageSubType.toChatMessageSubType() = when (this) {
            MessageSubType.REGULAR -> ChatMessageSubType.REGULAR
            MessageSubType.ATTACHMENT -> ChatMessageSubType.ATTACHMENT
            MessageSubType.SMS -> ChatMessageSubType.SMS
            MessageSubType.MEETING -> ChatMessageSubType.MEETING
        }
    }
}

/** A message counts as read once its status is DISPLAYED. */
private fun Message.isRead() = status == MessageStatus.DISPLAYED
