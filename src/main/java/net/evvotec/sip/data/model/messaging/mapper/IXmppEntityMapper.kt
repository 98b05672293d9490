/*
 * Declares how raw Smack stanzas, archive (MAM) results, reaction IQs and domain messages become
 * the entity types that IXmppDomainMapper accepts. Several builders come in pairs: a live variant
 * taking the Message or Stanza, often with its DelayInformation, and a MAM variant taking an
 * IPSMamResultExtension, for messages, subject updates, statuses and affiliation changes.
 * Seventeen of the twenty methods return nullable results, so callers must handle null. Only
 * createMessageEntityFromDomain, createAffiliationChangeEntity and createReactionExtension always
 * return a value, and the first and last of these run outward, from a domain message or a reaction
 * operation towards the wire.
 */
package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.data.datasource.xmpp.managers.bunch.IPSMamResultExtension
import net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements.ReactionExtension
import net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements.ReactionsResultIQ
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.xmpp.AffiliationChangeEntity
import net.evvotec.sip.data.model.messaging.xmpp.ChannelInfoChangeEntity
import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity
import net.evvotec.sip.data.model.messaging.xmpp.IqReactionUpdateEntity
import net.evvotec.sip.data.model.messaging.xmpp.IStyledMessageExtension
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
 * CommonChatArgs, declared at the end, bundles chat jid, current user, chat subtype and a default
 * time for the stanza and MAM variants that share them.
 */
interface IXmppEntityMapper {

    /**
     * Counterpart of createMessageEntity for archive results; chat jid, user, subtype and default
     * time come from args instead of separate parameters.
     */
    fun createMessageEntityFromMam(
        extension: IPSMamResultExtension,
        args: IXmppEntityMapper.CommonChatArgs
    ): MessageEntity?

    fun createChannelInfoChangeEntity(
        time: Long,
        currentUser: String?,
        message: Message
    ): ChannelInfoChangeEntity?

    fun createReactionEntity(
        reactionExtension: ReactionExtension?,
        senderJid: Jid?,
        chatJid: Jid?
    ): MessageReactionEntity?

    fun createSubjectUpdateEntity(
        message: Message,
        args: IXmppEntityMapper.CommonChatArgs,
        delayInformation: DelayInformation?
    ): SubjectUpdateEntity?

    fun createSubjectUpdateEntityFromMam(
        extension: IPSMamResultExtension,
        args: IXmppEntityMapper.CommonChatArgs
    ): SubjectUpdateEntity?

    fun createStanzaStatusEntity(
        message: Message,
        args: IXmppEntityMapper.CommonChatArgs,
        delayInformation: DelayInformation?
    ): MessageStatusEntity?

    fun createMamStatusEntity(
        extension: IPSMamResultExtension,
        args: IXmppEntityMapper.CommonChatArgs
    ): MessageStatusEntity?

    fun createIqReactionUpdateEntity(
        currentUser: String?,
        reactionExtension: ReactionExtension?
    ): IqReactionUpdateEntity?

    fun createMessageUpdateEntity(
        chatJid: String,
        currentUserJid: String,
        message: Stanza,
    ): MessageUpdateEntity?

    fun createMessageEntityFromDomain(
        message: net.evvotec.sip.domain.model.messaging.Message,
        styledExtensions: ArrayList<IStyledMessageExtension>?
    ): MessageEntity

    /**
     * Only uid is nullable; sender, stanza id, subtype and time must all be supplied.
     */
    fun createMessageStatusEntity(
        senderJid: Jid,
        uid: String?,
        stanzaId: String,
        chatSubType: ChatSubType,
        time: Long
    ): MessageStatusEntity?

    fun createCompanySmsGroupEntity(message: Message): CompanySmsGroupEntity?

    fun createAffiliationChangeEntity(
        chatJid: String,
        participantJid: String,
        ex: MUCAffiliationEx?,
        currentUserJid: String?,
        time: Long
    ): AffiliationChangeEntity

    /**
     * Takes an explicit time and subtype and no DelayInformation, unlike createSubjectUpdateEntity
     * and createStanzaStatusEntity.
     */
    fun createMessageEntity(
        message: Message,
        currentUserJid: String?,
        time: Long,
        chatSubType: ChatSubType
    ): MessageEntity?

    fun createSubjectChangeEntity(
        time: Long,
        currentUser: String?,
        message: Message
    ): SubjectUpdateEntity?

    fun createAffiliationChangeEntityFromMam(
        extension: IPSMamResultExtension,
        currentUserJid: String?,
        time: Long,
    ): AffiliationChangeEntity?

    fun createReactionExtension(
        operation: MessageReactionEntity.Operation,
        stanzaId: String,
        reactionId: String
    ): ReactionExtension

    /**
     * isCarbonCopy marks a stanza received as a carbon copy; unlike createMessageUpdateEntity,
     * this variant takes no chat jid argument.
     */
    fun createMessageUpdateEntityFromStanza(
        currentUserJid: String,
        message: Stanza,
        isCarbonCopy: Boolean
    ): MessageUpdateEntity?

    fun createAffiliationChangeEntityFromStanza(
        message: Stanza,
        currentUserJid: String?,
        defaultTime: Long,
        delayInformation: DelayInformation?
    ): AffiliationChangeEntity?

    fun createIqReactionsEntity(
        currentUserJid: String?,
        resultIQ: ReactionsResultIQ
    ): IqReactionUpdateEntity?


    data class CommonChatArgs(
        val chatJid: String,
        val currentUser: String?,
        val chatSubType: ChatSubType,
        val defaultTime: Long
    )
}
