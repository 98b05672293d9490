package net.evvotec.sip.data.model.messaging.xmpp

/** A group MMS channel the server created; [id] is the full chat jid it is stored under. */
class GroupMmsEntity(
    val guid: String,
    val name: String?,
    val description: String?,
    val privacy: String?,
    val participants: List<String>
) {
    var id: String? = null
}
