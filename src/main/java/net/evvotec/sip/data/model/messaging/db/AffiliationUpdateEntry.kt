package net.evvotec.sip.data.model.messaging.db

/**
 * A stored change of targetJid's affiliation in a channel, made by participantJid (the sender).
 * isIncoming: the target is not the current user.
 */
data class AffiliationUpdateEntry(
    override val stanzaId: String,
    val uid: String?,
    override val chatJid: String,
    override val timestamp: Long,
    val targetJid: String,
    override val participantJid: String?,
    val affiliation: AffiliationObject,
    override val chatSubType: ChatSubType,
    val isIncoming: Boolean
) : IDatabaseChatStanza
