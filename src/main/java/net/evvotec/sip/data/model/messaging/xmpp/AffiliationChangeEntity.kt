package net.evvotec.sip.data.model.messaging.xmpp

import net.evvotec.sip.data.model.messaging.db.ChatSubType

/** A member's affiliation in a channel changed; jid is the member, changedBy who changed it. */
class AffiliationChangeEntity(
    val stanzaId: String,
    val retractId: String?,
    val chatJid: String,
    val time: Long,
    val jid: String,
    val changedBy: String?,
    val affiliation: MUCAffiliationEx?,
    val isIncoming: Boolean
) {
    /** The kind of chat the change happened in, once known. */
    var chatType: ChatSubType? = null
}
