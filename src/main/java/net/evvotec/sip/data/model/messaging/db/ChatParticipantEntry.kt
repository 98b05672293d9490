package net.evvotec.sip.data.model.messaging.db

/**
 * A stored chat participant: its row id, jid and affiliation in the chat.
 */
class ChatParticipantEntry(
    @JvmField val rowId: Long,
    @JvmField val jid: String,
    @JvmField val role: AffiliationObject
)
