/*
 * Declares conversions from XMPP-side entities and IQ results into domain models: messages, chats,
 * reactions, status, subject and affiliation updates, upload slots and found public channels. Two
 * methods go the other way, turning a domain subtype or reaction operation into its entity form.
 * Nullable results let an implementation decline input with no domain form, so callers must check
 * them.
 */
package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.data.datasource.xmpp.managers.attachments.elements.SlotRequestIQResult
import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.RecentRequestIQResult
import net.evvotec.sip.data.model.messaging.xmpp.AffiliationChangeEntity
import net.evvotec.sip.data.model.messaging.xmpp.ChannelInfoChangeEntity
import net.evvotec.sip.data.model.messaging.xmpp.ChatEntity
import net.evvotec.sip.data.model.messaging.xmpp.GroupMmsEntity
import net.evvotec.sip.data.model.messaging.xmpp.IqReactionUpdateEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageReactionEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatusEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageSubTypeEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageUpdateEntity
import net.evvotec.sip.data.model.messaging.xmpp.SubjectUpdateEntity
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate
import net.evvotec.sip.domain.model.messaging.MessageReaction
import net.evvotec.sip.domain.model.messaging.MessageReactionUpdate
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import net.evvotec.sip.domain.model.messaging.MessageSubType
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate
import net.evvotec.sip.domain.model.messaging.MessageUpdate
import net.evvotec.sip.domain.model.messaging.ReactionsAuthors
import net.evvotec.sip.domain.model.messaging.attachments.Slot
import net.evvotec.sip.domain.model.messaging.search.FoundPublicChannel

interface IXmppDomainMapper {

    /**
     * Nullable, unlike the same-named method of IXmppMessageExtensionMapper, so here a subtype may
     * have no entity form.
     */
    fun toSubTypeEntity(subType: MessageSubType): MessageSubTypeEntity?

    fun toReactionOperationEntity(operation: MessageReaction.Operation): MessageReactionEntity.Operation

    fun toReactionsAuthors(messageId: String, entity: IqReactionUpdateEntity): ReactionsAuthors

    /**
     * Activity and channel are each nullable, yet a Chat is always returned.
     */
    fun toRecentChat(entry: RecentRequestIQResult.Activity?, chat: RecentRequestIQResult.Channel?, currentUserJid: String): Chat

    fun toAffiliationUpdate(entity: AffiliationChangeEntity): MessageAffiliationUpdate

    /**
     * Returns MessageSubjectUpdate, the same type as toSubjectUpdate, so channel info changes and
     * subject changes reach callers as one kind of update.
     */
    fun toChannelInfoUpdate(entity: ChannelInfoChangeEntity): MessageSubjectUpdate

    /**
     * Nullable, unlike toReactionsAuthors, which takes the same entity type.
     */
    fun toReactionUpdate(entity: IqReactionUpdateEntity): MessageReactionUpdate?

    fun toGroupMmsChat(entity: GroupMmsEntity): Chat?

    fun toStatusUpdate(entity: MessageStatusEntity): MessageStatusUpdate

    /**
     * ownJid is nullable, so callers may build a reaction without a known own jid.
     */
    fun toReaction(ownJid: String?, entity: MessageReactionEntity): MessageReaction

    fun toMessageUpdate(entity: MessageUpdateEntity): MessageUpdate

    fun toFoundPublicChannel(entity: ChatEntity): FoundPublicChannel

    fun toMessage(entity: MessageEntity): Message

    fun toSubjectUpdate(entity: SubjectUpdateEntity): MessageSubjectUpdate

    fun toSlot(result: SlotRequestIQResult): Slot

    fun toChat(entity: ChatEntity): Chat
}
