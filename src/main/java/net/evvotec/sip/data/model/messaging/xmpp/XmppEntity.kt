/*
 * Serves as the base for XMPP entities, holding stanza id, uid, chat jid, group-chat flag and a
 * time that changes only through setTime. Identity depends only on runtime class, stanzaId and
 * chatJid, so an entity keeps its place in sets and maps after uid or time change.
 */
package net.evvotec.sip.data.model.messaging.xmpp

import net.evvotec.sipdata.utils.time.TimeUtils

abstract class XmppEntity(
    time: Long,
    override val stanzaId: String,
    override var uid: String?,
    override val chatJid: String,
    override val isGroupChat: Boolean
) : IXmppEntity {
    /**
     * Anyone can read this, but only setTime can write it, so a subclass cannot bypass that
     * override.
     */
    var time = time
        private set

    final override fun setTime(time: Long) {
        this.time = time
    }

    /**
     * Equal only when the runtime class matches and both stanzaId and chatJid agree. uid
     * and time never take part.
     */
    final override fun equals(other: Any?) =
        this === other || (other != null && javaClass == other.javaClass &&
            stanzaId == (other as XmppEntity).stanzaId && chatJid == other.chatJid)

    /**
     * Agrees with equals because equal entities share both strings. Different pairs can still
     * collide, for example "ab"+"c" and "a"+"bc", which is allowed.
     */
    final override fun hashCode(): Int = (stanzaId + chatJid).hashCode()

    override fun toString(): String {
        return StringBuilder().run {
            append("[stanzaId:")
            append(stanzaId)
            append(", uid:")
            append(uid)
            append(", chatJid:")
            append(chatJid)
            append(", time:")
            append(TimeUtils.formatTimestamp(time))
            append(", isGroupChat:")
            append(isGroupChat)
            append("]")
            toString()
        }
    }
}
