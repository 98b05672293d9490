package net.evvotec.sip.data.model.messaging.xmpp

/** A channel's name or description changed, by uid. */
class ChannelInfoChangeEntity(
    val time: Long,
    val stanzaId: String,
    val retractId: String?,
    val chatJid: String,
    val uid: String,
    val name: String?,
    val description: String?,
    val isIncoming: Boolean
)
