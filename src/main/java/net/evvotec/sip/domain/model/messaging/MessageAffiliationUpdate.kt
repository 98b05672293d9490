package net.evvotec.sip.domain.model.messaging

import net.evvotec.sip.data.model.messaging.db.ChatSubType

/** who got the affiliation (role) to in a channel, set by updatedBy. */
data class MessageAffiliationUpdate(
    val stanzaId: String,
    val uid: String?,
    val chatJid: String,
    val isNotifying: Boolean,
    val who: String,
    val to: Affiliation,
    val time: Long,
    val updatedBy: String?,
    val channelType: ChatSubType,
) : IChatStanza {
    override val id: String get() = stanzaId
    override val timestamp: Long get() = time
}
