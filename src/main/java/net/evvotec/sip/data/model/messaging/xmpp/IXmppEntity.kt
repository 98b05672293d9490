package net.evvotec.sip.data.model.messaging.xmpp

/**
 * A chat stanza received over XMPP (message, status, update or subject change), identified by its
 * stanza id within a chat.
 */
interface IXmppEntity {
    val stanzaId: String
    var uid: String?
    val chatJid: String
    val isGroupChat: Boolean

    fun setTime(time: Long)

    fun getType(): Type

    enum class Type {
        MESSAGE,
        MESSAGE_STATUS,
        MESSAGE_UPDATE,
        SUBJECT_UPDATE
    }
}
