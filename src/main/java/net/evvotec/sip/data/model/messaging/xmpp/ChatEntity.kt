package net.evvotec.sip.data.model.messaging.xmpp

/** A channel as the server describes it: jid (guid), name (subject), description (topic), privacy type and member jids. */
class ChatEntity(
    val jid: String,
    val subject: String?,
    val topic: String?,
    val type: String?,
    val participants: List<String>
)
