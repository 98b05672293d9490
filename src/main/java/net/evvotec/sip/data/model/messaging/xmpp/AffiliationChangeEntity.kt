package net.evvotec.sip.data.model.messaging.xmpp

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
)
