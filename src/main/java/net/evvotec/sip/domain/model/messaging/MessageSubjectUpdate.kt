package net.evvotec.sip.domain.model.messaging

import net.evvotec.sip.data.model.messaging.db.ChatSubType

/** A channel's subject changed from fromSubject to toSubject (and its description) by updatedBy. */
data class MessageSubjectUpdate(
    val stanzaId: String,
    val uid: String?,
    val chatJid: String,
    val fromSubject: String?,
    val toSubject: String?,
    val updatedBy: String,
    val time: Long,
    val channelType: ChatSubType,
    val isNotifying: Boolean,
    val description: String? = null,
) : IChatStanza {
    override val id: String get() = stanzaId
    override val timestamp: Long get() = time
}
