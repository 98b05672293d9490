package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.data.datasource.xmpp.managers.bunch.IPSMamResultExtension
import net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements.ReactionExtension
import net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements.ReactionsResultIQ
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.xmpp.AffiliationChangeEntity
import net.evvotec.sip.data.model.messaging.xmpp.ChannelInfoChangeEntity
import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity
import net.evvotec.sip.data.model.messaging.xmpp.IqReactionUpdateEntity
import net.evvotec.sip.data.model.messaging.xmpp.MUCAffiliationEx
import net.evvotec.sip.data.model.messaging.xmpp.MessageEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageReactionEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatusEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageUpdateEntity
import net.evvotec.sip.data.model.messaging.xmpp.SubjectUpdateEntity
import net.evvotec.sip.domain.model.messaging.MessageSubType
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smackx.delay.packet.DelayInformation
import org.jxmpp.jid.Jid
import net.evvotec.sip.domain.model.messaging.Message as DomainMessage

/**
 * Builds entity objects from Smack stanzas, archive result extensions and domain messages. It also
 * builds reaction extensions for sending.
 */
interface IXmppEntityMapper {

    /**
     * Methods ending in FromMam read an IPSMamResultExtension instead of a live stanza.
     * CommonChatArgs supplies the chat jid, subtype and current time.
     */
    fun createMessageEntityFromMam(extension: IPSMamResultExtension, args: CommonChatArgs): MessageEntity

    fun createChannelInfoChangeEntity(
        timestamp: Long,
        chatJid: String,
        message: Message
    ): ChannelInfoChangeEntity

    fun createReactionEntity(
        reactionExtension: ReactionExtension,
        packetJid: Jid?,
        currentUserJid: Jid
    ): MessageReactionEntity

    /**
     * delayInformation is nullable because a stanza may arrive without a delay element.
     */
    fun createSubjectUpdateEntity(
        message: Message,
        args: CommonChatArgs,
        delayInformation: DelayInformation?
    ): SubjectUpdateEntity

    fun createSubjectUpdateEntityFromMam(extension: IPSMamResultExtension, args: CommonChatArgs): SubjectUpdateEntity

    fun createStanzaStatusEntity(
        message: Message,
        args: CommonChatArgs,
        delayInformation: DelayInformation?
    ): MessageStatusEntity

    fun createMamStatusEntity(
        mamResultExtension: IPSMamResultExtension,
        args: CommonChatArgs
    ): MessageStatusEntity

    fun createIqReactionUpdateEntity(messageId: String, extension: ReactionExtension): IqReactionUpdateEntity

    /**
     * The timestamp is a String here, unlike the Long timestamps the other factories take.
     */
    fun createMessageUpdateEntity(
        timestamp: String,
        packetId: String,
        message: Stanza
    ): MessageUpdateEntity

    fun createMessageEntityFromDomain(message: DomainMessage, subTypeList: ArrayList<MessageSubType>): MessageEntity

    /**
     * packetJid is nullable while packetId is required.
     */
    fun createMessageStatusEntity(
        packetJid: Jid?,
        packetId: String,
        chatJid: String,
        type: ChatSubType,
        timestamp: Long
    ): MessageStatusEntity

    fun createCompanySmsGroupEntity(message: Message): CompanySmsGroupEntity

    fun createAffiliationChangeEntity(
        packetId: String,
        jid: String,
        participant: MUCAffiliationEx,
        mucUserJid: String,
        timestamp: Long
    ): AffiliationChangeEntity

    fun createMessageEntity(
        message: Message,
        chatJid: String,
        timestamp: Long,
        type: ChatSubType
    ): MessageEntity

    fun createSubjectChangeEntity(
        timestamp: Long,
        chatJid: String,
        message: Message
    ): SubjectUpdateEntity

    fun createAffiliationChangeEntityFromMam(
        mamResultExtension: IPSMamResultExtension,
        packetId: String,
        timestamp: Long
    ): AffiliationChangeEntity

    fun createReactionExtension(
        operation: MessageReactionEntity.Operation,
        messageId: String,
        subData: String
    ): ReactionExtension

    fun createMessageUpdateEntityFromStanza(
        chatJid: String,
        message: Stanza,
        incoming: Boolean
    ): MessageUpdateEntity

    /**
     * This is the only stanza-based affiliation factory that may return null, so callers must
     * handle stanzas that yield no change.
     */
    fun createAffiliationChangeEntityFromStanza(
        message: Stanza,
        chatJid: String,
        timestamp: Long,
        delayInformation: DelayInformation?
    ): AffiliationChangeEntity?

    fun createIqReactionsEntity(
        packetId: String,
        iq: ReactionsResultIQ
    ): IqReactionUpdateEntity

    /**
     * These per-chat values are shared by several factories. currentUserJid may be null, so
     * implementations must cope without it.
     */
    data class CommonChatArgs(
        val chatJid: String,
        val currentUserJid: String?,
        val chatSubType: ChatSubType,
        val currentTime: Long
    )
}
